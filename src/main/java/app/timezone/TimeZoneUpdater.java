/*
 * Decides whether the device's time zone differs from the one the server last accepted, and if so
 * reports it. The stored id and the current zone are compared first by id and then by their offset
 * at this moment. A real change is appended to the shared history list, which is trimmed and
 * written back to prefs. A PUT follows unless the history holds four recent changes, and a
 * successful PUT stores the new id so later calls return early.
 */
package app.timezone;

import sdk.base.common.time.TimeSource;
import app.rest.client.PutRequestHandler;
import app.rest.client.RestTransport;
import app.rest.client.RestUrlBuilder;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.logging.Logger;
import app.support.async.callbacks.ResponseCallback;

import json.reflect.JsonConversionException;
import json.reflect.Serializer;

import java.util.TimeZone;

/**
 * Registers timezone change with server.
 */
public class TimeZoneUpdater {
    public static final Logger LOG = new Logger(TimeZoneUpdater.class.getName());
    public final RestTransport transport;
    public PersistenceStore prefs;
    public TimeZoneChangeHistory history;
    public TimeSource clock;
    public final RestUrlBuilder apiConfig;

    public TimeZoneUpdater(RestTransport transport, RestUrlBuilder apiConfig, PersistenceStore prefs, TimeSource clock,
                           TimeZoneChangeHistory history) {
        this.transport = transport;
        this.apiConfig = apiConfig;
        this.prefs = prefs;
        this.clock = clock;
        this.history = history;
    }

    public void syncTimeZone() {
        String serverTimeZoneId;
        synchronized (prefs) {
            // This is null until a PUT has succeeded, and then any local zone is treated as a
            // change.
            serverTimeZoneId = prefs.preferences.preferences.getString("User_Time_Zone", null);
        }
        TimeZone localTimeZone = clock.currentTimeZone();

        // Some timezones can have their ID change without actually changing right now.
        // We'll consider these equivalent and ignore the ID discrepancy.
        boolean equivalentTimeZones = false;
        if (serverTimeZoneId != null) {
            if (serverTimeZoneId.equals(localTimeZone.getID())) {
                equivalentTimeZones = true;
            } else {
                // An unknown id gives GMT here, so it only matches a local zone whose offset is
                // currently zero.
                TimeZone serverTimeZone = TimeZone.getTimeZone(serverTimeZoneId);
                long now = clock.currentTimeMillis();
                // Offsets are compared at one instant: two different ids that are both at UTC+1
                // now count as equivalent, even if their daylight saving rules differ later.
                if (serverTimeZone.getOffset(now) == localTimeZone.getOffset(now)) {
                    equivalentTimeZones = true;
                }
            }
        }

        if (equivalentTimeZones) {
            return;
        }

        // Record this change, keeping at most the last four changes within the history window.
        history.changeTimes.add(history.clock.currentTimeMillis());
        // Times are appended in order, so index 0 is the oldest. The loop keeps at most four
        // entries, all within the window, and with five entries the oldest goes regardless of its
        // age.
        while (history.changeTimes.size() > 4 || (history.changeTimes.size() > 0
                && history.changeTimes.get(0) < history.clock.currentTimeMillis() - TimeZoneChangeHistory.HISTORY_WINDOW_MS)) {
            history.changeTimes.remove(0);
        }
        synchronized (history.prefs) {
            Serializer serializer = new Serializer();
            try {
                String serialized = serializer.toJsonString(history.changeTimes.toArray());
                history.prefs.preferences.putString("Time_Zone_Change_Times", serialized);
            } catch (JsonConversionException ignored) {
            }
        }

        // Too many recent changes: skip the server update.
        if (history.changeTimes.size() <= 3) {
            // This is reached only with three or fewer entries, so a fourth change inside the
            // window records its time but sends nothing.
            String updatedTimeZone = localTimeZone.getID();
            String uri = apiConfig.buildUserUrl("v4", "timezone");
            new PutRequestHandler(transport).invoke(uri, null, updatedTimeZone, null, new ResponseCallback<Void>() {

                @Override
                public void onUpdateFailed(int code, String message) {
                    // The stored id is left unchanged, so the next sync sees the mismatch again
                    // and appends another change time.
                    String failureMessage = "Failed to update time zone: " + message;
                    LOG.warn(failureMessage);
                }

                @Override
                public void onUpdateSucceeded(Void data) {
                    synchronized (prefs) {
                        prefs.preferences.putString("User_Time_Zone", updatedTimeZone);
                    }
                }
            });
        }
    }
}
