// Stand-in for Firebase Instance ID (needs a Firebase project and Google's servers, which can't be had here).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
