package app.places.bootstrap.services;

import android.content.Context;

/**
 * What the consent request keeps to upload, in the app it runs in.
 */
public class UploadStore {
    public final Context context;

    public UploadStore(Context context) {
        this.context = context;
    }
}
