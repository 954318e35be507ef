package app.place.event;

/**
 * Interface implemented by place event sources.
 */
public interface PlaceEventSource {

    /**
     * Hands a place event to the source's listeners.
     * @param e the place event
     */
    void publish(PlaceEvent e);
}
