/*
 * Holds the collaborators of the sighting side and, as a lifecycle listener, empties the RSSI
 * smoother's histories on each foreground or background switch. Apart from the smoother, these
 * fields are only stored at construction and are not read in this class. Both lifecycle callbacks
 * do the same single clear, so a switch in either direction starts smoothing from no history.
 */
package app.places.proximity.core.visit;

import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.support.SamplingProvider;
import app.places.lifecycle.tracking.AppLifecycleTracker;
import app.places.proximity.core.control.BeaconFilter;
import app.places.proximity.core.telemetry.sighting.SightingRecorder;
import sdk.core.proximity.internal.store.BeaconStore;
import sighting.processing.RssiSmoother;

/**
 * The sighting side of the proximity manager: the RSSI smoothing of the visits starts afresh when
 * the app changes between foreground and background, since the scan's pace changes with it.
 */
public class TaskRunner implements AppLifecycleTracker.Listener {
    public final BeaconStore beaconService;
    public final PersistenceStore persistenceStore;
    public final SamplingProvider samplingProvider;
    public final BeaconFilter beaconFilter;
    public final GimbalConfig gimbalConfig;
    public final RssiSmoother rssiSmoother;
    public final OnboardBeaconDetector onboardBeaconDetector;
    public final SightingRecorder sightingRecorder;

    public TaskRunner(BeaconStore beaconService, PersistenceStore persistenceStore, SamplingProvider samplingProvider,
                      BeaconFilter beaconFilter, GimbalConfig gimbalConfig, RssiSmoother rssiSmoother,
                      OnboardBeaconDetector onboardBeaconDetector, SightingRecorder sightingRecorder) {
        this.beaconService = beaconService;
        this.persistenceStore = persistenceStore;
        this.samplingProvider = samplingProvider;
        this.beaconFilter = beaconFilter;
        this.gimbalConfig = gimbalConfig;
        this.rssiSmoother = rssiSmoother;
        this.onboardBeaconDetector = onboardBeaconDetector;
        this.sightingRecorder = sightingRecorder;
    }

    @Override
    public void onForeground() {
        // Clears every stored history at once, so later readings are not averaged with readings
        // taken before the switch.
        rssiSmoother.histories.clear();
    }

    @Override
    public void onBackground() {
        // This does the same clear as onForeground; the two must stay alike so that a switch
        // either way resets the smoothing.
        rssiSmoother.histories.clear();
    }
}
