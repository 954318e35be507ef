/*
 * Holds one REST transport in a public, reassignable field.
 */
package app.rest.client;

public class RestTransportHolder {
    public RestTransport transport;

    public RestTransportHolder(RestTransport transport) {
        this.transport = transport;
    }
}
