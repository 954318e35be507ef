package app.places.bootstrap.location;

import app.communication.CommunicationStore;
import app.rest.client.GetRequestHandler;
import app.rest.client.RestTransport;
import app.rest.client.RestUrlBuilder;

import com.ralrelix.internal.communication.InternalCommunication;

/**
 * Fetches the user's communications from the SDK's server (rest/v4/user/&lt;id&gt;/communications).
 */
public class Communication {
    public final RestUrlBuilder urlBuilder;
    public final RestTransport transport;

    public Communication(RestUrlBuilder urlBuilder, RestTransport transport) {
        this.urlBuilder = urlBuilder;
        this.transport = transport;
    }

    /**
     * Keeps every communication received in the store; throws
     * {@link app.rest.client.RestException} when the server refuses.
     *
     * @return how many were received
     */
    public int receive(CommunicationStore store) {
        InternalCommunication[] received = new GetRequestHandler<InternalCommunication[]>(transport)
                .invoke(urlBuilder.buildUserUrl("v4", "communications"), null, null, InternalCommunication[].class);
        for (InternalCommunication communication : received) {
            store.put(communication);
        }
        return received.length;
    }
}
