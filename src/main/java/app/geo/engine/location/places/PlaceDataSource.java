package app.geo.engine.location.places;

import com.qsl.faar.protocol.PlaceBubble;

import java.util.List;

/**
 * Where the location services find the places' geofences.
 */
public interface PlaceDataSource {
    List<PlaceBubble> getPlaceBubbles();
}
