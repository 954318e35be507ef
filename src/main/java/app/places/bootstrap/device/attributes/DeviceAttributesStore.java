package app.places.bootstrap.device.attributes;

import android.util.Base64;

import app.places.bootstrap.ComponentProvider;
import app.places.logging.LogHolder;

import java.util.Map;

/**
 * The device attributes the app gave, kept encrypted in the SDK's settings under
 * "deviceAttributes" (JSON, encrypted, Base64).
 */
public class DeviceAttributesStore {
    public static final LogHolder logger = new LogHolder(DeviceAttributesStore.class.getName());
    public static DeviceAttributesStore instance;

    public final DeviceAttributesStorage storage;

    public DeviceAttributesStore(DeviceAttributesStorage storage) {
        this.storage = storage;
    }

    public static synchronized DeviceAttributesStore getInstance() {
        if (instance == null) {
            instance = new DeviceAttributesStore(new DeviceAttributesStorage(ComponentProvider.getInstance().persistenceStore.preferences));
        }
        return instance;
    }

    /**
     * The stored attributes, or null when none are stored or they can't be read.
     */
    public Map<String, String> getAttributes() {
        String encoded = storage.persistence.preferences.getString("deviceAttributes", null);
        if (encoded == null) {
            return null;
        }
        try {
            byte[] json = storage.cipher.decrypt(Base64.decode(encoded, Base64.NO_WRAP));
            return storage.serializer.readField(Map.class, new String(json, "UTF8"));
        } catch (Exception e) {
            logger.log.error("Unable to read device attributes", new Object[]{e});
            return null;
        }
    }
}
