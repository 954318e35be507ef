package app.notification;

/**
 * One part of a notification's content (its title, its text); {@code value} is null when unset.
 */
public class NotificationItem {
    public final String value;

    public NotificationItem(String value) {
        this.value = value;
    }
}
