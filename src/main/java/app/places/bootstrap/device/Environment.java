package app.places.bootstrap.device;

import android.content.Context;

/**
 * The application context the SDK asks the platform through.
 */
public class Environment {
    public final Context context;

    public Environment(Context context) {
        this.context = context.getApplicationContext();
    }
}
