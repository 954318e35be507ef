package gimbal.cache;

public class InMemoryTimedCache<T> extends TimedCache<T> {
    /**
     * Stores the values in memory and uses a second in-memory cache for the
     * key/timestamp pairs, so that values expire once they are too old
     */
    public InMemoryTimedCache(Class<T> type, int maxAgeMillis) {
        super(type, maxAgeMillis, new InMemoryCache(), new InMemoryCache());
    }
}
