/*
 * Holds what sending analytics needs: the persistence store, a clock, the file queue, the URL
 * builder, the app's package name and the logging level sensor. The constructor only stores them,
 * and nothing here reads or calls them.
 */
package app.analytics.upload;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.remote.logging.RemoteLoggingLevelSensor;
import app.places.bootstrap.storage.PersistenceStore;
import app.rest.client.RestUrlBuilder;
import sdk.base.common.time.TimeSource;

/**
 * Sends the SDK's analytics events of this app through its queue and upload job.
 */
public class AnalyticsEventSender {
    public final PersistenceStore persistenceStore;
    public final TimeSource clock;
    public final AnalyticsFileQueue queue;
    public final RestUrlBuilder apiConfig;
    public final String packageName;
    public final RemoteLoggingLevelSensor loggingLevelSensor;
    /**
     * Not final and not set by the constructor, so it stays null until some caller assigns the
     * upload job.
     */
    public BaseJob uploadJob;

    public AnalyticsEventSender(PersistenceStore persistenceStore, TimeSource clock, AnalyticsFileQueue queue, RestUrlBuilder apiConfig,
                                String packageName, RemoteLoggingLevelSensor loggingLevelSensor) {
        this.persistenceStore = persistenceStore;
        this.clock = clock;
        this.queue = queue;
        this.apiConfig = apiConfig;
        this.packageName = packageName;
        this.loggingLevelSensor = loggingLevelSensor;
    }
}
