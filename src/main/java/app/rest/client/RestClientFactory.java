package app.rest.client;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;

import com.ralrelix.internal.rest.context.GimbalUserAgentBuilder;

import json.reflect.Serializer;

public class RestClientFactory {

    public PersistenceConfig persistenceStore;
    public final GimbalUserAgentBuilder userAgentBuilder;
    public PersistenceStore persistence;
    public Serializer serializer;

    public RestClientFactory(PersistenceConfig persistenceStore, GimbalUserAgentBuilder userAgentBuilder, PersistenceStore persistence, Serializer serializer) {
        this.persistenceStore = persistenceStore;
        this.userAgentBuilder = userAgentBuilder;
        this.persistence = persistence;
        this.serializer = serializer;
    }


    public RestTransport createClient(){
        return new RestTransportImpl(this.persistenceStore, userAgentBuilder, serializer, persistence);
    }

}
