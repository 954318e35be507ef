/*
 * Base for stores that keep objects of one class as JSON strings in a preferences file, one entry
 * per identifier that the subclass gives. An in-memory map mirrors the file. load replaces the map
 * with whatever entries still parse, get loads lazily on first use, and put writes the file before
 * the map. All access is synchronized on the store.
 */
package app.places.bootstrap.persistence;

import android.content.SharedPreferences;

import app.places.logging.Logger;
import app.places.proximity.common.json.mapper.SerializerHolder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Objects of one type kept as JSON in a preferences file, one entry per identifier.
 */
public abstract class ObjectStore {
    public static final Logger log = new Logger(ObjectStore.class.getName());

    public final SharedPreferences preferences;
    public final Class type;
    /**
     * Keyed by identifierOf(item) itself; the preferences key is that identifier's String.valueOf
     * form.
     */
    public final Map<Object, Object> items = new LinkedHashMap<Object, Object>();
    public boolean loaded;

    public ObjectStore(SharedPreferences preferences, Class type) {
        this.preferences = preferences;
        this.type = type;
    }

    public abstract Object identifierOf(Object item);

    public synchronized void load() {
        // Clearing first means entries removed from the file since the last load do not linger in
        // memory.
        items.clear();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            try {
                Object item = SerializerHolder.getInstance().readField(type, String.valueOf(entry.getValue()));
                // Two stored entries with the same identifier keep only the one read last.
                items.put(identifierOf(item), item);
            } catch (Exception e) {
                // An entry that fails to parse is logged and skipped; the rest still load.
                log.warn("Unable to read stored {}", entry.getKey(), e);
            }
        }
        // Set even when some entries failed, so get does not reload for each lookup.
        loaded = true;
    }

    public synchronized Object get(Object identifier) {
        if (!loaded) {
            load();
        }
        return items.get(identifier);
    }

    public synchronized void put(Object item) {
        try {
            // commit's result is not checked; the map is updated once the call returns without an
            // exception.
            preferences.edit().putString(String.valueOf(identifierOf(item)),
                    SerializerHolder.getInstance().toJsonString(item)).commit();
            items.put(identifierOf(item), item);
        } catch (Exception e) {
            // On failure the map keeps its earlier value for this identifier.
            log.warn("Unable to store {}", identifierOf(item), e);
        }
    }
}
