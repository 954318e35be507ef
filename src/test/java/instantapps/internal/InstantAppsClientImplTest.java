package instantapps.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.Binder;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.instantapps.parcel.InstantAppsServiceProxy;
import instantapps.InstantAppFeatures;
import instantapps.InstantAppsClientBuilder;

@RunWith(RobolectricTestRunner.class)
public class InstantAppsClientImplTest {

    /**
     * Builds the client through InstantAppsClientBuilder with the application, the main looper,
     * two null arguments, connection callbacks that do nothing and a failure listener that does
     * nothing, then casts it to the implementation class that the tests inspect.
     */
    private InstantAppsClientImpl build() {
        Api.Client client = new InstantAppsClientBuilder().buildClient(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), null, null, new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
        return (InstantAppsClientImpl) client;
    }

    /**
     * Checks the client is not connected right after it is built, since connect() is never called,
     * and that the features it offers are exactly the shared InstantAppFeatures array.
     */
    @Test
    public void builderGivesAnUnconnectedClientOfferingTheInstantAppFeatures() {
        InstantAppsClientImpl client = build();
        assertFalse(client.isConnected());
        Feature[] features = client.getApiFeatures();
        assertArrayEquals(InstantAppFeatures.features, features);
        // The first feature is named "device_enabled_api" and has version 1.
        assertEquals("device_enabled_api", features[0].getName());
        assertEquals(1, features[0].getVersion());
    }

    @Test
    public void serviceBinderIsWrappedInTheServiceProxy() {
        InstantAppsClientImpl client = build();
        Binder binder = new Binder();
        // createServiceInterface wraps the raw binder in InstantAppsServiceProxy; the proxy gives
        // back the same Binder instance, and its descriptor matches the client's service
        // descriptor.
        InstantAppsServiceProxy proxy = (InstantAppsServiceProxy) client.createServiceInterface(binder);
        assertSame(binder, proxy.asBinder());
        assertEquals(client.getServiceDescriptor(), proxy.descriptor);
    }
}
