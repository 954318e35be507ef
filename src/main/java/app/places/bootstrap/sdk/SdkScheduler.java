/*
 * Hands the SDK's jobs to the job manager. It registers itself, at construction, as a listener on
 * the places consent setting. schedule hands over the sync, refresh, location and communication
 * jobs first, then every job in jobRegistry. Each change of that setting reschedules them, but
 * only while consent is held.
 */
package app.places.bootstrap.sdk;

import app.clientstate.ClientStateReporter;
import app.location.scheduling.BaseJob;
import app.location.scheduling.BluetoothScanner;
import app.places.bootstrap.persistence.SettingsListener;
import app.places.bootstrap.storage.PersistenceStore;
import gimbal.places.ConsentType;
import sdk.base.core.listener.ListenerRegistry;

/**
 * Runs the SDK's jobs on the job manager while the places consent is given: {@link #schedule()}
 * schedules the jobs of {@link #jobRegistry}, and so does a consent given later.
 */
public class SdkScheduler implements SettingsListener {
    public final Sdk sdk;
    public final BluetoothScanner jobManager;
    public final PersistenceStore persistenceStore;
    public final ClientStateReporter reportingService;
    /**
     * Extra jobs that schedule hands over after the four fixed ones.
     */
    public final ListenerRegistry<BaseJob> jobRegistry = new ListenerRegistry<BaseJob>();

    public SdkScheduler(Sdk sdk, BluetoothScanner jobManager, PersistenceStore persistenceStore, ClientStateReporter reportingService) {
        this.sdk = sdk;
        this.jobManager = jobManager;
        this.persistenceStore = persistenceStore;
        this.reportingService = reportingService;
        // Listens only for the PLACES_CONSENT key, so other setting changes do not reach
        // onSettingChanged.
        persistenceStore.addListener(this, ConsentType.PLACES_CONSENT.name());
    }

    public void schedule() {
        jobManager.schedule(sdk.syncJob);
        jobManager.schedule(sdk.refreshJob);
        jobManager.schedule(sdk.locationJob);
        jobManager.schedule(sdk.communicationJob);
        for (BaseJob job : jobRegistry) {
            jobManager.schedule(job);
        }
    }

    @Override
    public void onSettingChanged(String key, Object newValue) {
        // The key and new value are not read; the current consent in the store decides whether
        // anything is scheduled.
        if (persistenceStore.hasConsent()) {
            schedule();
        }
    }
}
