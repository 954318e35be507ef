/*
 * Sets up the Airship push SDK once it reports ready: it turns user notifications on, installs one
 * notification listener and adds one push listener. Every callback only writes a log line, so
 * changing what happens on a push, tap or button means editing these listeners.
 */
package com.taldanex.joos.push;

import androidx.annotation.NonNull;

import app.util.Logger;

import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;

import com.urbanairship.push.NotificationActionButtonInfo;
import com.urbanairship.push.NotificationInfo;
import com.urbanairship.push.NotificationListener;

public class JoosAutoPilot extends Autopilot {
    @Override
    public void onAirshipReady(@NonNull UAirship airship) {
        super.onAirshipReady(airship);


        Logger.trace("JoosAutoPilot","onAirshipReady: ");

        // Runs on each onAirshipReady, so an earlier disabled notification setting in the SDK is
        // switched back on.
        UAirship.shared().getPushManager().setUserNotificationsEnabled(true);

        // Add listeners here for push messages and notifications
        airship.getPushManager().setNotificationListener(new NotificationListener() {
            @Override
            public void onNotificationPosted(@NonNull NotificationInfo eventMessage) {
                Logger.trace("JoosAutoPilot", "Notification posted. Alert: " + eventMessage.getMessage().getAlert() + ". NotificationId: " + eventMessage.getNotificationId());
            }
            @Override
            public void onNotificationBackgroundAction(@NonNull NotificationInfo eventMessage, @NonNull NotificationActionButtonInfo selectedButton) {
                Logger.trace("JoosAutoPilot", "Notification background action. Button ID: " + selectedButton.getButtonId() + ". NotificationId: " + eventMessage.getNotificationId());
            }
            @Override
            public boolean onNotificationOpened(@NonNull NotificationInfo eventMessage) {
                Logger.logMessage("JoosAutoPilot", "Notification opened. Alert: " + eventMessage.getMessage().getAlert() + ". NotificationId: " + eventMessage.getNotificationId());
                // Returning false leaves the open to the SDK's default handling instead of marking
                // it handled here.
                return false;
            }
            @Override
            public void onNotificationDismissed(@NonNull NotificationInfo eventMessage) {
                Logger.trace("JoosAutoPilot", "Notification dismissed. Alert: " + eventMessage.getMessage().getAlert() + ". Notification ID: " + eventMessage.getNotificationId());
            }
            @Override
            public boolean onNotificationForegroundAction(@NonNull NotificationInfo eventMessage, @NonNull NotificationActionButtonInfo selectedButton) {
                Logger.trace("JoosAutoPilot", "Notification foreground action. Button ID: " + selectedButton.getButtonId() + ". NotificationId: " + eventMessage.getNotificationId());
                // false likewise lets the SDK run its default handling for the button.
                return false;
            }
        });

        // Logs every received push together with whether it posted a notification.
        airship.getPushManager().addPushListener((pushMessage, notificationPosted) -> Logger.trace("JoosAutoPilot", "Received push message. Alert: " + pushMessage.getAlert() + ". posted notification: " + notificationPosted));


    }

}
