package sdk.tracking;

import java.util.LinkedHashMap;
import java.util.Map;

import app.util.Logger;

/**
 * A tracked event built from its name and parameters; send() records it in the app's log.
 */
public class EventBuilder {
    public final String name;
    public final Map<String, String> params = new LinkedHashMap<>();

    public EventBuilder(String name) {
        this.name = name;
    }

    public static EventBuilder forEvent(String name) {
        return new EventBuilder(name);
    }

    public EventBuilder param(String key, String value) {
        params.put(key, value);
        return this;
    }

    public EventBuilder build() {
        return this;
    }

    public void send() {
        Logger.logMessage("track", name + (params.isEmpty() ? "" : " " + params));
    }
}
