/*
 * Sends a sightings request as a synchronous POST on the caller's thread and reports the outcome
 * through a Callback: the parsed empty response on success, or the exception's error code and
 * message on failure.
 */
package app.core.proximity.sighting.service.http;

import app.core.proximity.Callback;
import app.rest.client.RestException;
import app.rest.client.RestTransport;
import app.rest.client.RestTransportImpl;
import com.ralrelix.proximity.core.service.protocol.EmptyResponse;
import com.ralrelix.proximity.core.service.protocol.PostSightingsRequest;

import java.util.HashMap;

/**
 * Posts a batch of sightings to the server's endpoint with the receiver's credentials.
 */
public class SightingsUploader {
    public final RestTransport client;

    public SightingsUploader(RestTransport client) {
        this.client = client;
    }

    public void upload(PostSightingsRequest request, Callback callback, String endpoint, String credentials) {
        // The cast needs the transport to be a RestTransportImpl; any other implementation throws
        // ClassCastException here.
        RestTransportImpl transport = (RestTransportImpl) client;
        HashMap<String, String> headers = new HashMap<String, String>();
        // The transport's own headers go in first, so an Authorization header put afterwards
        // replaces any default one.
        transport.addHeaders(headers);
        // With null credentials no Authorization header is sent.
        if (credentials != null) {
            headers.put("Authorization", credentials);
        }
        EmptyResponse response;
        try {
            response = transport.request(endpoint, EmptyResponse.class, headers, "POST", request);
        } catch (RestException e) {
            callback.onFailure(e.errorCode, e.getMessage());
            // Returning here keeps onSuccess from also running after a failure.
            return;
        }
        callback.onSuccess(response);
    }
}
