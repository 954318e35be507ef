// Stand-in for Urban Airship (not served by the registry): a push message and its alert text.
package com.urbanairship.push;

public class PushMessage {
    private final String alert;

    public PushMessage(String alert) {
        this.alert = alert;
    }

    public String getAlert() {
        return alert;
    }
}
