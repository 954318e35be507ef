/*
 * Sends a GET for a JSON array of one element type and returns it as a list. The array class
 * needed by the transport is built at runtime from the element class.
 */
package app.places.bootstrap.rest.client;

import app.rest.client.RestTransport;
import app.rest.client.RestTransportImpl;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GETs a JSON array of objects of one type (the list sibling of
 * {@link app.rest.client.GetRequestHandler}).
 */
public class ListRequestHandler<T> {
    public final RestTransport transport;

    public ListRequestHandler(RestTransport transport) {
        this.transport = transport;
    }

    /**
     * Always returns a new, modifiable list, which is empty when the response is null.
     */
    public List<T> invoke(String path, Map<String, String> params, Class<T> type) {
        // Builds the array class at runtime, because generics can't name T[]: ProtocolPlace gives
        // ProtocolPlace[].class.
        Class<T[]> arrayType = (Class<T[]>) Array.newInstance(type, 0).getClass();
        // The transport must be a RestTransportImpl, otherwise this cast throws. A null params map
        // is replaced by an empty one.
        T[] items = ((RestTransportImpl) transport).get(path, arrayType, params != null ? params : new HashMap<String, String>());
        return items == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(items));
    }
}
