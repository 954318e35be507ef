package com.ralrelix.android.util;

/**
 * The SDK's release version, as it names itself to its server.
 */
public class UserAgentBuilder {
    public static final String RELEASE_VERSION = "1.0";

    public static String getGimbalSDKReleaseVersion() {
        return RELEASE_VERSION;
    }
}
