/*
 * Starts the SDK as PlacesSdkStartTest does from the splash screen, feeds three sightings to its
 * sighting processor, then runs the upload job by hand and inspects the JSON the test server held.
 * freshProcess runs before the test and stopServer after it, so every run gets a fresh process and
 * its server is shut down.
 */
package sighting.processing;

import static org.junit.Assert.assertEquals;

import app.places.manager.Executor;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.core.sighting.SightingProcessorImpl;
import gimbal.places.PlacesSdkStartTest;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SightingsUploadTest {
    final PlacesSdkStartTest sdk = new PlacesSdkStartTest();

    /**
     * Only payload and date are set, which is all the upload assertions look at.
     */
    static Sighting sighting(String payload, long time) {
        Sighting sighting = new Sighting();
        sighting.setPayload(payload);
        sighting.setDate(new Date(time));
        return sighting;
    }

    @Before
    public void freshProcess() {
        sdk.freshProcess();
    }

    @After
    public void stopServer() {
        sdk.stopServer();
    }

    @Test
    public void newSightingsAreBatchedAndUploadedOnTheUploadJob() throws Exception {
        // This receiver UUID is later matched against the receiverUuid of the uploaded batch.
        String receiver = sdk.startFromTheSplashScreen().persistenceStore.getReceiverUuid();
        SightingProcessorImpl processor = Executor.getInstance().sightingProcessor;

        // A packet-format-4 sighting: the upload is expected to send "01" + "B" + "FF" = "01BFF"
        // as its payload, while the object itself keeps "B".
        Sighting gen4 = sighting("B", 1000);
        gen4.setPacketFormat((byte) 4);
        gen4.setGen4PacketVersion("01");
        gen4.setGen4MaskedData("FF");
        processor.dispatch(sighting("A", 1000));
        // 6000 - 1000 = 5000 ms after the first "A", so only "A" and the gen4 sighting reach the
        // upload.
        processor.dispatch(sighting("A", 6000));      // same payload within 10 s: dropped
        processor.dispatch(gen4);
        // The job runs synchronously here, so the assertions below can read the held upload right
        // away.
        processor.uploadJob.execute(new AtomicBoolean());

        JSONObject upload = sdk.server.held("u1", "sightings").getJSONObject(0);
        JSONArray sightings = upload.getJSONArray("sightings");
        assertEquals(receiver, upload.getString("receiverUuid"));
        assertEquals(2, sightings.length());
        assertEquals(1000L, sightings.getJSONObject(0).getLong("date"));
        assertEquals("01BFF", sightings.getJSONObject(1).getString("payload"));
        assertEquals("B", gen4.getPayload());
        // The buffer is expected to be emptied once its sightings are uploaded.
        assertEquals(0, processor.buffer.size());
    }
}
