package app.place.event;

/**
 * Interface implemented by place event sources.
 */
public interface PlaceEventSource {

}
