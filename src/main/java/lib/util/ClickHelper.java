package lib.util;

import android.app.Activity;
import android.view.View;

import app.util.Logger;

/**
 * Records a click (screen and view) in the app's log.
 */
public final class ClickHelper {
    private ClickHelper() {
    }

    public static void recordClick(Activity activity, View view) {
        String name = view.getId() == View.NO_ID ? "no-id" : activity.getResources().getResourceEntryName(view.getId());
        Logger.log("click", activity.getClass().getSimpleName() + " " + name);
    }
}
