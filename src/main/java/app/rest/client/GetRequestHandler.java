/*
 * Performs a GET through the transport and returns the response as the requested type; the payload
 * is not sent.
 */
package app.rest.client;

import java.util.HashMap;
import java.util.Map;

public class GetRequestHandler<T> extends RestOperation<T> {

    public final RestTransport transport;

    public GetRequestHandler(RestTransport transport) {
        this.transport = transport;
    }

    @Override
    public T invoke(String path, Map<String, String> params, Object payload, Class<T> type) {
        T response = null;
        // A null params map is replaced by an empty one, so the transport always receives a map.
        if (params != null) {
            response = ((RestTransportImpl) transport).get(path, type, params);
        } else {
            response = ((RestTransportImpl) transport).get(path, type, new HashMap<String, String>());
        }

        return response;
    }
}
