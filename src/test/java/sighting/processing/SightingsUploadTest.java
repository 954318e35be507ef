package sighting.processing;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.location.scheduling.BluetoothScanner;
import app.location.scheduling.BootJobScheduler;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.rest.client.RestClientFactory;
import app.rest.client.RestUrlBuilder;
import app.util2.SystemClock;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import sdkserver.SdkServer;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SightingsUploadTest {
    static Sighting sighting(String payload, long time) {
        Sighting sighting = new Sighting();
        sighting.setPayload(payload);
        sighting.setDate(new Date(time));
        return sighting;
    }

    @Test
    public void newSightingsAreBatchedAndUploadedOnTheUploadJob() throws Exception {
        SdkServer server = new SdkServer(0);
        Application app = RuntimeEnvironment.getApplication();
        PersistenceStore store = new PersistenceStore(app);
        store.preferences.putString("Server_Base_Url", server.url());
        store.preferences.putString("Registration_Properties", server.register("key").toString());
        store.preferences.putString(GimbalConfig.SETTINGS_KEY, "{\"sightingsUploadIntervalInMillis\":50}");
        SystemClock clock = new SystemClock();
        BluetoothScanner manager = new BluetoothScanner(app, new BootJobScheduler(app, new Object(), clock), clock);
        SightingProcessorImpl processor = new SightingProcessorImpl(manager, clock, new GimbalConfig(store.preferences),
                new SightingProcessorImpl.UploadTarget(new RestClientFactory(new PersistenceConfig(),
                        new GimbalUserAgentBuilder(app, store), store, SerializerHolder.getInstance()).createClient(),
                        new RestUrlBuilder(store).buildUserUrl("v4", "sightings"), "key"), "receiver-1");

        Sighting gen4 = sighting("B", 1000);
        gen4.setPacketFormat((byte) 4);
        gen4.setGen4PacketVersion("01");
        gen4.setGen4MaskedData("FF");
        processor.dispatch(sighting("A", 1000));
        processor.dispatch(sighting("A", 6000));      // same payload within 10 s: dropped
        processor.dispatch(gen4);
        for (int i = 0; i < 100 && server.held("u1", "sightings").length() == 0; i++) {
            Thread.sleep(50);
        }

        JSONObject upload = server.held("u1", "sightings").getJSONObject(0);
        JSONArray sightings = upload.getJSONArray("sightings");
        assertEquals("receiver-1", upload.getString("receiverUuid"));
        assertEquals(2, sightings.length());
        assertEquals("01BFF", sightings.getJSONObject(1).getString("payload"));
        assertEquals("B", gen4.getPayload());
        for (int i = 0; i < 100 && processor.f.size() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, processor.f.size());
        server.stop();
    }
}
