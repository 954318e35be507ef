/*
 * Checks that PreferenceStore, once AppHolder holds the application, returns false for an unset
 * guide flag and reads back a boolean and a string under the keys that the guide, main and login
 * screens use.
 */
package core.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.my.commonlib.app.AppHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    @Test
    public void guideFlagWrittenUnderOneNameIsReadUnderTheOther() {
        // AppHolder receives the application before the store is first requested.
        AppHolder.getInstance().init(RuntimeEnvironment.getApplication());
        PreferenceStore store = PreferenceStore.getInstance();
        // first run: nothing stored yet, so the guide is shown
        assertFalse(store.getBoolean("hasGuided"));
        store.putBoolean("hasGuided", true);          // GuideActivity
        assertTrue(store.getBoolean("hasGuided")); // MainActivity
        store.putString("areaNum", "+44");           // MobileLoginActivity
        assertEquals("+44", store.getString("areaNum"));
    }
}
