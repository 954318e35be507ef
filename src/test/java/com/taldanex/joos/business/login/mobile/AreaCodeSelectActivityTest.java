/*
 * Checks the area code picker: its title and full list appear on setup, typing in the search field
 * filters the list, and clicking a row sets RESULT_OK with the code, without a plus sign, under
 * "key" and finishes. Measuring with unspecified specs and laying out at 1080 by 1920 makes the
 * list bind its rows, so its first child can be clicked.
 */
package com.taldanex.joos.business.login.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.taldanex.joos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaCodeSelectActivityTest {

    @Test
    public void listsTheCodesFiltersThemAndReturnsThePickedOne() {
        AreaCodeSelectActivity activity = Robolectric.buildActivity(AreaCodeSelectActivity.class).setup().get();
        assertEquals(activity.getString(R.string.title_area_code_select),
                ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
        int all = activity.data.size();
        assertTrue(all > 1);
        assertEquals(all, activity.adapter.getItemCount());

        ((EditText) activity.findViewById(R.id.et_search)).setText("China");
        // Filtering takes effect as soon as the text is set, with no looper idle needed.
        assertEquals(1, activity.data.size());
        activity.recyclerView.measure(0, 0);
        activity.recyclerView.layout(0, 0, 1080, 1920);
        activity.recyclerView.getChildAt(0).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("86", shadowOf(activity).getResultIntent().getStringExtra("key"));
        assertTrue(activity.isFinishing());
    }
}
