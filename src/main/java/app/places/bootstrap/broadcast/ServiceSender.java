package app.places.bootstrap.broadcast;

import android.content.Context;

/**
 * Starts the SDK's services within the app.
 */
public class ServiceSender {
    public final Context context;

    public ServiceSender(Context context) {
        this.context = context;
    }
}
