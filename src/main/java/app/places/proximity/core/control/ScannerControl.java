/*
 * Listens to app lifecycle changes to reschedule jobs. The overridden add joins registration and
 * first scheduling in one call, so a job is never registered without being scheduled. Each move to
 * the foreground calls reschedule on every registered job, even one already planned, so a job may
 * be rescheduled many times over its life. The constructor only stores its collaborators.
 */
package app.places.proximity.core.control;

import app.location.scheduling.BaseJob;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.SamplingProvider;
import app.places.lifecycle.tracking.AppLifecycleTracker;
import app.places.proximity.core.visit.OnboardBeaconDetector;
import sdk.base.core.listener.ListenerRegistry;
import sdk.core.proximity.internal.store.BeaconStore;

import java.util.HashMap;

/**
 * The proximity manager's running jobs (its {@link #listeners}, such as the visit closer): each is
 * scheduled as it is added, and scheduled again when the app comes to the foreground.
 */
public class ScannerControl implements AppLifecycleTracker.Listener {
    public final BeaconStore beaconService;
    public final BeaconScanController scanController;
    public final GimbalConfig gimbalConfig;
    public final PersistenceStore persistenceStore;
    public final SamplingProvider samplingProvider;
    public final HashMap beaconMap;
    public final OnboardBeaconDetector onboardBeaconDetector;
    public final BeaconFilter beaconFilter;
    /**
     * Overriding add means every path that registers a job also schedules it. super.add runs
     * first, so the job is already listed when reschedule runs.
     */
    public final ListenerRegistry<BaseJob> listeners = new ListenerRegistry<BaseJob>() {
        @Override
        public void add(BaseJob job) {
            super.add(job);
            // If reschedule throws, the job stays registered, because super.add has already run.
            job.reschedule();
        }
    };

    public ScannerControl(BeaconStore beaconService, BeaconScanController scanController, GimbalConfig gimbalConfig,
                          PersistenceStore persistenceStore, SamplingProvider samplingProvider, HashMap beaconMap,
                          OnboardBeaconDetector onboardBeaconDetector, BeaconFilter beaconFilter) {
        this.beaconService = beaconService;
        this.scanController = scanController;
        this.gimbalConfig = gimbalConfig;
        this.persistenceStore = persistenceStore;
        this.samplingProvider = samplingProvider;
        this.beaconMap = beaconMap;
        this.onboardBeaconDetector = onboardBeaconDetector;
        this.beaconFilter = beaconFilter;
    }

    @Override
    public void onForeground() {
        for (BaseJob job : listeners) {
            job.reschedule();
        }
    }

    /**
     * Going to the background changes nothing, so jobs keep the schedule they were last given.
     */
    @Override
    public void onBackground() {
    }
}
