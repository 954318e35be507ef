// Stand-in for Urban Airship (not served by the registry).
package com.urbanairship.push;

public interface NotificationListener {
    void onNotificationPosted(NotificationInfo info);

    boolean onNotificationOpened(NotificationInfo info);

    boolean onNotificationForegroundAction(NotificationInfo info, NotificationActionButtonInfo button);

    void onNotificationBackgroundAction(NotificationInfo info, NotificationActionButtonInfo button);

    void onNotificationDismissed(NotificationInfo info);
}
