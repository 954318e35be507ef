package gimbal.cache;

public class PreferencesTimedCache<T> extends TimedCache<T> {
    /**
     * Stores the values in shared preferences and uses a second preferences
     * store for the key/timestamp pairs, so that values expire once they are too old
     */
    public PreferencesTimedCache(Class<T> type, long maxAgeMillis, String store) {
        super(type, maxAgeMillis, new SizeLimitedCache(store), new SizeLimitedCache(store + "_keyTimes"));
    }
}
