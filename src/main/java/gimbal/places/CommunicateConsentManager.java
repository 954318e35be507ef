/*
 * Holds a lazily created singleton that reads and writes the communication consent flag. The first
 * getInstance call builds it from the communicate settings and store held by ServiceLocator and
 * the locations state held by ComponentProvider, and every later call returns that same object.
 * isEnabled reads the flag through the store's consent store. enable and disable lock the store
 * and then its consent store before they write the flag, so the two writers never interleave.
 */
package gimbal.places;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.ServiceLocator;
import app.places.bootstrap.communicate.core.CommunicateSettings;
import app.places.bootstrap.communicate.core.CommunicateStore;
import app.places.bootstrap.location.LocationsState;
import app.places.bootstrap.storage.ConsentStore;

import java.util.Map;
import java.util.WeakHashMap;

public class CommunicateConsentManager {
    public static CommunicateConsentManager instance;
    public Map<?,?> cache;
    public CommunicateStore store;
    public CommunicateSettings settings;
    public LocationsState state;

    public CommunicateConsentManager(CommunicateSettings settings, CommunicateStore store, LocationsState state){

        this.cache = new WeakHashMap();
        this.settings = settings;
        this.store = store;
        this.state = state;

    }


    /**
     * Synchronized on the class, so two threads making the first call at the same time cannot each
     * build an instance.
     */
    public synchronized static CommunicateConsentManager getInstance() {

        if(instance == null){

            ServiceLocator coreProvider = ServiceLocator.getInstance();

            CommunicateSettings settings = coreProvider.communicateSettings;
            CommunicateStore store = coreProvider.communicateStore;

            ComponentProvider componentProvider = ComponentProvider.getInstance();
            LocationsState locationsState = componentProvider.locationsState;

            instance = new CommunicateConsentManager(settings, store, locationsState);
        }

        return instance;

    }

    /**
     * Goes through the store's consent store, so it reflects whatever enable or disable last
     * wrote.
     */
    public boolean isEnabled(){
        return store.consentStore.isCommunicateEnabled();
    }

    // Drops the cached flag and persists communication as enabled
    public void enable(){
        // Both enable and disable take the store lock before the consent store lock; keeping that
        // order everywhere avoids two threads each holding one lock and waiting for the other.
        synchronized (store) {
            ConsentStore consentStore = store.consentStore;
            synchronized (consentStore) {
                consentStore.communicateEnabled = null;
                consentStore.persistence.putBoolean("Communicate_Enabled", Boolean.TRUE);
            }
        }
    }

    // Drops the cached flag and persists communication as disabled
    public void disable(){
        synchronized (store) {
            ConsentStore consentStore = store.consentStore;
            synchronized (consentStore) {
                consentStore.communicateEnabled = null;
                consentStore.persistence.putBoolean("Communicate_Enabled", Boolean.FALSE);
            }
        }
    }

}
