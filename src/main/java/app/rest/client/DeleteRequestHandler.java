/*
 * Sends a DELETE to the given path with the transport's standard headers and no body; params,
 * payload and type are not used, and the result is always null.
 */
package app.rest.client;

import java.util.HashMap;
import java.util.Map;

public class DeleteRequestHandler extends RestOperation {

    public final RestTransport transport;

    public DeleteRequestHandler(RestTransport transport) {
        this.transport = transport;
    }

    @Override
    public Object invoke(String path, Map params, Object payload, Class type) {
        RestTransportImpl client = (RestTransportImpl) transport;
        HashMap<String, String> headers = new HashMap<>();
        client.addHeaders(headers);
        client.request(path, null, headers, "DELETE", null);
        return null;
    }

}
