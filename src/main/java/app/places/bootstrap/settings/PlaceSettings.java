package app.places.bootstrap.settings;

import app.places.bootstrap.storage.PersistenceStore;

/**
 * Whether places are on, kept in the SDK's settings as "Places_Enabled".
 */
public class PlaceSettings {
    public final PersistenceStore persistenceStore;

    public PlaceSettings(PersistenceStore persistenceStore) {
        this.persistenceStore = persistenceStore;
    }

    public boolean isEnabled() {
        return persistenceStore.isPlacesEnabled();
    }
}
