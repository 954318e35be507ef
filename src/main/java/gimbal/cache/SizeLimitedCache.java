/*
 * Delegates storage to a SharedPreferencesCache and caps it bluntly: once the store holds maxSize
 * or more entries, the next put clears everything before writing. With maxSize 3 and three
 * entries, a fourth put leaves one entry.
 */
package gimbal.cache;

import android.content.SharedPreferences;

import java.util.List;

public class SizeLimitedCache<T> implements Cache<T> {
    public int maxSize;
    public SharedPreferencesCache<T> prefs;

    public SizeLimitedCache(String prefName) {
        // Zero disables the limit, since put only checks when maxSize > 0.
        maxSize = 0;
        prefs = new SharedPreferencesCache(prefName);
    }

    public SizeLimitedCache(String prefName, int maxSize) {
        this.maxSize = maxSize;
        prefs = new SharedPreferencesCache(prefName);
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void put(String key, T value) {
        if (maxSize > 0 && prefs != null && prefs.count() >= maxSize) {
            prefs.clear();
        }
        this.prefs.put(key, value);
    }

    @Override
    public List<T> getAll(Class<T> valueType) {
        return this.prefs.getAll(valueType);
    }

    @Override
    public T get(String key, Class<T> valueType) {
        return this.prefs.get(key, valueType);
    }
}
