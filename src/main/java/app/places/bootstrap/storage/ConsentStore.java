/*
 * Reads the communicate and established-locations flags from the preferences lazily, and clears
 * the location store on request. The flag reads and the reset share the object's lock.
 */
package app.places.bootstrap.storage;

import app.places.location.store.LocationStore;

/**
 * The communicate and established-locations switches over the SDK's preferences, read once and
 * kept until a writer clears the cached value.
 */
public class ConsentStore {
    public final PersistenceImpl persistence;
    public final LocationStore locations;
    public Boolean communicateEnabled;
    public Boolean establishedLocationsEnabled;

    public ConsentStore(PersistenceImpl persistence, LocationStore locations) {
        this.persistence = persistence;
        this.locations = locations;
    }

    /**
     * The first call reads the preference, or false if it is absent. Later calls return that
     * cached value without reading again.
     */
    public synchronized boolean isCommunicateEnabled() {
        if (communicateEnabled == null) {
            communicateEnabled = persistence.preferences.getBoolean("Communicate_Enabled", false);
        }
        return communicateEnabled;
    }

    public synchronized boolean isEstablishedLocationsEnabled() {
        if (establishedLocationsEnabled == null) {
            establishedLocationsEnabled = persistence.preferences.getBoolean("Established_Locations_Enabled", false);
        }
        return establishedLocationsEnabled;
    }

    /**
     * Clears only the location store. The cached flags keep their values.
     */
    public synchronized void resetEstablishedLocations() {
        locations.clear();
    }
}
