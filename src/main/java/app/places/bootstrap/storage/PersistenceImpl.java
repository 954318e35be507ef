/*
 * Wraps one SharedPreferences with typed reads and writes, and fans out change notices. Writes go
 * straight through commit. Reads fall back to the caller's default when a key is absent or its
 * value cannot be parsed. Listeners register per key, and each change the preferences report
 * reaches that key's listeners with the new value as a string.
 */
package app.places.bootstrap.storage;

import android.content.SharedPreferences;

import app.places.logging.Logger;
import app.places.proximity.common.json.mapper.SerializerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SDK's key/value store over one SharedPreferences file. Objects are kept as JSON.
 */
public class PersistenceImpl implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final Logger log = new Logger(PersistenceImpl.class.getName());

    /**
     * Told the new value (as a string) of the keys it was registered for.
     */
    public interface PreferenceListener {
        void onPreferenceChanged(String key, String value);
    }

    public final SharedPreferences preferences;
    /**
     * Holds each key's listeners in registration order. A listener registered twice for a key is
     * told twice.
     */
    public final Map<String, List<PreferenceListener>> listeners = new HashMap<String, List<PreferenceListener>>();

    public PersistenceImpl(SharedPreferences preferences) {
        this.preferences = preferences;
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void putBoolean(String key, Boolean value) {
        // Null removes the key, so a later getBoolean returns its caller's default.
        if (value == null) {
            preferences.edit().remove(key).commit();
        } else {
            preferences.edit().putBoolean(key, value).commit();
        }
    }

    public void putObject(String key, Object value) {
        try {
            // A null value is passed on as a null string, which SharedPreferences treats as
            // removing the key. A serialization failure is logged and nothing is written.
            putString(key, value == null ? null : SerializerHolder.getInstance().toJsonString(value));
        } catch (Exception e) {
            log.warn("Unable to store {}", key, e);
        }
    }

    public <E extends Enum<E>> E getEnum(String key, Class<E> type, E defaultValue) {
        String name = preferences.getString(key, null);
        if (name == null) {
            return defaultValue;
        }
        try {
            // valueOf is case-sensitive, so a stored name that matches no constant exactly falls
            // back to the default.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }

    public <T> T getObject(String key, Class<T> type, T defaultValue) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return defaultValue;
        }
        try {
            return SerializerHolder.getInstance().readField(type, json);
        } catch (Exception e) {
            log.warn("Unable to read {}", key, e);
            return defaultValue;
        }
    }

    public synchronized void registerListener(PreferenceListener listener, String[] keys) {
        for (String key : keys) {
            if (!listeners.containsKey(key)) {
                listeners.put(key, new ArrayList<PreferenceListener>());
            }
            listeners.get(key).add(listener);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        List<PreferenceListener> told;
        synchronized (this) {
            // The list is copied under the lock and the listeners run outside it. This lets a
            // listener register others while iteration goes on, and keeps the lock free during its
            // work.
            told = listeners.containsKey(key) ? new ArrayList<PreferenceListener>(listeners.get(key)) : null;
        }
        if (told != null) {
            // A removed key reads as null, and a stored Boolean true arrives as "true".
            Object value = sharedPreferences.getAll().get(key);
            for (PreferenceListener listener : told) {
                listener.onPreferenceChanged(key, value == null ? null : value.toString());
            }
        }
    }
}
