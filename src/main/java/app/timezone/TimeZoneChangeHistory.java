package app.timezone;

import sdk.base.common.time.TimeSource;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.logging.Logger;

import java.util.List;

/**
 * Holds the times at which time zone changes were recently detected.
 */
public class TimeZoneChangeHistory {
    public static final Logger LOG = new Logger(TimeZoneChangeHistory.class.getName());

    // Change times older than this are dropped from the history.
    public static long HISTORY_WINDOW_MS = 1000 * 60 * 60 * 6;
    public PersistenceStore prefs;
    public TimeSource clock;
    public List<Long> changeTimes;

    public TimeZoneChangeHistory(PersistenceStore prefs, TimeSource clock) {
        this.prefs = prefs;
        this.clock = clock;
        this.changeTimes = prefs.getTimeZoneChangeTimes();
    }
}
