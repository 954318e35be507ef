package app.place.event;

/**
 * Implemented by classes that want to process {@link PlaceEvent}s.
 */
public interface PlaceEventListener {
    
    /**
     * Called to process a {@link PlaceEvent}.
     * @param e the place event
     */
    void onPlaceEvent(PlaceEvent e);
}
