/*
 * Shows communications as notifications and keeps, per communication identifier, the time it was
 * last delivered in the deliveries preferences. isWithinLimits reads that time and compares it
 * with the communication's frequency limit, and applyLimits writes the current time back. deliver
 * builds one notification per communication that has a title or a description. The clock and the
 * stored times must use the same time base for the comparison to hold.
 */
package app.places.bootstrap.communication.notification;

import android.app.Notification;
import android.content.SharedPreferences;

import app.communication.CommunicationStore;
import app.notification.NotificationFactory;
import app.notification.NotificationItem;
import app.places.logging.LogHolder;
import sdk.base.common.time.TimeSource;

import com.ralrelix.internal.communication.InternalCommunication;
import com.ralrelix.internal.location.services.InternalPlaceEvent;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Shows communications as notifications, each at most as often as its frequency limit allows (the
 * last delivery times are kept in {@code deliveries}).
 */
public class CommunicationSender {
    /**
     * Shared by every sender; the class name tags its log output.
     */
    public static final LogHolder logHolder = new LogHolder(CommunicationSender.class.getName());

    public final CommunicationStore communicationStore;
    public final NotificationFactory notificationFactory;
    /**
     * Maps a communication identifier to the time of its last delivery, as read from the clock.
     */
    public final SharedPreferences deliveries;
    public final TimeSource clock;

    public CommunicationSender(CommunicationStore communicationStore, NotificationFactory notificationFactory,
                               SharedPreferences deliveries, TimeSource clock) {
        this.communicationStore = communicationStore;
        this.notificationFactory = notificationFactory;
        this.deliveries = deliveries;
        this.clock = clock;
    }

    /**
     * A communication passes when it has no limit, when it has never been delivered (the -1
     * default), or when enough time has passed. With a 2-hour limit the gap must be at least
     * 7,200,000 ms; the int hours are widened to long by the 3600000L factor, so large limits do
     * not overflow.
     */
    public boolean isWithinLimits(InternalCommunication communication) {
        Integer hours = communication.getFrequencyLimitInHours();
        long last = deliveries.getLong(communication.getIdentifier(), -1L);
        return hours == null || last < 0 || clock.currentTime() - last >= hours * 3600000L;
    }

    public void applyLimits(InternalCommunication communication) throws IOException {
        // commit writes synchronously and returns false when the write fails; that failure becomes
        // an IOException, so a caller never goes on as if the time had been stored.
        if (!deliveries.edit().putLong(communication.getIdentifier(), clock.currentTime()).commit()) {
            throw new IOException("delivery time not stored");
        }
    }

    /**
     * One notification per communication that has a title or a text; the place event is the one
     * that led to them.
     */
    public void deliver(List<InternalCommunication> communications, InternalPlaceEvent placeEvent) {
        for (InternalCommunication communication : communications) {
            List<NotificationItem> items = Arrays.asList(new NotificationItem(communication.getTitle()),
                    new NotificationItem(communication.getDescription()));
            // A communication whose title and description are both unset gives no notification and
            // is skipped.
            if (notificationFactory.allItemsUnset(items)) {
                continue;
            }
            Notification notification = notificationFactory.createNotificationBuilder(communication.getTitle(),
                    communication.getDescription()).build();
            // Each notification gets a random id, so a new one normally sits beside earlier ones
            // instead of replacing them.
            notificationFactory.notificationManager.notify(notificationFactory.random.nextInt(), notification);
        }
    }
}
