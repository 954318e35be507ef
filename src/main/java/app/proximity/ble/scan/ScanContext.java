package app.proximity.ble.scan;

import app.sdk.places.state.Clock;
import sighting.processing.Dispatcher;

/**
 * Groups the dispatcher and clock that scanners are built with.
 */
public class ScanContext {
    public Dispatcher ruleSet;
    public Clock clock;

    public ScanContext(Dispatcher dispatcher, Clock clock) {
        this.ruleSet = dispatcher;
        this.clock = clock;
    }
}
