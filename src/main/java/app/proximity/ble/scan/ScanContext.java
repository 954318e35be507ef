package app.proximity.ble.scan;

import sdk.base.common.time.TimeSource;
import sighting.processing.Dispatcher;

/**
 * Groups the dispatcher and clock that scanners are built with.
 */
public class ScanContext {
    public Dispatcher ruleSet;
    public TimeSource clock;

    public ScanContext(Dispatcher dispatcher, TimeSource clock) {
        this.ruleSet = dispatcher;
        this.clock = clock;
    }
}
