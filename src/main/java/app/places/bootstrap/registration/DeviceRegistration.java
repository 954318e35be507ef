package app.places.bootstrap.registration;

import app.places.bootstrap.storage.PersistenceStore;

/**
 * The device's registration with the SDK's server, kept in the SDK's settings.
 */
public class DeviceRegistration {
    public final PersistenceStore store;

    public DeviceRegistration(PersistenceStore store) {
        this.store = store;
    }

    public boolean isRegistered() {
        return store.isRegistered();
    }
}
