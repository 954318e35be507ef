/*
 * Fans each sighting out to registered handlers and keeps the scanner running only while handlers
 * exist. Registration flows through ListenerList, whose first-listener and last-listener hooks
 * call resumeScanning and pauseScanning; Bluetooth state changes do the same. The scanning flag
 * records whether start was issued, so repeated resumes or pauses change nothing. processSighting
 * adjusts the transmitter's temperature, optionally logs the reading against the configured
 * arrival and departure thresholds, then calls every handler in turn.
 */
package sighting.processing;

import app.places.logging.Logger;
import app.core.places.beacons.rssi.RssiThresholds;
import app.core.proximity.sighting.processing.tracking.Tracker;
import app.core.proximity.sighting.processing.tracking.TrackerImpl;
import app.proximity.ble.scan.ScanListener;
import app.proximity.ble.scan.Scanner;
import app.core.proximity.sighting.settings.Settings;
import app.core.proximity.sighting.settings.SettingsSource;
import gimbal.beacon.BeaconManager;
import app.places.manager.Executor;
import com.ralrelix.proximity.core.sighting.Sighting;
import com.ralrelix.proximity.impl.TransmitterInternal;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SightingProcessor implements ScannerControl, ScanListener {

    public static Logger log = new Logger(SightingProcessor.class.getName());

    public final Tracker tracker;
    public final ListenerRegistry lastSeen;
    public ListenerList handlers;
    public Scanner scanner;
    public AtomicBoolean scanning;

    /**
     * scanner is not assigned by this constructor; while it is null, resumeScanning, pauseScanning
     * and onStateChange do nothing.
     */
    public SightingProcessor(Settings local, Map persistent) {
        this.tracker = new TrackerImpl(this, new SettingsSource(), local, persistent);
        this.lastSeen = BeaconManager.getInstance().getBus();
        // The handler registry carries the executor's RssiThresholds, which processSighting reads
        // for logging.
        this.handlers = new ListenerList(Executor.getInstance().getRssiThresholds());
        this.scanning = new AtomicBoolean(false);
    }

    /**
     * Starts only when a scanner is set, at least one handler is registered, scanning is not
     * already on and scanner.canStart() agrees.
     */
    public synchronized void resumeScanning() {
        if (scanner != null) {
            int size;
            // The size is read under the registry's lock, so it matches concurrent registration.
            synchronized (handlers) {
                size = handlers.listeners.size();
            }
            if (size > 0 && !scanning.get() && scanner.canStart()) {
                scanner.start();
                scanning.set(true);
            }
        }
    }

    /**
     * Stops only a scanner this class started, judging by the scanning flag.
     */
    public synchronized void pauseScanning() {
        if (scanner != null && scanning.get()) {
            scanner.stop();
            scanning.set(false);
        }
    }

    @Override
    public void onStateChange(int state) {
        if (scanner != null) {
            // Only STATE_ON and STATE_OFF act; any other adapter state is ignored.
            switch (state) {
                case android.bluetooth.BluetoothAdapter.STATE_ON:
                    resumeScanning();
                    break;
                case android.bluetooth.BluetoothAdapter.STATE_OFF:
                    pauseScanning();
                    break;
            }
        }
    }

    /**
     * Synchronized, so sightings are processed one at a time and never interleave with resume or
     * pause.
     */
    public synchronized void processSighting(Sighting sighting, TransmitterInternal transmitter) {
        // a temperature reading of -70 is reported as Integer.MAX_VALUE
        if (transmitter.getTemperature() == -70) {
            transmitter.setTemperature(Integer.MAX_VALUE);
        }

        // Logging happens only when thresholds are active and sighting logging is on.
        RssiThresholds thresholds = handlers.config;
        if (thresholds.active && thresholds.logSightings) {
            // With neither arrival nor departure RSSI configured, both are logged as ANY; if only
            // one is set, null is passed for the other.
            if (thresholds.rssiConfig.getArrivalRssi() == null && thresholds.rssiConfig.getDepartureRssi() == null) {
                RssiThresholds.log.delegate.debug(
                        "Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]",
                        new Object[]{transmitter.getName(), sighting.getRssi(), "ANY", "ANY"});
            } else {
                RssiThresholds.log.delegate.debug(
                        "Sighted '{}' with RSSI [{}]. Configured Arrival RSSI [{}], configured Departure RSSI [{}]",
                        new Object[]{transmitter.getName(), sighting.getRssi(),
                                thresholds.rssiConfig.getArrivalRssi(), thresholds.rssiConfig.getDepartureRssi()});
            }
        }

        // Handlers run synchronously on the caller's thread while this object's lock is held.
        for (SightingHandler interested : handlers) {
            try {
                interested.handle(sighting, transmitter);
            } catch (Exception ex) {
                // a failing handler does not stop delivery to the others
            }
        }
    }

    /**
     * An inner class, so its hooks reach the enclosing processor's resume and pause.
     */
    public class ListenerList extends sdk.base.core.listener.ListenerRegistry<SightingHandler> {

        public RssiThresholds config;

        public ListenerList(RssiThresholds config) {
            this.config = config;
        }

        @Override
        public void onFirstListener() {
            // resumeScanning re-checks the handler count and scanner state, so a call while the
            // scanner is unset or already running changes nothing.
            resumeScanning();
        }

        @Override
        public void onLastListener() {
            // pauseScanning stops nothing unless the scanning flag is set.
            pauseScanning();
        }
    }

}
