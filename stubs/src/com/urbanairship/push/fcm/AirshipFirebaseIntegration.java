// Stand-in for Urban Airship's FCM module (not served by the registry): hands a Firebase message to the
// Airship push manager.
package com.urbanairship.push.fcm;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

public final class AirshipFirebaseIntegration {
    private AirshipFirebaseIntegration() {
    }

    public static void processMessageSync(Context context, RemoteMessage message) {
        String alert = message.getData().get("com.urbanairship.push.ALERT");
        UAirship.shared().getPushManager().onPushReceived(new PushMessage(alert), message.hashCode());
    }

    public static void processNewToken(Context context) {
    }
}
