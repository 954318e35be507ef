/*
 * Checks that setting places consent through ConsentRequestBuilder changes three things: the value
 * read back, the flag in PersistenceStore and what the local SdkServer holds for user u1. The
 * provider's consent handler is replaced with one whose GET and DELETE handlers use a transport
 * aimed at the test server. The server may see each change after setConsent returns, so the test
 * polls it with a time limit before asserting.
 */
package app.consent.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.services.ConsentHandler;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.rest.client.DeleteRequestHandler;
import app.rest.client.GetRequestHandler;
import app.rest.client.RestClientFactory;
import app.rest.client.RestTransport;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import gimbal.places.ConsentState;
import gimbal.places.ConsentType;
import sdkserver.SdkServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void consentIsStoredReadBackAndToldToTheServer() throws Exception {
        SdkServer server = new SdkServer(0);
        Application app = RuntimeEnvironment.getApplication();
        // The provider is both installed as the static instance and kept locally, so its store and
        // consent handler can be read and replaced here.
        ComponentProvider provider = ComponentProvider.instance = new ComponentProvider(app);
        PersistenceStore store = provider.persistenceStore;
        store.preferences.putString("Server_Base_Url", server.url());
        store.preferences.putString("Registration_Properties", server.register("key").toString());
        RestTransport transport = new RestClientFactory(new PersistenceConfig(), new GimbalUserAgentBuilder(app, store),
                store, SerializerHolder.getInstance()).createClient();
        // Swapping the handler routes consent requests over the transport configured for the test
        // server.
        provider.consentHandler = new ConsentHandler(store, new GetRequestHandler<>(transport),
                new DeleteRequestHandler(transport), provider.apiConfig, provider.deviceRegistration);
        ConsentRequestBuilder consents = new ConsentRequestBuilder();
        // Before any call to setConsent the state reads as unknown.
        assertEquals(ConsentState.CONSENT_UNKNOWN, consents.getConsent(ConsentType.PLACES_CONSENT));

        consents.setConsent(ConsentType.PLACES_CONSENT, ConsentState.CONSENT_GRANTED);
        assertEquals(ConsentState.CONSENT_GRANTED, consents.getConsent(ConsentType.PLACES_CONSENT));
        assertTrue(store.hasConsent());
        // Polls up to 100 times with 50 ms pauses, at most about 5 seconds, until the server holds
        // a consent record for u1.
        for (int i = 0; i < 100 && server.held("u1", "consent").length() == 0; i++) {
            Thread.sleep(50);
        }
        // The first held record carries places set to true after the grant.
        assertTrue(server.held("u1", "consent").getJSONObject(0).getBoolean("places"));

        consents.setConsent(ConsentType.PLACES_CONSENT, ConsentState.CONSENT_REFUSED);
        assertFalse(store.hasConsent());
        // After refusal, waits the same way until the server's consent list for u1 is empty again.
        for (int i = 0; i < 100 && server.held("u1", "consent").length() > 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(0, server.held("u1", "consent").length());
        server.stop();
    }
}
