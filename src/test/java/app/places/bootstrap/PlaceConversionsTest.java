/*
 * Checks the static conversions in PlaceBootstrap: beacon places to protocol places, an
 * organization place to a protocol place, and an internal departure event to an organization place
 * event.
 */
package app.places.bootstrap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.qsl.faar.protocol.OrganizationPlace;
import com.qsl.faar.protocol.OrganizationPlaceEvent;
import com.ralrelix.internal.location.services.InternalPlaceEvent;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ibeacon.BeaconSettings;
import com.ralrelix.protocol.ibeacon.Place;

import java.util.List;

import org.junit.Test;

public class PlaceConversionsTest {
    @Test
    public void placesAndPlaceEventsConvertBetweenTheModels() {
        Place beaconPlace = new Place();
        beaconPlace.setUuid("8C000102");
        BeaconSettings settings = new BeaconSettings();
        settings.setArrivalRssi(-80);
        beaconPlace.setBeaconSettings(settings);
        // The second place has no uuid and no beacon settings. It shows what the list conversion
        // gives for the missing parts: an empty attribute collection and null settings.
        List<ProtocolPlace> places = PlaceBootstrap.toProtocolPlaces(List.of(beaconPlace, new Place()));
        assertEquals("8C000102", places.get(0).getUuid());
        assertEquals(Integer.valueOf(-80), places.get(0).getBeaconSettings().getArrivalRssi());
        assertTrue(places.get(1).getAttributes().isEmpty());
        assertNull(places.get(1).getBeaconSettings());
        // A null list converts to an empty list. A single organization place converted on its own
        // keeps null attributes rather than an empty collection.
        assertTrue(PlaceBootstrap.toProtocolPlaces(null).isEmpty());
        assertNull(PlaceBootstrap.toProtocolPlace(new OrganizationPlace()).getAttributes());

        InternalPlaceEvent departure = new InternalPlaceEvent();
        departure.setEventType(InternalPlaceEvent.InternalPlaceEventType.DEPART_EVENT);
        departure.setArrivalTimeMillis(1000L);
        departure.setDepartureTimeMillis(5000L);
        // The departure maps to type LEFT and takes its time from the departure time, 5000, not
        // the arrival time, 1000. The organization id comes from the second argument.
        OrganizationPlaceEvent left = PlaceBootstrap.toOrganizationPlaceEvent(departure, 7L);
        assertEquals("LEFT", left.getType());
        assertEquals(Long.valueOf(5000L), left.getTime());
        assertEquals(Long.valueOf(7L), left.getOrganizationId());
    }
}
