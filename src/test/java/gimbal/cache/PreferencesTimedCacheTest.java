/*
 * Checks that PreferencesTimedCache keeps entries in the SharedPreferences file named by its third
 * argument, so a second cache built with the same name reads them back. An entry older than the 60
 * 000 ms max age comes back as null and is removed from that file.
 */
package gimbal.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralrelix.protocol.ProtocolPlace;

import gimbal.context.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTimedCacheTest {
    @Test
    public void objectIsKeptAsJsonInPreferencesUntilItExpires() {
        // The cache is constructed only after ContextHolder.shared holds the application.
        ContextHolder.shared = new ContextHolder(RuntimeEnvironment.getApplication());
        ProtocolPlace place = new ProtocolPlace();
        place.setId("7");
        place.setName("Station");
        new PreferencesTimedCache<>(ProtocolPlace.class, 60_000L, "places").put("7", place);

        // A new instance over the same "places" file shows the value lives in preferences and not
        // only in the first object.
        PreferencesTimedCache<ProtocolPlace> reopened = new PreferencesTimedCache<>(ProtocolPlace.class, 60_000L, "places");
        assertEquals("Station", reopened.get("7", ProtocolPlace.class).getName());
        // Backdating by 60 001 ms puts the entry 1 ms past the 60 000 ms limit, which avoids
        // waiting for real time to pass.
        reopened.timestamps.put("7", System.currentTimeMillis() - 60_001);
        assertNull(reopened.get("7", ProtocolPlace.class));
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("places", 0).getAll().size());
    }
}
