package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.api.ApiRequests;
import app.net.ApiClient;
import app.session.LoginType;
import app.session.UserSession;
import backend.Backend;

import com.adyen.checkout.dropin.TestCard;
import com.google.gson.JsonElement;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.net.ApiResult;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The backend stand-in on a free port, the app's API client pointed at it, and a user logged in as the login screens do. */
public final class TestBackend {
    public final Backend backend;
    /** What the stand-in printed (its picture and SMS codes among it). */
    public final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final List<ActivityController<?>> screens = new ArrayList<>();

    public TestBackend() {
        PrintStream out = System.out;
        System.setOut(new PrintStream(console, true));
        try {
            backend = Backend.start(0);
        } finally {
            System.setOut(out);
        }
        ApiClient.getInstance().init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + backend.port() + "/");
        UserSession.instance = null;
    }

    public void logIn(String mobile) {
        Map<String, String> captcha = new HashMap<>();
        captcha.put("captchaType", "LOGIN");
        captcha.put("clientType", LoginType.MOBILE_ANDROID.getType());
        captcha.put("mobile", mobile);
        call(ApiRequests.generateCaptcha(captcha));
        VerifyCodeReqV2 req = new VerifyCodeReqV2();
        req.clientTypeEnum = LoginType.MOBILE_ANDROID.getType();
        req.captcha = printed("picture code for " + mobile + ": ");
        req.mobile = mobile;
        req.internationalCode = "44";
        req.currentKey = System.currentTimeMillis();
        call(ApiRequests.sendVerifyCodeV2(req));
        Map<String, String> login = new HashMap<>();
        login.put("internationalCode", "44");
        login.put("clientType", LoginType.MOBILE_ANDROID.getType());
        login.put("mobile", mobile);
        login.put("msgVerificationCode", printed("your code is "));
        UserSession.getInstance().setAccessToken(call(ApiRequests.login(login)).getResultBean(LoginResp.class).accessToken);
    }

    private String printed(String before) {
        String text = console.toString();
        return text.substring(text.lastIndexOf(before) + before.length()).split("\\s")[0];
    }

    /** Runs the main looper until the request's answer is there. */
    public static <T> ApiResult<T> call(Observable<ApiResult<T>> request) {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.subscribe(answer::set, answer::set);
        waitFor(() -> answer.get() != null);
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof ApiResult && ((ApiResult<?>) answer.get()).success);
        @SuppressWarnings("unchecked") ApiResult<T> result = (ApiResult<T>) answer.get();
        return result;
    }

    /** Lets the backend answer and the main looper run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** A screen set up as the app starts it; stop() destroys it, as the system does once a screen is done. */
    public <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Destroys the screens opened here (their pollers, disposed on destroy, would call later tests' backends with no login)
     * and takes back a test card handed to the drop-in;
     * also lets the posted work run, ButterKnife's re-enabling of clicks among it (a dropped one leaves clicks off for later tests). */
    public void stop() {
        screens.forEach(ActivityController::close);
        shadowOf(Looper.getMainLooper()).idle();
        TestCard.enter(null);
        backend.stop();
    }
}
