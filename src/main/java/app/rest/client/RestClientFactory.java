/*
 * Keeps the configuration, user-agent builder, store and serializer, and builds a REST transport
 * from them on demand.
 */
package app.rest.client;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;

import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;

import json.reflect.Serializer;

public class RestClientFactory {

    public PersistenceConfig config;
    public final GimbalUserAgentBuilder userAgentBuilder;
    public PersistenceStore persistence;
    public Serializer serializer;

    public RestClientFactory(PersistenceConfig config, GimbalUserAgentBuilder userAgentBuilder, PersistenceStore persistence, Serializer serializer) {
        this.config = config;
        this.userAgentBuilder = userAgentBuilder;
        this.persistence = persistence;
        this.serializer = serializer;
    }


    public RestTransport createClient(){
        // Each call makes a new transport sharing the same four objects; the constructor takes the
        // serializer before the persistence store, unlike this class's own order.
        return new RestTransportImpl(this.config, userAgentBuilder, serializer, persistence);
    }

}
