package app.places.bootstrap.storage;

import json.reflect.Serializer;

/**
 * The SDK's JSON serializer as its stores are handed it.
 */
public class SerializerAdapter {
    public final Serializer serializer;

    public SerializerAdapter(Serializer serializer) {
        this.serializer = serializer;
    }
}
