/*
 * Builds the SDK's place events from a visited place, and fills a place from the protocol's place.
 * Arrival and departure events both copy the place's entry time, uuid and id, and keep the place
 * itself. A departure event also adds the exit time and the fence it was left by.
 * copyProtocolPlaceInto writes into the place it is given and returns that same place, so a caller
 * can fill a place it already holds.
 */
package app.places.bootstrap.visits;

import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.internal.places.InternalAttribute;
import com.ralrelix.internal.places.InternalPlace;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ProtocolPlaceAttribute;

import java.util.ArrayList;
import java.util.List;

/**
 * A visited place as the SDK's place events (PlaceBootstrap's conversions, here so the visit side
 * reaches them without the bootstrap).
 */
public class VisitEvents {

    public static InternalPlaceEvent toArrivalEvent(InternalPlace place) {
        InternalPlaceEvent event = new InternalPlaceEvent();
        // The arrival time is the place's entry time, so that time must be set before this call;
        // an arrival event gets no departure time.
        event.setArrivalTimeMillis(place.getEntryTimeMillis());
        event.setEventType(InternalPlaceEvent.InternalPlaceEventType.ARRIVE_EVENT);
        event.setPlaceUuid(place.getUuid());
        event.setPlaceId(place.getId());
        event.setInternalPlace(place);

        return event;
    }

    public static InternalPlaceEvent toDepartureEvent(InternalPlace place, InternalPlaceEvent.InternalPlaceEventFenceType fenceType, String fenceId, double latitude, double longitude) {
        InternalPlaceEvent result = new InternalPlaceEvent();
        result.setArrivalTimeMillis(place.getEntryTimeMillis());
        // VisitMapper.fromEvent takes the dwell as departure minus arrival, so an exit time of 0
        // gives a dwell of 0.
        result.setDepartureTimeMillis(place.getExitTimeMillis());
        result.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
        result.setPlaceUuid(place.getUuid());
        result.setPlaceId(place.getId());
        result.setFenceType(fenceType);
        result.setFenceId(fenceId);
        result.setLatitude(latitude);
        result.setLongitude(longitude);
        result.setInternalPlace(place);

        return result;
    }

    public static InternalPlace copyProtocolPlaceInto(ProtocolPlace from, InternalPlace place) {
        place.setId(from.getId());
        place.setUuid(from.getUuid());
        place.setName(from.getName());
        place.setDomain(from.getDomain());
        place.setEntryDelayInSeconds(from.getEntryDelayInSeconds());
        // The attributes are only replaced when the protocol place has some; a null list leaves
        // the place's own attributes as they were.
        if (from.getAttributes() != null) {
            List<InternalAttribute> attributes = new ArrayList<InternalAttribute>();
            for (ProtocolPlaceAttribute attribute : from.getAttributes()) {
                // Each attribute becomes a new key and value pair, so later changes to the
                // protocol attributes don't reach the place.
                InternalAttribute targetAttribute = new InternalAttribute();
                targetAttribute.setKey(attribute.getKey());
                targetAttribute.setValue(attribute.getValue());
                attributes.add(targetAttribute);
            }
            place.setAttributes(attributes);
        }

        return place;
    }
}
