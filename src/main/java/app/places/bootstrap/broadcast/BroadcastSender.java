package app.places.bootstrap.broadcast;

import android.content.Context;

/**
 * Sends the SDK's broadcasts within the app.
 */
public class BroadcastSender {
    public final Context context;

    public BroadcastSender(Context context) {
        this.context = context;
    }
}
