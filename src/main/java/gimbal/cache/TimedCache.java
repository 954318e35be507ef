package gimbal.cache;

import java.util.List;

/**
 * TimedCache is a Cache that is specialized for making a cache that expires any
 * item older than a given maxAge. The TimedCache extends the methods of a cache
 * to provide additional functionality around entries that can expire
 * automatically.
 * 
 *
 * @param <T>
 *            The type representing the objects held in the cache
 */
public abstract class TimedCache<T> implements Cache<T> {
	public long maxAgeMillis;
	public Cache<T> primary;
	public Cache<Long> timestamps;
	public Class<T> type;

	public TimedCache(Class<T> type, long maxAgeMillis,
			Cache<T> primaryStore, Cache<Long> timestampCache) {
		this.maxAgeMillis = maxAgeMillis;
		this.primary = primaryStore;
		this.timestamps = timestampCache;
		this.type = type;
	}

	@Override
	public void remove(String cacheKey) {
		this.primary.remove(cacheKey);
		this.timestamps.remove(cacheKey);
	}

	@Override
	public void put(String cacheKey, T object) {
		this.primary.put(cacheKey, object);
		this.timestamps.put(cacheKey, System.currentTimeMillis());
	}

	@Override
	public List<T> getAll(Class<T> type) {
		return this.primary.getAll(this.type);
	}

	/**
	 * Updates the object at cacheKey with a new value, but will not modify the
	 * timestamp under the assumption that this object is a refresh of an
	 * existing record. If the object doesn't not yet exist, then this will call
	 * put() to add it into the cache. This method is useful for refreshing a
	 * cached value in the middle of it's life cycle.
	 * 
	 * @param cacheKey
	 *            The key under which the object is stored for the purpose of
	 *            the update
	 * @param object
	 *            The updated value to store in the cache
	 */
	public void refresh(String cacheKey, T object) {
		Long timestamp = this.timestamps.get(cacheKey, Long.class);
		if (timestamp != null) {
			this.primary.put(cacheKey, object);
		} else {
			this.put(cacheKey, object);
		}
	}

	@Override
	public T get(String cacheKey, Class<T> type) {
		Long objectTimestamp = this.timestamps.get(cacheKey, Long.class);
		Long now = System.currentTimeMillis();

		if (objectTimestamp != null) {
			boolean rejectBasedOnAge = this.maxAgeMillis >= 1
					&& now != null
					&& now > objectTimestamp
					&& now - objectTimestamp >= this.maxAgeMillis;

			if (!rejectBasedOnAge) {
				return this.primary.get(cacheKey, this.type);
			}
		}

		this.timestamps.remove(cacheKey);
		this.primary.remove(cacheKey);

		return null;
	}
}
