/*
 * Each refresh reads the consent store's established-locations switch and opens or closes the
 * location store to match; it keeps no state beyond the two stores.
 */
package app.places.geo.established;

import app.places.bootstrap.storage.ConsentStore;
import app.places.location.store.LocationStore;

/**
 * Keeps the established-locations store open while the feature is enabled.
 */
public class EstablishedLocationsController {
    public final ConsentStore consentStore;
    public final LocationStore locationStore;

    public EstablishedLocationsController(ConsentStore consentStore, LocationStore locationStore) {
        this.consentStore = consentStore;
        this.locationStore = locationStore;
    }

    /**
     * Synchronized so that two refreshes cannot interleave an open with a close.
     */
    public synchronized void refresh() {
        if (consentStore.isEstablishedLocationsEnabled()) {
            locationStore.open();
        } else {
            locationStore.close();
        }
    }
}
