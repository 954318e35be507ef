/*
 * Constant Feature descriptors, each named with version 1 and gathered into one array.
 */
package instantapps;

import com.google.android.gms.common.Feature;

public final class InstantAppFeatures {
    public static final Feature instantAppInstalledApi = new Feature("instant_app_installed_api", 1);
    public static final Feature instantAppRemovedApi = new Feature("instant_app_removed_api", 1);
    public static final Feature deviceEnabledApi = new Feature("device_enabled_api", 1);
    public static final Feature instantAppUninstalledApi = new Feature("instant_app_uninstalled_api", 1);
    /**
     * Array order differs from declaration order: device_enabled_api comes first and
     * instant_app_uninstalled_api last.
     */
    public static final Feature[] features = {deviceEnabledApi, instantAppRemovedApi, instantAppInstalledApi,
            instantAppUninstalledApi};
}
