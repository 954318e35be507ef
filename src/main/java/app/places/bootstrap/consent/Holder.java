package app.places.bootstrap.consent;

import android.app.Application;

/**
 * The application the SDK's consent belongs to, kept once the SDK starts.
 */
public class Holder {
    public static Holder instance;
    public final Application application;

    public Holder(Application application) {
        this.application = application;
    }
}
