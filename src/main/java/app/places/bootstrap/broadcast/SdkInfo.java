/*
 * Bundles what the SDK needs about the host app. This is its package name, its settings store and
 * place repository, and the analytics queue, serializer, sender and upload client. All of these
 * are set once in the constructor and never changed.
 */
package app.places.bootstrap.broadcast;

import app.analytics.upload.AnalyticsEventSender;
import app.analytics.upload.AnalyticsFileQueue;
import app.analytics.upload.UploadClient;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.storage.SerializerAdapter;

/**
 * What the SDK knows of the app it runs in: its package, its settings and place store, and where
 * its analytics go.
 */
public class SdkInfo {
    public final PersistenceStore persistenceStore;
    /**
     * The host app's package name, stored as given.
     */
    public final String packageName;
    /**
     * The place repository, one of the stores ComponentProvider later exposes as placeRepo.
     */
    public final PersistenceImpl placeRepo;
    /**
     * The file-backed queue of analytics events that the sender and the upload client work from.
     */
    public final AnalyticsFileQueue eventLogQueue;
    public final SerializerAdapter serializer;
    public final AnalyticsEventSender analyticsSender;
    public final UploadClient uploadClient;

    /**
     * Arguments are stored unchecked; a null passes straight into the matching field.
     */
    public SdkInfo(PersistenceStore persistenceStore, String packageName, PersistenceImpl placeRepo, AnalyticsFileQueue eventLogQueue,
                   SerializerAdapter serializer, AnalyticsEventSender analyticsSender, UploadClient uploadClient) {
        this.persistenceStore = persistenceStore;
        this.packageName = packageName;
        this.placeRepo = placeRepo;
        this.eventLogQueue = eventLogQueue;
        this.serializer = serializer;
        this.analyticsSender = analyticsSender;
        this.uploadClient = uploadClient;
    }
}
