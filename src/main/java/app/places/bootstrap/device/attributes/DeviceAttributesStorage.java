package app.places.bootstrap.device.attributes;

import app.places.bootstrap.storage.PersistenceImpl;
import app.places.proximity.common.json.mapper.SerializerHolder;

import json.reflect.Serializer;

/**
 * What the device attributes are written with: the serializer, the cipher and the SDK's settings.
 */
public class DeviceAttributesStorage {
    public final Serializer serializer;
    public final AttributesCipher cipher;
    public final PersistenceImpl persistence;

    public DeviceAttributesStorage(PersistenceImpl persistence) {
        this.serializer = SerializerHolder.getInstance();
        this.cipher = new AttributesCipher(persistence);
        this.persistence = persistence;
    }
}
