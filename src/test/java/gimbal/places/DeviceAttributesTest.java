/*
 * Checks that DeviceAttributesManager, over a fresh ComponentProvider and a cleared
 * DeviceAttributesStore, starts empty. Stored attributes are written under the deviceAttributes
 * preference as a value that is not empty and does not contain the plain text, and reading them
 * back returns an equal map.
 */
package gimbal.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.device.attributes.DeviceAttributesStore;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceAttributesTest {
    @Test
    public void attributesAreStoredEncryptedAndReadBack() {
        ComponentProvider provider = ComponentProvider.instance = new ComponentProvider(RuntimeEnvironment.getApplication());
        // Clearing the store's singleton makes the manager use one bound to the new provider.
        DeviceAttributesStore.instance = null;
        DeviceAttributesManager manager = DeviceAttributesManager.getInstance();
        assertTrue(manager.getAttributes().isEmpty());

        Map<String, String> attributes = new HashMap<String, String>();
        attributes.put("tier", "gold");
        manager.storeAttributes(attributes);

        // The double preferences field reaches the underlying SharedPreferences. Using "" as the
        // default makes a missing key fail the isEmpty part of the next check.
        String stored = provider.persistenceStore.preferences.preferences.getString("deviceAttributes", "");
        assertFalse(stored.isEmpty() || stored.contains("gold"));
        assertEquals(attributes, manager.getAttributes());
    }
}
