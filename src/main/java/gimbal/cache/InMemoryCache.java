/*
 * Keeps values in a LinkedHashMap, so getAll returns them in first-insertion order as a new list.
 * The type arguments are ignored because the map already holds typed values.
 */
package gimbal.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InMemoryCache<T> implements Cache<T> {
    public Map<String, T> store = new LinkedHashMap();

    @Override
    public void remove(String key) {
        this.store.remove(key);
    }

    @Override
    public void put(String key, T value) {
        this.store.put(key, value);
    }

    @Override
    public List<T> getAll(Class<T> valueType) {
        return new ArrayList(this.store.values());
    }

    @Override
    public T get(String key, Class<T> valueType) {
        return this.store.get(key);
    }
}
