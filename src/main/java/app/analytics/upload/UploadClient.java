/*
 * Holds the persistence configuration and store the uploader works with; the constructor only
 * stores them and no other logic is shown.
 */
package app.analytics.upload;

import app.places.bootstrap.config.PersistenceConfig;
import app.places.bootstrap.storage.PersistenceStore;

/**
 * Uploads the SDK's analytics to its server.
 */
public class UploadClient {
    public final PersistenceConfig config;
    public final PersistenceStore persistenceStore;

    public UploadClient(PersistenceConfig config, PersistenceStore persistenceStore) {
        this.config = config;
        this.persistenceStore = persistenceStore;
    }
}
