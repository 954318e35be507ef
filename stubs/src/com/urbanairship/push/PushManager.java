// Stand-in for Urban Airship (not served by the registry): keeps the notification settings and listeners,
// and hands each message given to onPushReceived to them.
package com.urbanairship.push;

import java.util.concurrent.CopyOnWriteArrayList;

public class PushManager {
    private boolean userNotificationsEnabled;
    private NotificationListener notificationListener;
    private final CopyOnWriteArrayList<PushListener> pushListeners = new CopyOnWriteArrayList<>();

    public void setUserNotificationsEnabled(boolean enabled) {
        userNotificationsEnabled = enabled;
    }

    public boolean getUserNotificationsEnabled() {
        return userNotificationsEnabled;
    }

    public void setNotificationListener(NotificationListener listener) {
        notificationListener = listener;
    }

    public void addPushListener(PushListener listener) {
        pushListeners.add(listener);
    }

    /** A push message arrived (from AirshipFirebaseIntegration); posted when notifications are on. */
    public void onPushReceived(PushMessage message, int notificationId) {
        boolean posted = userNotificationsEnabled && message.getAlert() != null;
        for (PushListener listener : pushListeners) {
            listener.onPushReceived(message, posted);
        }
        if (posted && notificationListener != null) {
            notificationListener.onNotificationPosted(new NotificationInfo(message, notificationId));
        }
    }
}
