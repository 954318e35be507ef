/*
 * Checks that REST failures reach callers as codes. Building a user URL with no stored user
 * throws, and a PUT for an unknown user ends in 404, both through a callback and as a thrown
 * RestException. A local SdkServer answers the requests. Its URL is stored as the base URL that
 * the URL builder and the client read from the same PersistenceStore.
 */
package app.rest.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.proximity.common.json.mapper.SerializerHolder;
import app.support.async.callbacks.ResponseCallback;
import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;
import sdkserver.SdkServer;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RestErrorTest {
    @Test
    public void refusalsReachTheCallerAsCodes() throws Exception {
        SdkServer server = new SdkServer(0);
        Application app = RuntimeEnvironment.getApplication();
        PersistenceStore store = new PersistenceStore(app);
        store.preferences.putString("Server_Base_Url", server.url());
        RestUrlBuilder urls = new RestUrlBuilder(store);
        RestTransport transport = new RestClientFactory(new PersistenceConfig(), new GimbalUserAgentBuilder(app, store),
                store, SerializerHolder.getInstance()).createClient();
        try {
            // No registration properties are stored yet, so there is no user id to put in the URL.
            urls.buildUserUrl("v4", "timezone");
            fail();
        } catch (UserNotFoundException expected) {
        }

        // u9 is a user id this test never registers with the server.
        store.preferences.putString("Registration_Properties", "{\"userId\":\"u9\"}");
        // The callback may run on another thread. The one-slot queue carries its outcome back, and
        // poll waits up to 5 s for it.
        final ArrayBlockingQueue<Object> outcome = new ArrayBlockingQueue<Object>(1);
        PutRequestHandler put = new PutRequestHandler(transport);
        put.invoke(urls.buildUserUrl("v4", "timezone"), null, "UTC", null, new ResponseCallback<Object>() {
            public void onUpdateSucceeded(Object data) { outcome.add("ok"); }
            public void onUpdateFailed(int code, String message) { outcome.add(code); }
        });
        assertEquals(404, outcome.poll(5, TimeUnit.SECONDS));
        try {
            // Without a callback the same failure is thrown, with the status in errorCode.
            put.invoke(urls.buildUserUrl("v4", "timezone"), null, "UTC", null);
            fail();
        } catch (RestException e) {
            assertEquals(404, e.errorCode);
        }
        // describeFailure names the handler class and the path, then gives the exception's
        // message.
        assertEquals("RequestFailed PutRequestHandler /x:   / boom",
                new RequestFailureHandler(put, "/x").describeFailure(Thread.currentThread(), new RuntimeException("boom")));
        server.stop();
    }
}
