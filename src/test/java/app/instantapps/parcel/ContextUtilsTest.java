/*
 * Checks that ContextUtils.getAppContext returns the runtime Application itself whether it is
 * given an Activity or that Application.
 */
package app.instantapps.parcel;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextUtilsTest {
    @Test
    public void activityContextGivesTheApplication() {
        // An activity created through Robolectric is attached to the runtime application, so its
        // application context must be that same object.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, ContextUtils.getAppContext(activity));
        assertSame(app, ContextUtils.getAppContext(app));
    }
}
