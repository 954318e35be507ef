/*
 * Wraps a private preferences file of established locations. open builds a repository whose object
 * store loads the file, keyed by each location's id, or reloads the repository that already
 * exists. close drops it, and clear empties the file and reloads any open repository. All three
 * are synchronized, so the repository changes one call at a time.
 */
package app.places.location.store;

import android.content.Context;
import android.content.SharedPreferences;

import app.places.bootstrap.persistence.ObjectStore;

import com.ralrelix.android.EstablishedLocation;

/**
 * The device's established locations, kept in their own preferences file. The repository is open
 * only while the feature is enabled (see
 * {@link app.places.geo.established.EstablishedLocationsController#refresh()}).
 */
public class LocationStore {
    public final SharedPreferences preferences;
    public Repository repository;

    /**
     * The stored locations, keyed by their identifier.
     */
    public static class Repository {
        public final ObjectStore store;

        public Repository(SharedPreferences preferences) {
            store = new ObjectStore(preferences, EstablishedLocation.class) {
                @Override
                public Object identifierOf(Object item) {
                    return ((EstablishedLocation) item).getId();
                }
            };
            // Loading here means a new repository starts with whatever the file already holds.
            store.load();
        }
    }

    public LocationStore(Context context) {
        preferences = context.getSharedPreferences("GIMBAL_ESTABLISHED_LOCATIONS", Context.MODE_PRIVATE);
    }

    public synchronized void open() {
        if (repository == null) {
            repository = new Repository(preferences);
        } else {
            repository.store.load();
        }
    }

    public synchronized void close() {
        // The file keeps its entries, so a later open loads them again.
        repository = null;
    }

    public synchronized void clear() {
        preferences.edit().clear().commit();
        if (repository != null) {
            repository.store.load();
        }
    }
}
