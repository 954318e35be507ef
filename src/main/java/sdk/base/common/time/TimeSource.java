package sdk.base.common.time;

import java.util.TimeZone;

/**
 * The SDK's source of the current time and time zone ({@link app.util2.SystemClock} reads the
 * system's).
 */
public interface TimeSource {
    long now();

    TimeZone timeZone();

    default long currentTimeMillis() {
        return now();
    }

    default long currentTime() {
        return now();
    }

    default TimeZone currentTimeZone() {
        return timeZone();
    }
}
