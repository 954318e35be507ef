/*
 * Formats a number of minutes as hours and minutes, each with a leading space, and leaves out any
 * part that is zero.
 */
package app.main.core.util;

import android.content.Context;

/**
 * A charge duration in minutes as " 1 hour 5 mins" (the form of ChargingFragment.formatDuration).
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String format(Context context, long minutes) {
        StringBuilder time = new StringBuilder();
        // Example: 65 gives hours 1 and mins 5, so the result is " 1 hour 5 mins". For 120 it is "
        // 2 hours", and for 0 it is the empty string.
        long hours = minutes / 60;
        long mins = minutes % 60;
        if (hours > 0) {
            time.append(" ").append(hours).append(hours > 1 ? " hours" : " hour");
        }
        if (mins > 0) {
            // A negative count gives hours 0 and a remainder that is not above 0, so nothing is
            // appended.
            time.append(" ").append(mins).append(mins > 1 ? " mins" : " min");
        }
        return time.toString();
    }
}
