/*
 * Offers a lazily created singleton for reading and saving device attributes kept by
 * DeviceAttributesStore. getAttributes returns the store's map, or a new empty map when the store
 * has none, so callers never get null. storeAttributes writes through the store's storage: it
 * serializes the map to JSON, encrypts the UTF-8 bytes, Base64-encodes the result and persists it
 * under one key.
 */
package gimbal.places;

import android.util.Base64;

import app.places.bootstrap.device.attributes.DeviceAttributesStorage;
import app.places.bootstrap.device.attributes.DeviceAttributesStore;
import app.places.logging.LogHolder;

import java.util.HashMap;
import java.util.Map;

public class DeviceAttributesManager {
    public static DeviceAttributesManager instance;
    public static final LogHolder logger = new LogHolder(DeviceAttributesManager.class.getName());

    public DeviceAttributesManager() {

    }


    /**
     * If construction throws, the error is logged and null is returned, and the next call tries to
     * build it again.
     */
    public synchronized static DeviceAttributesManager getInstance() {
        if(instance == null){
            try {
                instance = new DeviceAttributesManager();
            } catch(Exception e) {
                logger.log.error("Unable to create DeviceAttributesManager", new Object[]{e});
            }
        }
        return instance;
    }

    public Map<String,String> getAttributes(){
        Map<String,String> attributes = DeviceAttributesStore.getInstance().getAttributes();
        if (attributes == null){
            attributes = new HashMap<String, String>();
        }
        return attributes;
    }

    // Serializes the attributes to JSON, encrypts them and persists them Base64 encoded
    public void storeAttributes(Map<String,String> attributes){
        DeviceAttributesStore deviceAttributesStore = DeviceAttributesStore.getInstance();
        try {
            DeviceAttributesStorage storage = deviceAttributesStore.storage;
            // A null argument is stored as an empty map rather than skipped.
            Map<String,String> values = attributes == null ? new HashMap<String, String>() : attributes;
            String json = storage.serializer.toJsonString(values);
            // NO_WRAP keeps the Base64 text on a single line.
            String encoded = Base64.encodeToString(storage.cipher.encrypt(json.getBytes("UTF8")), Base64.NO_WRAP);
            storage.persistence.putString("deviceAttributes", encoded);
        } catch (Exception e) {
            // Any failure while serializing, encrypting or persisting is logged and swallowed, so
            // the caller never sees an exception.
            DeviceAttributesStore.logger.log.error("Unable to store device attributes", new Object[]{e});
        }
    }

}
