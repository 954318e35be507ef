package com.taldanex.joos.business.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.taldanex.joos.R;
import com.taldanex.joos.business.web.CommonWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About us, help and delete account (the personal menu's pages). */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Test
    public void helpOpensTheFaqAndTheChatPagesAndCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.btn_show_me).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("http://help-center.example/#/faqs", faq.getStringExtra("url"));
        assertEquals(activity.getString(R.string.show_me), faq.getStringExtra("toolBarTitle"));

        activity.findViewById(R.id.btn_chat).performClick();
        assertEquals("http://help-center.example/#/chat/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.v_click).performClick();
        assertTrue(activity.isFinishing());
    }
}
