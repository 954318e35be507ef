/*
 * Checks that the place event cache keeps one event for each organization and place pair. The
 * events come from a small helper and differ only in those two ids.
 */
package app.place.event;

import static org.junit.Assert.assertEquals;

import com.qsl.faar.protocol.OrganizationPlaceEvent;

import gimbal.context.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrganizationPlaceEventCacheTest {
    /**
     * Builds an event with a fixed type and time, so events built here differ only in their
     * organization and place ids.
     */
    static OrganizationPlaceEvent event(long organizationId, String placeId) {
        OrganizationPlaceEvent event = new OrganizationPlaceEvent();
        event.setOrganizationId(organizationId);
        event.setPlaceId(placeId);
        event.setType("AT");
        event.setTime(1000L);
        return event;
    }

    @Test
    public void eachOrganizationAndPlaceKeepsItsOwnEvent() {
        ContextHolder.shared = new ContextHolder(RuntimeEnvironment.getApplication());
        OrganizationPlaceEventCache cache = new OrganizationPlaceEventCache(RuntimeEnvironment.getApplication());
        // 7 with "42" and 74 with "2" both read 742 when the two ids are joined with no separator,
        // so a size of 2 shows the two pairs are kept apart.
        cache.put(event(7, "42"));
        cache.put(event(74, "2"));
        assertEquals(2, cache.getAll().size());
    }
}
