/*
 * Checks the shared web screen: it loads the url extra into its WebView and shows the toolBarTitle
 * extra as the toolbar title. open builds the activity from those two extras, and the WebView
 * shadow reports the url actually loaded, which lets the second test see the user suffix the
 * screen appends to chat pages.
 */
package com.taldanex.joos.business.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.taldanex.joos.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;

@RunWith(RobolectricTestRunner.class)
public class CommonWebActivityTest {

    private CommonWebActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebActivity.class)
                .putExtra("url", url).putExtra("toolBarTitle", "Help");
        return Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithItsTitle() {
        // A url outside the chat path loads unchanged.
        CommonWebActivity activity = open("http://portal.example/#/term");
        assertEquals("http://portal.example/#/term", shadowOf(activity.webview).getLastLoadedUrl());
        assertEquals("Help", ((TextView) activity.findViewById(R.id.tv_toolbar_title)).getText().toString());
    }

    @Test
    public void chatPagesOfBothCallersGetTheUserSuffix() {
        // Chat urls of either host get the session's uid and the URL-encoded user name appended,
        // the space in the two-word name becoming a plus sign.
        UserSession.getInstance().setUid("10001");
        UserSession.getInstance().setUserName("Ann Lee");
        assertEquals("https://help-center.example/#/chat/10001/Ann+Lee",
                shadowOf(open("https://help-center.example/#/chat/").webview).getLastLoadedUrl());
        assertEquals("https://portal.example/#/chat/10001/Ann+Lee",
                shadowOf(open("https://portal.example/#/chat/").webview).getLastLoadedUrl());
    }
}
