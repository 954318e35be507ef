/*
 * Sends the payload as a POST with the transport's standard headers and returns the response as
 * the requested type; params are not used.
 */
package app.rest.client;

import java.util.HashMap;
import java.util.Map;

import json.reflect.Serializer;

public class PostRequestHandler<T> extends RestOperation<T> {

    public final RestTransport transport;

    public PostRequestHandler(RestTransport transport) {
        this.transport = transport;
    }

    @Override
    public T invoke(String path, Map<String, String> params, Object payload, Class<T> type) {
        // The cast needs a RestTransportImpl, since the interface declares no methods; any other
        // implementation throws ClassCastException.
        RestTransportImpl client = (RestTransportImpl) transport;
        HashMap<String, String> headers = new HashMap<>();
        client.addHeaders(headers);
        Serializer.toPrettyString(payload, 4);
        return client.request(path, type, headers, "POST", payload);
    }

}
