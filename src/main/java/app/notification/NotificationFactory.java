/*
 * Builds Notification.Builder objects prefilled with title, text, the app's icon and auto-cancel.
 * On API 26 and later it resolves the channel through a lazily created NotificationChannelHelper.
 * That is either the channel ID configured in the persistence store, or a default ID whose channel
 * is created on demand. When a custom ID is set, the default channel is deleted. The result is
 * cached in the helper until a settings change raises its check flag again.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.system.services.SystemServices;
import app.places.logging.LogHolder;
import app.places.logging.Logger;

import java.util.List;
import java.util.Random;

public class NotificationFactory
{
    public static final Logger log = new Logger(NotificationFactory.class.getName());

    public final Context context;
    public NotificationManager notificationManager;
    public int smallIcon;
    public Random random;
    public NotificationChannelHelper channelHelper;

    public NotificationFactory(Context context, SystemServices systemServices)
    {
        this.random = new Random();
        this.context = context;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // The application's manifest icon, used as the small icon of every notification built
        // here.
        smallIcon = applicationInfo.icon;
        this.notificationManager = systemServices.getNotificationManager();
    }

    public final Notification.Builder createNotificationBuilder(String title, String text)
    {
        Notification.Builder builder = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The helper is created on first use, so its settings listener is only registered once
            // a notification is built on API 26 or later.
            if (channelHelper == null)
            {
                channelHelper = new NotificationChannelHelper();
            }
            NotificationChannelHelper helper = channelHelper;
            String channelId;
            synchronized (helper)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
                {
                    channelId = null;
                }
                else
                {
                    if (helper.needsChannelCheck)
                    {
                        String notificationChannelId = ComponentProvider.getInstance().persistenceStore.getNotificationChannelId();
                        // A null or empty configured ID falls back to the default ID; e.g. an
                        // empty string resolves to the same channel as no setting at all.
                        if (notificationChannelId == null || notificationChannelId.isEmpty())
                        {
                            notificationChannelId = "gimbal_default_channel_id";
                        }

                        helper.channelId = notificationChannelId;

                        if ("gimbal_default_channel_id".equals(notificationChannelId))
                        {
                            LogHolder channelLog = NotificationChannelHelper.channelLog;
                            channelLog.delegate.info("Gimbal SDK notification channel ID not configured. Using default notification channel.", new Object[0]);

                            // create the default channel if it does not exist yet
                            String defaultChannelId = helper.channelId;
                            // The default channel is created only when the manager does not have
                            // it yet, with the name "default" and default importance.
                            if (helper.getNotificationManager().getNotificationChannel(defaultChannelId) == null)
                            {
                                channelLog.delegate.info("Creating default notification channel.", new Object[0]);
                                NotificationChannel channel = new NotificationChannel(defaultChannelId, "default", NotificationManager.IMPORTANCE_DEFAULT);
                                helper.getNotificationManager().createNotificationChannel(channel);
                            }
                        }
                        else
                        {
                            // if notification channel is not found, notifications will not display
                            String customChannelId = helper.channelId;
                            if (helper.getNotificationManager().getNotificationChannel(customChannelId) == null)
                            {
                                NotificationChannelHelper.channelLog.delegate.warn("Notifications will not display until channel with id '{}' is created.", new Object[] {customChannelId});
                            }
                            // a custom channel is configured, so remove the default channel if it is around
                            if (helper.getNotificationManager().getNotificationChannel("gimbal_default_channel_id") != null)
                            {
                                helper.getNotificationManager().deleteNotificationChannel("gimbal_default_channel_id");
                            }
                        }

                        // Cleared only after the steps above finish; if any of them throws, the
                        // flag stays true and the next build tries again.
                        helper.needsChannelCheck = false;
                    }
                    channelId = helper.channelId;
                }
            }
            // On API 26 and later a builder needs the channel ID, which stays cached in the helper
            // until the flag is raised again.
            builder = new Notification.Builder(context, channelId);
        }
        else
        {
            // Below API 26 channels do not exist, so the channel-less constructor is used.
            builder = new Notification.Builder(context);
        }

        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setSmallIcon(smallIcon);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);

        return builder;
    }

    /**
     * Returns true when every item's value is null, and also for an empty list; a null list throws
     * NullPointerException.
     */
    public final boolean allItemsUnset(List<NotificationItem> items)
    {
        for (NotificationItem item : items)
        {
            if (item.value != null)
            {
                return false;
            }
        }

        return true;
    }
}
