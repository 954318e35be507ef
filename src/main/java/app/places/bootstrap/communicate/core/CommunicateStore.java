package app.places.bootstrap.communicate.core;

import app.places.bootstrap.storage.ConsentStore;

/**
 * Where the communicate switch is kept: the {@link ConsentStore}.
 */
public class CommunicateStore {
    public final ConsentStore consentStore;

    public CommunicateStore(ConsentStore consentStore) {
        this.consentStore = consentStore;
    }
}
