/*
 * Bundles the executor and dispatcher passed in with the scanner, scheduler, time source and
 * telemetry config, which are pulled once from a ComponentProvider at construction. The
 * constructor leaves settings, storage and network null, so they hold values only if assigned
 * afterward.
 */
package gimbal.sync;

import app.places.proximity.core.scan.BeaconScanner;
import app.places.common.scheduling.Scheduler;
import sdk.base.common.time.TimeSource;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.logging.Logger;
import sighting.processing.Dispatcher;
import sighting.processing.TaskRunner;
import app.places.manager.Executor;

public class ProximityServiceConfig {
    public GimbalConfig settings;
    public final BeaconScanner scanner;
    public Scheduler scheduler;
    public PersistenceImpl storage;
    public TaskRunner network;
    public TimeSource clock;
    /**
     * Filled from getTelemetry, even though it shares the GimbalConfig type with settings.
     */
    public GimbalConfig telemetry;

    /**
     * One logger shared by all instances, named after this class.
     */
    public static final Logger logger = new Logger(ProximityServiceConfig.class.getName());
    public final Executor executor;
    public final Dispatcher jobQueue;

    public ProximityServiceConfig(Executor executor, Dispatcher queue, ComponentProvider components) {
        this.executor = executor;
        this.jobQueue = queue;
        this.scanner = components.getBluetoothScanner();
        this.scheduler = components.getScheduler();
        this.clock = components.getTimeSource();
        this.telemetry = components.getTelemetry();
    }
}
