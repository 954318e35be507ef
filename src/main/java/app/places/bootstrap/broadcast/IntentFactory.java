package app.places.bootstrap.broadcast;

import android.content.Context;

/**
 * Builds the SDK's intents within the app.
 */
public class IntentFactory {
    public final Context context;

    public IntentFactory(Context context) {
        this.context = context;
    }
}
