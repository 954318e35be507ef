/*
 * Round-trips InstantAppIntentData and LaunchData through a Parcel with their creators and checks
 * each field. It also reads the same LaunchData parcel with EmptyParcelableCreator, which returns
 * a zzk whatever the parcel holds.
 */
package instantapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.instantapps.InstantAppIntentData;
import com.google.android.gms.instantapps.LaunchData;
import com.google.android.gms.instantapps.zzk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
public class InstantAppParcelsTest {
    /**
     * A single ACTION_VIEW intent shared by both tests.
     */
    private final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/station/42"));

    @Test
    public void intentDataReadsIntentFlagsAndPackage() {
        InstantAppIntentData data = Parcels.readBack(new InstantAppIntentData(intent, 3, "org.example.app"),
                new InstantAppIntentDataCreator());
        // The intents are compared by their data Uri, because Intent does not override equals.
        assertEquals(intent.getData(), data.intent.getData());
        assertEquals(3, data.flags);
        assertEquals("org.example.app", data.packageName);
    }

    @Test
    public void launchDataReadsItsFieldsAndTheEmptyCreatorSkipsThem() {
        // The thumbnail is passed as null, and the round trip must keep it null.
        LaunchData launch = new LaunchData(intent, "org.example.app", "base.apk", null);
        LaunchData data = Parcels.readBack(launch, new LaunchDataCreator());
        assertEquals(Intent.ACTION_VIEW, data.targetIntent.getAction());
        assertEquals("org.example.app", data.packageName);
        assertEquals("base.apk", data.fileName);
        assertNull(data.thumbnail);
        assertTrue(Parcels.readBack(launch, new EmptyParcelableCreator()) instanceof zzk);
    }
}
