/*
 * Returns the application context when the given context has one, otherwise the given context
 * itself.
 */
package app.instantapps.parcel;

import android.content.Context;

public final class ContextUtils {
    public static Context getAppContext(Context context) {
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
