package gimbal.cache;

import java.util.List;

/**
 * Cache interface
 * Representation of generic cache
 * @param <T> type of the cached values
 */
public interface Cache<T> {

    /**
     * Removes the object specified by key
     */
    void remove(String key);

    /**
     * Stores the value specified by key
     */
    void put(String key, T value);

    /**
     * Returns all elements in cache of type T
     */
    List<T> getAll(Class<T> type);

    /**
     * Returns the element from the cache specified by the given key.
     */
    T get(String key, Class<T> type);
}
