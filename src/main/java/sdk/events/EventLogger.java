package sdk.events;

import android.app.Application;
import android.os.Bundle;

import app.util.Logger;

/**
 * The app's event log for analytics: each event (and its parameters) goes to the app's log.
 */
public class EventLogger {
    public static EventLogger create(Application application) {
        return new EventLogger();
    }

    public void logEvent(String name) {
        Logger.logMessage("event", name);
    }

    public void logEventWithParams(String name, Bundle params) {
        Logger.logMessage("event", name + " " + params);
    }
}
