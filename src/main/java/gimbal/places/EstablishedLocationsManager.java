/*
 * Provides a lazily created singleton that switches the established-locations feature on and off.
 * The constructor makes sure LocationManagerProvider exists and keeps the ServiceLocator, and
 * every later call goes through its established-locations controller. enable and disable lock the
 * controller and then its consent store, persist the new flag under one key, and call refresh
 * while the controller lock is still held. enable also resets the stored established-locations
 * data before it writes the flag, which disable does not do.
 */
package gimbal.places;

import app.location.service.provider.LocationManagerProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.bootstrap.storage.ConsentStore;
import app.places.bootstrap.types.TypedKey;
import app.places.geo.established.EstablishedLocationsController;
import app.places.logging.LogHolder;

import com.ralrelix.android.Circle;
import com.ralrelix.android.Coordinate;
import com.ralrelix.android.EstablishedLocation;

public class EstablishedLocationsManager {

    public static final LogHolder logger = new LogHolder(EstablishedLocationsManager.class.getName());

    public static final TypedKey<EstablishedLocation> locationConverter = new TypedKey(EstablishedLocation.class);
    public static final TypedKey<Circle> circleConverter = new TypedKey(Circle.class);
    public static final TypedKey<Coordinate> coordinateConverter = new TypedKey(Coordinate.class);

    public ServiceLocator core;
    public static EstablishedLocationsManager instance;

    public EstablishedLocationsManager(){
        // makes sure the location manager provider exists
        LocationManagerProvider.getInstance();
        core = ServiceLocator.getInstance();
    }

    /**
     * A failed construction is logged and null is returned, so callers must handle null, as
     * PlacesSdk.isStarted does before using the result.
     */
    public synchronized static EstablishedLocationsManager getInstance() {
        if (instance == null) {
            try {
                instance = new EstablishedLocationsManager();
            } catch (Exception e) {
                logger.log.error("Unable to create EstablishedLocationsManager", new Object[]{e});
            }
        }
        return instance;
    }


    public boolean isEnabled(){
        return core.establishedLocations.consentStore.isEstablishedLocationsEnabled();
    }

    public void enable(){
        EstablishedLocationsController locationCore = core.establishedLocations;
        // The controller lock is held across the reset, the write and the refresh, so no other
        // enable or disable call can run between them.
        synchronized (locationCore) {
            locationCore.consentStore.resetEstablishedLocations();
            ConsentStore consentStore = locationCore.consentStore;
            synchronized (consentStore) {
                consentStore.establishedLocationsEnabled = null;
                consentStore.persistence.putBoolean("Established_Locations_Enabled", Boolean.TRUE);
            }
            // refresh runs after the new value is persisted and inside the same lock, so it acts
            // on the flag just written.
            locationCore.refresh();
        }
    }

    /**
     * Persists the feature as disabled; refresh then closes the stored locations.
     */
    public void disable(){
        EstablishedLocationsController locationCore = core.establishedLocations;
        // The lock order here matches enable: the controller first, then its consent store.
        synchronized (locationCore) {
            ConsentStore consentStore = locationCore.consentStore;
            synchronized (consentStore) {
                consentStore.establishedLocationsEnabled = null;
                consentStore.persistence.putBoolean("Established_Locations_Enabled", Boolean.FALSE);
            }
            locationCore.refresh();
        }
    }


}
