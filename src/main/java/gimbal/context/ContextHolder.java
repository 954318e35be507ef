/*
 * Holds the Android Context that SharedPreferencesCache reads through the static shared field.
 */
package gimbal.context;

import android.content.Context;

public class ContextHolder {
    public static ContextHolder shared;
    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
