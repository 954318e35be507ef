/*
 * Drives the personal menu's about-us, help and delete-account screens under Robolectric against a
 * TestBackend that is created before each test and stopped after it. Each test builds its
 * activity, clicks views, then checks texts, started intents, toasts and the session token.
 * Backend answers arrive asynchronously, so the private waitFor keeps running the main looper
 * until a supplier returns a non-null value.
 */
package com.taldanex.joos.business.main.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.ApiRequests;
import app.session.LoginType;
import app.session.UserSession;
import testsupport.TestBackend;

import com.taldanex.joos.R;
import com.taldanex.joos.business.web.CommonWebActivity;
import com.taldanex.joos.dialog.CommonConfirmV2Dialog;
import com.taldanex.joos.model.resp.LoginResp;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About us, help and delete account (the personal menu's pages), on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {
    private TestBackend server;

    @Before
    public void startBackend() {
        server = new TestBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void aboutUsShowsTheVersionAndTheBusinessInfo() {
        AboutUsActivity activity = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("2.0.7", ((TextView) activity.findViewById(R.id.tv_version_name)).getText().toString());
        TextView mail = activity.findViewById(R.id.tv_help_link);
        // The mail text is filled in only after setup returns, so the lambda returns null while
        // the text is still empty, and that keeps waitFor looping.
        waitFor(() -> mail.getText().length() > 0 ? mail : null);
        assertEquals("support@example.com", mail.getText().toString());
        assertEquals("http://127.0.0.1/", ((TextView) activity.findViewById(R.id.tv_website)).getText().toString());
    }

    @Test
    public void helpOpensTheFaqAndTheChatPagesAndCloses() {
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        activity.findViewById(R.id.btn_show_me).performClick();
        Intent faq = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals("https://help-center.example/#/faqs", faq.getStringExtra("url"));
        assertEquals(activity.getString(R.string.show_me), faq.getStringExtra("toolBarTitle"));

        activity.findViewById(R.id.btn_chat).performClick();
        assertEquals("https://help-center.example/#/chat/", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));

        activity.findViewById(R.id.v_click).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deleteAccountNeedsTheTickAndAConfirmThenGoesToLogin() {
        HashMap<String, String> login = new HashMap<>(); // signed in with Google, as the login screen posts it
        login.put("clientType", LoginType.GOOGLE_ANDROID.getType());
        login.put("userId", "g-1");
        login.put("idToken", "id-token");
        AtomicReference<LoginResp> signedIn = new AtomicReference<>();
        // The login result is delivered through the main looper, so waitFor(signedIn::get) polls
        // until the subscriber has stored it. Its access token then goes into the session so that
        // the delete request runs as this user.
        ApiRequests.login(login).subscribe(r -> signedIn.set(r.getResultBean(LoginResp.class)));
        UserSession.getInstance().setAccessToken(waitFor(signedIn::get).accessToken);

        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        // With the checkbox unticked, the click only shows a toast and opens no dialog.
        activity.findViewById(R.id.btn_delete).performClick();
        assertEquals(activity.getString(R.string.must_check_the_statement), ShadowToast.getTextOfLatestToast());

        // Runs the pending main-thread work left by the first click before the box is ticked and
        // the button is clicked again.
        shadowOf(Looper.getMainLooper()).idle();
        ((CheckBox) activity.findViewById(R.id.cb_has_read)).setChecked(true);
        activity.findViewById(R.id.btn_delete).performClick();
        // The confirm dialog is added as a fragment, possibly by a posted transaction, so the
        // fragment list is polled until a CommonConfirmV2Dialog is among them.
        Fragment dialog = waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommonConfirmV2Dialog).findFirst().orElse(null));
        dialog.getView().findViewById(2131361967).performClick(); // confirm

        // The login screen is started asynchronously after the delete call returns. The test
        // expects the isLogoff extra set to true, the session token emptied to "" and this
        // activity finishing.
        Intent next = waitFor(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals("com.taldanex.joos.business.login.LoginActivity", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isLogoff", false));
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertTrue(activity.isFinishing());
    }

    /** Answers arrive on the main thread: runs its looper until there is one. */
    private static <T> T waitFor(Supplier<T> answer) {
        // Polls up to 250 rounds of a 20 ms sleep, a main-looper idle and one ask, so it gives up
        // after about 5 s. The first ask only happens after a sleep and an idle.
        T t = null;
        for (int i = 0; i < 250 && t == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt during the sleep fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
            t = answer.get();
        }
        // A supplier that still returns null after every round fails the test, so callers never
        // receive null.
        if (t == null) throw new AssertionError("no answer");
        return t;
    }
}
