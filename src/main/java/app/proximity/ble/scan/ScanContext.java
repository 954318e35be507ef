/*
 * Bundles the dispatcher and time source that scanners share and pass around together.
 */
package app.proximity.ble.scan;

import sdk.base.common.time.TimeSource;
import sighting.processing.Dispatcher;

public class ScanContext {
    public Dispatcher dispatcher;
    public TimeSource clock;

    public ScanContext(Dispatcher dispatcher, TimeSource clock) {
        this.dispatcher = dispatcher;
        this.clock = clock;
    }
}
