/*
 * Keeps scheduled communications in their own preferences file, keyed by their id, on top of the
 * JSON object store. The constructor loads every stored entry at once. iterator hands out a
 * snapshot taken under the lock, and remove deletes an entry from both the preferences and the
 * in-memory map.
 */
package app.places.bootstrap.communication.notification;

import android.content.SharedPreferences;

import app.places.bootstrap.persistence.ObjectStore;

import com.ralrelix.internal.communication.services.ScheduledCommunication;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Communications waiting for their time, keyed by their id.
 */
public class ScheduledCommunicationStore extends ObjectStore {

    public ScheduledCommunicationStore(SharedPreferences preferences) {
        super(preferences, ScheduledCommunication.class);
        load();
    }

    @Override
    public Object identifierOf(Object item) {
        // The id is both the preferences key and the in-memory map key, which lets remove(id)
        // reach both.
        return ((ScheduledCommunication) item).getId();
    }

    /**
     * Runs over a copy, so entries may be removed while iterating.
     */
    public synchronized Iterator<ScheduledCommunication> iterator() {
        ArrayList<ScheduledCommunication> copy = new ArrayList<ScheduledCommunication>();
        for (Object item : items.values()) {
            copy.add((ScheduledCommunication) item);
        }
        return copy.iterator();
    }

    public synchronized void remove(String id) {
        // Deletes the stored copy first, then the cached one, both inside the same lock as
        // iterator.
        preferences.edit().remove(id).commit();
        items.remove(id);
    }
}
