/*
 * Keeps objects of one class in a SharedPreferencesCache named by the constructor, each under the
 * key that the subclass's cacheKey derives. put writes first, then trims the store when
 * Config.maxSize is exceeded, and getAll reads every entry back as the given class.
 */
package sdk.base.core.cache;

import android.content.Context;

import gimbal.cache.SharedPreferencesCache;
import gimbal.context.ContextHolder;

import java.util.List;

/**
 * Objects kept as JSON in a preferences file under the key {@link #cacheKey} gives them. Past
 * the maximum size the cache is emptied down to the target size.
 */
public abstract class ObjectCache<T> {
    public final Class<T> type;
    public final SharedPreferencesCache<T> store;
    public final Config config = new Config();

    public static class Config {
        public int maxSize;
        public int targetSize;

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public void setTargetSize(int targetSize) {
            this.targetSize = targetSize;
        }
    }

    public ObjectCache(Context context, String name, Class<T> type) {
        // The holder is only set when empty, before the store is built, so the first cache's
        // application context is the one kept.
        if (ContextHolder.shared == null) {
            ContextHolder.shared = new ContextHolder(context.getApplicationContext());
        }
        this.type = type;
        this.store = new SharedPreferencesCache<T>(name);
    }

    public Config getConfig() {
        return config;
    }

    public abstract String cacheKey(Object o);

    public synchronized void put(T value) {
        store.put(cacheKey(value), value);
        // A maxSize of 0, the default, turns trimming off. With max 100 and target 80, the 101st
        // put removes 21 entries.
        if (config.maxSize > 0 && store.count() > config.maxSize) {
            // Keys are removed in the order getAll() lists them, not by age, so the value just put
            // can be among those removed. A targetSize of 0 empties the store.
            for (String key : store.prefs.getAll().keySet()) {
                if (store.count() <= config.targetSize) {
                    break;
                }
                store.remove(key);
            }
        }
    }

    public List<T> getAll() {
        return store.getAll(type);
    }
}
