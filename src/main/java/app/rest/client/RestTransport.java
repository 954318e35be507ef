/*
 * Declares no methods, so the handlers cast it to RestTransportImpl to use it.
 */
package app.rest.client;

public interface RestTransport {
}
