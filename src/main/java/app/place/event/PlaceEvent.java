package app.place.event;

/**
 * Represents an event (arriving or departing) at a place.
 */
public class PlaceEvent {
    
    /**
     * The place event types.
     */
    public enum PlaceEventType {
        ARRIVE_EVENT,
        DEPART_EVENT
    }
    
    public String placeId;
    public String organizationId;
    /**
     * Boxed, so time and dwell time may be null, unlike the coordinates.
     */
    public Long time;
    public Long dwellTime;
    public double latitude;
    public double longitude;
    public PlaceEventType type;
}
