/*
 * Checks that TimeZoneChangeJob sends a changed zone to a local SdkServer, stores it and records
 * one change time. The clock's zone differs from the stored one. The REST client, URL builder,
 * updater and change history all read the same PersistenceStore, so the server URL and
 * registration written first reach every part.
 */
package app.timezone;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.rest.client.RestClientFactory;
import app.rest.client.RestUrlBuilder;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import sdk.base.common.time.TimeSource;
import sdkserver.SdkServer;

import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TimeZoneChangeJobTest {
    @Test
    public void aChangedZoneIsSentToTheServerAndRemembered() throws Exception {
        SdkServer server = new SdkServer(0);
        Application app = RuntimeEnvironment.getApplication();
        PersistenceStore store = new PersistenceStore(app);
        store.preferences.putString("Server_Base_Url", server.url());
        // register gives the properties of a user the server knows; the check below reads the zone
        // held for u1.
        store.preferences.putString("Registration_Properties", server.register("key").toString());
        store.preferences.putString("User_Time_Zone", "Europe/London");
        // The stored zone is Europe/London but the clock reports Asia/Tokyo, and that difference
        // is the change the job finds.
        TimeSource clock = new TimeSource() {
            public long now() { return System.currentTimeMillis(); }
            public TimeZone timeZone() { return TimeZone.getTimeZone("Asia/Tokyo"); }
        };
        TimeZoneUpdater updater = new TimeZoneUpdater(new RestClientFactory(new PersistenceConfig(),
                new GimbalUserAgentBuilder(app, store), store, SerializerHolder.getInstance()).createClient(),
                new RestUrlBuilder(store), store, clock, new TimeZoneChangeHistory(store, clock));

        new TimeZoneChangeJob(null, clock, updater).execute(new AtomicBoolean());
        // The update finishes on another thread. This loop waits up to 100 × 50 ms = 5 s for the
        // stored zone to change before the checks.
        for (int i = 0; i < 100 && !"Asia/Tokyo".equals(store.preferences.preferences.getString("User_Time_Zone", null)); i++) {
            Thread.sleep(50);
        }
        assertEquals("Asia/Tokyo", store.preferences.preferences.getString("User_Time_Zone", null));
        assertEquals("Asia/Tokyo", server.held("u1", "timezone").get(0));
        assertEquals(1, store.getTimeZoneChangeTimes().size());
        server.stop();
    }
}
