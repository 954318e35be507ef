/*
 * Smooths RSSI readings per identifier and returns an averaged value in whole dBm, or null when
 * nothing is known yet. Readings are scaled by 1000 and kept in an RssiHistory created on first
 * use. A gap of 2 seconds or more since the last sample resets that history. Jumps of 5 dBm or
 * more are replaced by the prior smoothed value until three come in a row. The result is the
 * integer mean of the stored smoothed values, whose count is the window size read through valueOr
 * with 3 as the fallback argument.
 */
package sighting.processing;

import sdk.base.common.time.TimeSource;
import app.places.bootstrap.storage.GimbalConfig;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class RssiSmoother {
    public Map<String, RssiHistory> histories;
    public TimeSource clock;
    public GimbalConfig config;

    public RssiSmoother(TimeSource clock, GimbalConfig config) {
        this.clock = clock;
        this.config = config;
        histories = Collections.synchronizedMap(new HashMap<String, RssiHistory>());
    }

    public Integer smooth(int rssi, String identifier) {
        RssiHistory history;

        // Lookup and insert run under one lock on the map, so two threads that see the same new
        // identifier end up sharing a single history.
        synchronized (histories) {
            history = histories.get(identifier);

            if (history == null) {
                history = new RssiHistory(clock, config);
                histories.put(identifier, history);
            }
        }

        // The lock is per history: readings for different identifiers are smoothed in parallel,
        // and readings for one identifier one at a time.
        synchronized (history) {
            // Working in thousandths of a dBm keeps three decimal places through the integer
            // averaging until the final division.
            rssi = rssi * 1000;

            if (rssi >= -25000) {
                // values from -25 upwards are not smoothed; the last smoothed value is returned
                if (history.smoothedRssi != null) {
                    // Such a reading is neither stored nor timestamped, and the value returned is
                    // the last accepted reading, not the average.
                    return history.smoothedRssi / 1000;
                } else {
                    // Null until a reading below -25 dBm has been accepted for this identifier.
                    return null;
                }
            } else {
                // Taken before any trimming; it becomes the new sample's time.
                long now = history.clock.now();

                if (history.samples.size() > 0) {
                    RssiHistory.Sample priorMostRecent = history.samples.get(history.samples.size() - 1);

                    if (history.clock.now() - priorMostRecent.time < 2000) {
                        history.config.ensureLoaded();
                        int targetSampleCount = history.config.valueOr(history.config.settings
                                .getSmoothingWindow(), 3);

                        // Removing one entry once a list reaches the window size, before the add,
                        // holds it at the window: with window 3 and three samples, the oldest goes
                        // and the new one makes three again.
                        if (history.samples.size() >= targetSampleCount) {
                            history.samples.remove(0);
                        }
                        history.config.ensureLoaded();
                        if (history.smoothedValues.size() >= history.config.valueOr(history.config.settings
                                .getSmoothingWindow(), 3)) {
                            history.smoothedValues.remove(0);
                        }
                    } else {
                        // more than 2 seconds from last value. reset history
                        history.smoothedRssi = null;
                        history.smoothedValues.clear();
                        history.samples.clear();
                        history.outlierCount = 0;
                    }
                }

                RssiHistory.Sample sample = history.new Sample(rssi, now);

                history.samples.add(sample);

                // The first sample after creation or a reset becomes the smoothed value outright
                // and is returned unaveraged.
                if (history.samples.size() == 1) {
                    history.smoothedValues.add(rssi);
                    history.smoothedRssi = rssi;
                    return rssi / 1000;
                } else {
                    // smoothedRssi is non-null here, because the earlier sample in this run set
                    // it.
                    int diff = Math.abs(history.smoothedRssi - rssi);

                    // A jump of 5 dBm or more counts as an outlier, and the previous smoothed
                    // value is stored in its place, so one spike barely moves the mean.
                    if (diff >= 5000) {
                        history.outlierCount++;
                        if (history.outlierCount >= 3) {
                            history.outlierCount = 0;
                            history.smoothedRssi = rssi;
                            history.smoothedValues.add(rssi);

                            // The third outlier in a row is taken as a real level change, and up
                            // to four of the latest smoothed slots are overwritten with raw
                            // readings. Both lists are trimmed and grown in step, so index i names
                            // the same reading in each.
                            for (int i = history.samples.size() - 1, n = Math.max(0, i - 3); i >= n; i--) {
                                history.smoothedValues.set(i, history.samples.get(i).rssi);
                            }
                        } else {
                            history.smoothedValues.add(history.smoothedRssi);
                        }
                    } else {
                        // An in-range reading ends any outlier run.
                        history.smoothedValues.add(rssi);
                        history.smoothedRssi = rssi;
                        history.outlierCount = 0;
                    }
                    int sum = 0;

                    for (int value : history.smoothedValues) {
                        sum += value;
                    }
                    // With window 3, readings -60, -62 and then -80 leave [-60000, -62000, -62000]
                    // once the outlier is replaced, giving sum -184000, mean -61333 and a return
                    // of -61; integer division truncates toward zero.
                    return sum / history.smoothedValues.size() / 1000;
                }
            }
        }
    }
}
