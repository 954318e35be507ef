package gimbal.sync;

import sdk.core.platform.bluetooth.BluetoothScanner;
import sdk.core.platform.timing.Scheduler;
import sdk.core.platform.timing.TimeSource;
import sdk.core.services.ComponentProvider;
import sdk.core.services.telemetry.Telemetry;
import sdk.core.services.storage.KeyValueStore;
import sdk.core.logging.Logger;
import sdk.core.proximity.internal.events.Dispatcher;
import sdk.core.proximity.internal.events.TaskRunner;
import sdk.core.proximity.internal.config.Config;
import sdk.core.tasks.Executor;

public class ProximityServiceConfig {
    public Config settings;
    public final BluetoothScanner scanner;
    public Scheduler scheduler;
    public KeyValueStore storage;
    public TaskRunner network;
    public TimeSource clock;
    public Telemetry telemetry;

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
