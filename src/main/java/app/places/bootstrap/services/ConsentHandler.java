/*
 * Sends the user's consents to the server's v4 consent URL once the device is registered. places
 * set to FALSE sends a DELETE; anything else, including null, sends a PUT with the consents as
 * body. A failure in either case is only logged through the callback.
 */
package app.places.bootstrap.services;

import app.places.bootstrap.registration.DeviceRegistration;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.logging.Logger;
import app.rest.client.DeleteRequestHandler;
import app.rest.client.GetRequestHandler;
import app.rest.client.PutRequestHandler;
import app.rest.client.RestUrlBuilder;
import app.support.async.callbacks.ResponseCallback;

import com.qsl.faar.protocol.UserPushDetail;
import com.ralrelix.internal.configuration.RequestConsents;

/**
 * Tells the SDK's server the user's consents (rest/v4/user/&lt;id&gt;/consent) once the device is
 * registered: a refusal deletes what the server holds, otherwise the consents are put there.
 */
public class ConsentHandler {
    public static final Logger log = new Logger(ConsentHandler.class.getName());

    public final PersistenceStore store;
    /**
     * Only its transport is used here, to build the PUT request.
     */
    public final GetRequestHandler<UserPushDetail> getHandler;
    public final DeleteRequestHandler deleteHandler;
    public final RestUrlBuilder urlBuilder;
    public final DeviceRegistration deviceRegistration;

    public ConsentHandler(PersistenceStore store, GetRequestHandler<UserPushDetail> getHandler,
                          DeleteRequestHandler deleteHandler, RestUrlBuilder urlBuilder, DeviceRegistration deviceRegistration) {
        this.store = store;
        this.getHandler = getHandler;
        this.deleteHandler = deleteHandler;
        this.urlBuilder = urlBuilder;
        this.deviceRegistration = deviceRegistration;
    }

    /**
     * Sends on its own thread; does nothing before the device is registered.
     */
    public void sendConsents(RequestConsents consents) {
        // Before registration the consents are dropped, not queued; a later call has to send them
        // again.
        if (!deviceRegistration.isRegistered()) {
            return;
        }
        String url = urlBuilder.buildUserUrl("v4", "consent");
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            // Success needs no action.
            @Override
            public void onUpdateSucceeded(Object data) {
            }

            @Override
            public void onUpdateFailed(int code, String message) {
                log.warn("Unable to send consents: {} {}", code, message);
            }
        };
        // Boolean.FALSE.equals is false for null, so an unset places consent takes the PUT branch.
        if (Boolean.FALSE.equals(consents.getPlaces())) {
            deleteHandler.invoke(url, null, null, null, callback);
        } else {
            new PutRequestHandler(getHandler.transport).invoke(url, null, consents, null, callback);
        }
    }
}
