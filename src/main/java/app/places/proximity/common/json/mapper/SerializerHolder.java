package app.places.proximity.common.json.mapper;

import json.reflect.Serializer;
import json.reflect.mapping.core.SerializerModule;

/**
 * The SDK's shared serializer, with the SDK's module registered.
 */
public class SerializerHolder {
    public static Serializer instance;

    public static synchronized Serializer getInstance() {
        if (instance == null) {
            (instance = new Serializer()).registerModule(new SerializerModule());
        }
        return instance;
    }
}
