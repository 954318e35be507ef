/*
 * Installs a fresh ComponentProvider and clears the ServiceLocator and both consent-manager
 * singletons, so getInstance builds them against that provider. One established location is then
 * placed in the opened location store. Enabling both managers sets their flags in the persistence
 * store and empties that store; disabling them clears the flags and leaves the store's repository
 * null.
 */
package gimbal.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.location.store.LocationStore;
import com.ralrelix.android.EstablishedLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommunicateAndEstablishedLocationsTest {
    @Test
    public void enablingStoresTheSwitchesAndStartsEstablishedLocationsAfresh() {
        // The provider goes into the static instance field because the singletons created below
        // look it up there.
        ComponentProvider provider = ComponentProvider.instance = new ComponentProvider(RuntimeEnvironment.getApplication());
        ServiceLocator.instance = null;
        CommunicateConsentManager.instance = null;
        EstablishedLocationsManager.instance = null;
        LocationStore locations = provider.locationStore;
        // Opened before use, because the repository is read right after this; the last assertion
        // shows that disable() sets it back to null.
        locations.open();
        EstablishedLocation home = new EstablishedLocation();
        home.setId("home");
        locations.repository.store.put(home);

        CommunicateConsentManager communicate = CommunicateConsentManager.getInstance();
        EstablishedLocationsManager established = EstablishedLocationsManager.getInstance();
        assertFalse(communicate.isEnabled());
        assertFalse(established.isEnabled());

        communicate.enable();
        established.enable();
        assertTrue(communicate.isEnabled() && established.isEnabled());
        assertTrue(provider.persistenceStore.isCommunicateEnabled() && provider.persistenceStore.isEstablishedLocationsEnabled());
        // The store held one item before enable(), so this shows enabling starts the established
        // locations again from empty.
        assertEquals(0, locations.repository.store.items.size());

        communicate.disable();
        established.disable();
        assertFalse(communicate.isEnabled() || established.isEnabled());
        assertNull(locations.repository);
    }
}
