package app.util2;

import sdk.base.common.time.TimeSource;

import java.util.TimeZone;

/**
 * A {@link TimeSource} that reads the current time from the system.
 */
public class SystemClock implements TimeSource { 
    
    
    /**
     * Returns the current system time in milliseconds.
     */
    @Override
    public long now() {
        // Wall-clock time, so it can jump backwards when the device clock is changed.
        return System.currentTimeMillis();
    }
    
    /**
     * Returns this system's default time zone.
     */
    @Override
    public TimeZone timeZone() {
        // The default zone is read on every call, so later changes to it are seen.
        return TimeZone.getDefault();
    }
}
