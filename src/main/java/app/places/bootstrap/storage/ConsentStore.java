package app.places.bootstrap.storage;

/**
 * The communicate and established-locations switches over the SDK's preferences, read once and
 * kept until a writer clears the cached value.
 */
public class ConsentStore {
    public final PersistenceImpl persistence;
    public Boolean communicateEnabled;
    public Boolean establishedLocationsEnabled;

    public ConsentStore(PersistenceImpl persistence) {
        this.persistence = persistence;
    }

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

    public synchronized void resetEstablishedLocations() {
        persistence.preferences.edit().remove("Established_Locations").commit();
    }
}
