/*
 * Caches the channel ID and a NotificationManager for notifications on Android 8.0 and later. It
 * listens to the persistence store so that a change to the Notification_Channel_ID setting raises
 * needsChannelCheck again. The flag starts true, so the first builder request always resolves the
 * channel. NotificationFactory does that resolution while holding this object's monitor.
 */
package app.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.persistence.SettingsListener;
import app.places.logging.LogHolder;
import app.places.logging.Logger;

/**
 * Holds the notification channel ID state and marks it for a new check whenever the
 * notification channel setting changes.
 */
@RequiresApi(api = Build.VERSION_CODES.O)
public class NotificationChannelHelper implements SettingsListener
{
    public static final Logger log = new Logger(NotificationChannelHelper.class.getName());
    public static final LogHolder channelLog = new LogHolder(NotificationChannelHelper.class.getName());

    public boolean needsChannelCheck = true;
    public String channelId;
    public NotificationManager notificationManager;

    public PersistenceStore getSettings()
    {
        return ComponentProvider.getInstance().persistenceStore;
    }

    public NotificationChannelHelper()
    {
        // Registering here requires the component provider's persistence store to exist before the
        // helper is created.
        this.getSettings().addListener(this, "Notification_Channel_ID");
    }

    @Override
    public synchronized void onSettingChanged(String key, Object newValue)
    {
        if ("Notification_Channel_ID".equals(key))
        {
            needsChannelCheck = true;
        }
    }

    public NotificationManager getNotificationManager()
    {
        if (notificationManager == null)
        {
            notificationManager = (NotificationManager) ComponentProvider.getInstance().applicationComponent.context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }
}
