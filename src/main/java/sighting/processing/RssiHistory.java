/*
 * Keeps per-identifier smoothing state that RssiSmoother reads and rewrites while holding this
 * object's lock: recent raw samples with their times, the values averaged for output, the current
 * smoothed reading and a run count of outlier readings.
 */
package sighting.processing;

import sdk.base.common.time.TimeSource;
import app.places.bootstrap.storage.GimbalConfig;

import java.util.ArrayList;
import java.util.List;

public class RssiHistory {
    public List<Integer> smoothedValues;
    public List<Sample> samples;
    public Integer smoothedRssi;
    public TimeSource clock;
    public int outlierCount;
    public GimbalConfig config;

    public RssiHistory(TimeSource clock, GimbalConfig config) {
        this.clock = clock;
        this.config = config;
        this.outlierCount = 0;
        samples = new ArrayList<Sample>();
        smoothedValues = new ArrayList<Integer>();
    }

    public class Sample {
        public int rssi;
        public long time;

        public Sample(int rssi, long time) {
            this.rssi = rssi;
            this.time = time;
        }
    }
}
