/*
 * Checks how ApiObserver delivers backend answers: data on success, a code and message on failure,
 * a return to login when the token has expired, and the HTTP status when the request itself fails.
 * Each test subscribes a Recording subclass that stores what it receives in the got array, then
 * polls with await until it arrives. A fresh backend is started before each test and stopped after
 * it.
 */
package com.taldanex.joos.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.taldanex.joos.business.login.LoginActivity;
import com.taldanex.joos.business.login.LoginUserInfoActivity;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.model.resp.VersionResp;

import app.api.ApiRequests;
import com.my.commonlib.app.AppHolder;
import app.api.CouponService;
import app.net.ApiClient;
import app.session.UserSession;
import testsupport.TestBackend;


import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app's answer envelope, as ApiObserver hands it on, from the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ApiObserverTest {
    private TestBackend server;
    /**
     * got[0] holds the data on success or the code on failure; got[1] holds the failure message.
     */
    private final Object[] got = new Object[2];

    @Before
    public void startBackend() {
        server = new TestBackend();
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    /**
     * Up to 300 rounds, each running 50 ms of main-looper time and sleeping 10 ms so network
     * threads can answer, about 3 s of real sleep in all; the final assert fails the test if the
     * condition never held.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** An observer of the kind the screens write: its data type is its class's type argument. */
    private abstract class Recording<T> extends ApiObserver<T> {
        @Override
        public void onSuccess(T t) {
            got[0] = t;
        }

        @Override
        public void onFailure(int code, String message) {
            // super is called so the observer's own failure handling still runs before the code
            // and message are recorded.
            super.onFailure(code, message);
            got[0] = code;
            got[1] = message;
        }
    }

    @Test
    public void successPassesTheDataOn() throws Exception {
        ApiRequests.fetchVersion("JOOS", "android").subscribe(new Recording<VersionResp>() {});
        await(() -> got[0] != null);
        assertEquals("2.0.7", ((VersionResp) got[0]).maxVer);
    }

    @Test
    public void anExpiredLoginGoesBackToTheLoginScreen() throws Exception {
        // An unknown token with the full-profile flag set: the info screen's request is answered
        // as expired.
        UserSession.getInstance().setAccessToken("gone");
        UserSession.getInstance().setFull(true);
        Activity info = Robolectric.buildActivity(LoginUserInfoActivity.class).setup().get(); // it asks for the user's info
        await(info::isFinishing);
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        // The expiry clears both the token and the full flag.
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertTrue(!UserSession.getInstance().isFull());

        UserSession.getInstance().setAccessToken("gone");
        // With no screen to finish, the expiry shows a toast instead of opening login.
        AppHolder.getInstance().getActivityStack().clear(); // the app is in the background: no screen on top
        ApiRequests.fetchUserInfo().subscribe(new Recording<UserInfoResp>() {});
        await(() -> "".equals(UserSession.getInstance().getAccessToken()));
        assertEquals("Please log in again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherErrorIsShownAndHandedOn() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Map<String, String> params = new HashMap<>();
        params.put("internationalCode", "44");
        params.put("clientType", "MOBILE_ANDROID");
        params.put("mobile", "7700900123");
        params.put("msgVerificationCode", "0000"); // no code was sent
        ApiRequests.login(params).subscribe(new Recording<LoginResp>() {});
        await(() -> got[0] != null);
        // A failure other than the expired code is handed to onFailure.
        assertTrue((Integer) got[0] != ApiObserver.LOGIN_EXPIRED_CODE);
        // got[1] is read only after got[0] is set, so the message is already recorded when
        // compared with the toast.
        await(() -> got[1].equals(ShadowToast.getTextOfLatestToast())); // the login screen shows it as a toast
    }

    @Test
    public void anHttpErrorArrivesAsItsStatus() throws Exception {
        Map<String, String> params = new HashMap<>(); // a sign-in provider's login
        params.put("clientType", "FACEBOOK_ANDROID");
        params.put("inputToken", "t");
        params.put("userId", "u1");
        ApiRequests.login(params).subscribe(new Recording<LoginResp>() {});
        await(() -> got[0] != null);
        // The token from that login authenticates the next request, so its failure comes from the
        // path and not from the session.
        UserSession.getInstance().setAccessToken(((LoginResp) got[0]).accessToken);
        // Cleared so the next await waits for the new answer rather than the login's.
        got[0] = null;
        // With the client based on a path the backend does not serve, the call fails at the HTTP
        // level and its status, 404, arrives as the failure code.
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.backend.port() + "/old/");
        CouponService.releaseDirectCoupon("1").subscribe(new Recording<String>() {}); // a path the backend doesn't serve
        await(() -> got[0] != null);
        assertEquals(404, got[0]);
    }
}
