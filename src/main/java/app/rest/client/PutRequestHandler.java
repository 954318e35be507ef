/*
 * Sends the payload as a PUT with the transport's standard headers; the response is not read into
 * any type and the method always returns null.
 */
package app.rest.client;

import java.util.HashMap;
import java.util.Map;

import json.reflect.Serializer;

public class PutRequestHandler extends RestOperation {

    public final RestTransport transport;

    public PutRequestHandler(RestTransport transport) {
        this.transport = transport;
    }

    @Override
    public Object invoke(String path, Map params, Object payload, Class type) {
        RestTransportImpl client = (RestTransportImpl) transport;
        // Each call builds a fresh header map for the transport to fill, so no headers carry over
        // between requests.
        HashMap<String, String> headers = new HashMap<>();
        client.addHeaders(headers);
        Serializer.toPrettyString(payload, 4);
        client.request(path, null, headers, "PUT", payload);
        return null;
    }

}
