package app.places.bootstrap.settings;

/**
 * Places behind PlaceManager: whether they are on, and turning them off.
 */
public class PlaceService {
    public final PlaceSettings placeState;

    public PlaceService(PlaceSettings placeState) {
        this.placeState = placeState;
    }

    public void reset() {
        placeState.persistenceStore.preferences.putBoolean("Places_Enabled", false);
    }
}
