package gimbal.cache;

import android.content.Context;
import android.content.SharedPreferences;

import app.places.proximity.common.json.mapper.SerializerHolder;

import gimbal.context.ContextHolder;
import gimbal.error.ProximityErrorCode;
import gimbal.error.ProximityException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Cache implementation for the following data types:
 * string,
 * long,
 * double,
 * boolean,
 * int,
 * JSON-serializable objects
 * @param <T>
 */
public class SharedPreferencesCache<T> implements Cache<T> {

    public String name;
    public SharedPreferences prefs;
    public Lock lock;

    public SharedPreferencesCache(String sharedPrefsName) {
        this.name = sharedPrefsName;
        this.prefs = this.openPreferences();
        this.lock = new ReentrantLock();
    }

    /**
     * Returns the element from the cache specified by the given key.
     * @param key String keyname of object T
     * @return the stored value, or null if there is none
     */
    @Override
    public T get(String key, Class<T> type) {
        lock.lock();
        String value = prefs.getString(key, "does_not_exist");
        lock.unlock();

        if ("does_not_exist".equals(value)) {
            return null;
        }

        return deserialize(type, value);
    }

    /**
     * Stores the object specified by key
     * @param key String keyname of object
     * @param value object to store
     */
    @Override
    public void put(String key, T value) {
        lock.lock();
        try {
            final SharedPreferences.Editor edit = prefs.edit();
            Class cs = value.getClass();

            if (cs != String.class && cs != Long.class && cs != Double.class && cs != Boolean.class && cs != Integer.class) {
                String deserialized;
                try {
                    deserialized = SerializerHolder.getInstance().toJsonString(value);
                } catch (Exception e) {
                    throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_JSONIFY_ERROR, e);
                }
                edit.putString(key, deserialized);
            } else {
                edit.putString(key, value.toString());
            }

            edit.commit();
        } catch (Exception ignored) {
        }

        lock.unlock();
    }

    /**
     * Returns all elements in cache of type T
     */
    @Override
    public List<T> getAll(Class<T> type) {
        final Collection<String> strings = (Collection<String>) prefs.getAll().values();
        final List<T> ret = new ArrayList<T>();

        for (String str: strings) {
            final T t = deserialize(type, str);
            if (t != null) {
                ret.add(t);
            }
        }

        return ret;
    }

    /**
     * Removes the object specified by key
     * @param key String name of object to be removed
     */
    @Override
    public void remove(String key) {
        final SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        edit.commit();
    }

    @SuppressWarnings("unchecked")
    public final T deserialize(Class<T> type, String str) {
        try {
            if (type == String.class) {
                return (T) str;
            }

            else if (type == Long.class) {
                return (T) new Long(Long.parseLong(str));
            }

            else if (type == Double.class) {
                return (T) new Double(Double.parseDouble(str));
            }

            else if (type == Boolean.class) {
                return (T) new Boolean(Boolean.parseBoolean(str));
            }

            else if (type == Integer.class) {
                return (T) new Integer(Integer.parseInt(str));
            }

            else {
                try {
                    return SerializerHolder.getInstance().readField(type, str);
                } catch (Exception jex) {
                    throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_JSON_PARSE_ERROR, jex);
                }
            }
        } catch (Exception ex) {
            throw new ProximityException(ProximityErrorCode.PROXIMITY_INTERNAL_JSON_PARSE_ERROR);
        }
    }

    /**
     * Removes all of the objects from the cache
     */
    public void clear() {
        lock.lock();
        final SharedPreferences.Editor edit = prefs.edit();
        edit.clear();
        edit.commit();
        lock.unlock();
    }

    /**
     * Returns the number of objects in the cache
     */
    public int count() {
        return (prefs.getAll()).size();
    }

    /**
     * Opens the shared preferences named by this cache
     */
    public SharedPreferences openPreferences() {
        return ContextHolder.shared.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
