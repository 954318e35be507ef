// Stand-in for Google sign-in (a sign-in service that can't be had here): the sign-in intent already carries
// the signed-in account (this device's user and a fresh id token), which the result hands back.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import java.util.UUID;

public class GoogleSignInClient {
    static final String EXTRA_ID = "googleSignInId";
    static final String EXTRA_ID_TOKEN = "googleSignInIdToken";
    private static final String USER_ID = "google-" + UUID.randomUUID();

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra(EXTRA_ID, USER_ID)
                .putExtra(EXTRA_ID_TOKEN, options.serverClientId + ":" + UUID.randomUUID());
    }
}
