/*
 * Drives the splash, guide, login, phone login, provider sign-in and user info screens through
 * Robolectric against a TestBackend started before each test. The backend answers on another
 * thread, so await alternates main looper time with real sleeps until a condition holds. Codes the
 * backend sends are read back from its console text by printed. The screen a step starts is taken
 * from the activity's shadow by next. Preferences and the session are set directly to steer which
 * route the splash takes.
 */
package com.taldanex.joos.business.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taldanex.joos.R;
import com.taldanex.joos.business.guide.GuideActivity;
import com.taldanex.joos.business.login.mobile.AreaCodeSelectActivity;
import com.taldanex.joos.business.login.mobile.MobileLoginActivity;
import com.taldanex.joos.business.login.mobile.MobileLoginPresenter;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.splash.SplashActivity;
import com.taldanex.joos.business.web.CommonWebActivity;
import com.taldanex.joos.dialog.CaptchaDialog;
import com.taldanex.joos.dialog.LoadingDialog;
import com.taldanex.joos.dialog.MobileAreaSelectDialog;
import com.taldanex.joos.dialog.UpdateDialog;
import com.taldanex.joos.model.req.VerifyCodeReq;

import app.session.UserSession;
import testsupport.TestBackend;
import core.prefs.PreferenceStore;

import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Splash, guide, login, phone login, sign-in providers and user info, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private TestBackend server;

    @Before
    public void startBackend() {
        server = new TestBackend();
    }

    @After
    public void stopBackend() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // ButterKnife's click debounce ends on the main looper
        server.stop();
    }

    /** Lets the main looper's clock and real time run until done (the backend answers on another thread). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 300 rounds of 50 ms looper time and 10 ms sleep, which is about 15 s on the
        // looper clock and 3 s of real time before giving up.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // Checked once more so that a timeout fails the test instead of returning quietly.
        assertTrue(done.getAsBoolean());
    }

    private String printed(String what) {
        // Matches whole lines that start with what and end with a single word after ": " or ":
        // your code is ", and captures that word. MULTILINE lets $ match at each line end, and
        // what is treated as a regex, so callers escape + as \\+. For example, the line "SMS to
        // +44 7700900456: your code is 1234" gives "1234".
        Matcher m = Pattern.compile(what + "[^\\n]*: (?:your code is )?(\\w+)\\s*$", Pattern.MULTILINE).matcher(server.console.toString());
        String last = null;
        while (m.find()) last = m.group(1);
        return last;
    }

    private static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call gives the next start
        // in order, or null once none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the first fragment of the type, or null. The await loops treat null as not
            // shown yet.
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    private static Intent splashThen(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so the video path is already set when it is
        // checked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(splash.videoView);
        assertTrue(video.getVideoPath().endsWith("/" + R.raw.splash_video));
        // Completing the video by hand is what moves the splash on. The intent it then starts is
        // its route.
        video.getOnCompletionListener().onCompletion(null);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void splashRoutesFirstRunToGuideThenLoginThenMainWithTheOrderExtras() {
        Intent extras = new Intent().putExtra("bizType", "1").putExtra("bizNo", "O1");
        // On first run the guided flag is unset, so the splash goes to the guide.
        assertEquals(GuideActivity.class.getName(), splashThen(extras).getComponent().getClassName());
        PreferenceStore.getInstance().putBoolean(GuideActivity.KEY_GUIDED, true);
        assertEquals(LoginActivity.class.getName(), splashThen(extras).getComponent().getClassName());
        // A token together with a full profile routes to main, and the biz extras are passed
        // through to it.
        UserSession.getInstance().setAccessToken("t");
        UserSession.getInstance().setFull(true);
        Intent main = splashThen(extras);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("1", main.getStringExtra("bizType"));
        assertEquals("O1", main.getStringExtra("bizNo"));
    }

    @Test
    public void splashPlaysOnWhenLocationIsRefusedButNotPastTheLicenceCheck() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A location refusal that comes back through onRequestPermissionsResult still lets the
        // video start once the looper has run.
        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowVideoView.START, shadowOf(splash.videoView).getCurrentVideoState());

        SplashActivity licensed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This splash differs from the first only in how the refusal arrives: through
        // onPermissionsDenied with this request code.
        licensed.onPermissionsDenied(-10000086, Collections.emptyList());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(licensed.permissionGranted);
        assertNotEquals(ShadowVideoView.START, shadowOf(licensed.videoView).getCurrentVideoState());
    }

    @Test
    public void guideShowsItsPagesOnceAndGoesToLogin() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(3, guide.viewPager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, guide.btnOk.getVisibility());
        // Jumps to the last of the three pages without animation. Idling then lets the page change
        // show the button and select the third dot.
        guide.viewPager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, guide.btnOk.getVisibility());
        assertTrue(guide.guideIndexView.getChildAt(2).isSelected());
        guide.btnOk.performClick();
        assertEquals(LoginActivity.class.getName(), next(guide).getComponent().getClassName());
        assertTrue(PreferenceStore.getInstance().getBoolean(GuideActivity.KEY_GUIDED));
    }

    @Test
    public void loginScreenOpensItsLinksAndTheForcedUpdate() throws Exception {
        // Both numbers are 2.0.10, and compared part by part 10 is above 7 in the last part, even
        // though as text "2.0.10" sorts below "2.0.7".
        server.backend.command("version 2.0.10 2.0.10");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> shown(login, UpdateDialog.class) != null);
        View close = shown(login, UpdateDialog.class).getDialog().findViewById(R.id.tv_later);
        assertEquals(View.INVISIBLE, close.getVisibility()); // minVer is above this build's 2.0.7, part by part
        assertFalse(UserSession.getInstance().isVerified());
        login.tvPolicy.performClick();
        Intent web = next(login);
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://portal.example/#/privacy", web.getStringExtra("url"));
        assertEquals(login.getString(R.string.privacy_agreement), web.getStringExtra("toolBarTitle"));
    }

    @Test
    public void phoneLoginWithPictureAndSmsCodes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_mobile_login).performClick();
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class, next(login)).setup().get();
        assertFalse(mobile.btnSend.isEnabled()); // no number, no code
        mobile.etMobile.setText("12345");
        mobile.btnSend.performClick();
        assertEquals(View.VISIBLE, mobile.tvWarn.getVisibility()); // a malformed number, no code either
        assertFalse(mobile.btnSend.isEnabled());
        // One second of looper time lets the click debounce end, otherwise the next click on the
        // send button would be dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        mobile.etMobile.setText("7700900123");
        mobile.btnSend.performClick();
        // The captcha fragment is added first and creates its Dialog later, so both are waited for
        // before its views are read.
        await(() -> shown(mobile, CaptchaDialog.class) != null && shown(mobile, CaptchaDialog.class).getDialog() != null);
        // The picture code to type is the one the backend printed on its console for this number.
        CaptchaDialog captcha = shown(mobile, CaptchaDialog.class);
        ((EditText) captcha.getDialog().findViewById(R.id.login_input_verification_code)).setText(printed("picture code for 7700900123"));
        captcha.getDialog().findViewById(R.id.btn_send_confirm).performClick();
        await(() -> mobile.llPhoneCodeContainer.getVisibility() == View.VISIBLE);
        assertEquals("", UserSession.getInstance().getRegion()); // the one-shot signature went out with the send

        String code = printed("SMS to \\+44 7700900123");
        // A code sure to differ from the sent one: 1111 when the sent code is 0000, and 0000
        // otherwise.
        mobile.phoneCodeView.setCodes("0000".equals(code) ? "1111" : "0000");
        mobile.btnConfirm.performClick();
        // Idling runs the click's posted work. Waiting for the loading dialog to close makes sure
        // the refused answer was handled before the token is checked.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shown(mobile, LoadingDialog.class) == null);
        // Either null or empty counts as not logged in.
        assertTrue(UserSession.getInstance().getAccessToken() == null || UserSession.getInstance().getAccessToken().isEmpty());

        mobile.phoneCodeView.setCodes(code);
        mobile.btnConfirm.performClick();
        await(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        // A new phone user has no full profile, so the user info screen comes next.
        assertEquals(LoginUserInfoActivity.class.getName(), next(mobile).getComponent().getClassName());
        assertFalse(UserSession.getInstance().isFull());
    }

    @Test
    public void pickedAreaCodeReplacesThePrefixAndIsKeptForNextTime() {
        PreferenceStore.getInstance().putString("areaNum", "86");
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        assertEquals("+86", mobile.tvMobilePre.getText().toString());
        mobile.tvMobilePre.performClick();
        Intent pick = next(mobile);
        assertEquals(AreaCodeSelectActivity.class.getName(), pick.getComponent().getClassName());
        // Delivers the picker's answer as if it had returned, with the code under "key" and
        // without a plus sign.
        shadowOf(mobile).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("key", "353"));
        assertEquals("+353", mobile.tvMobilePre.getText().toString());
        assertEquals("353", mobile.areaCode);

        ActivityController<MobileLoginActivity> shown = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        new MobileAreaSelectDialog().showDialog(shown.get().getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the pick is read from shown.get(), which is the new instance, so the
        // restored dialog must report to it.
        shown.recreate(); // the system makes the dialog anew
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = shown(shown.get(), MobileAreaSelectDialog.class).getDialog();
        RecyclerView areas = sheet.findViewById(R.id.recycler);
        // measure(0, 0) passes unspecified specs, so the list sizes itself. The layout then binds
        // the rows, so a child at index 2 exists, and the third area is expected to be 65.
        areas.measure(0, 0);
        areas.layout(0, 0, 1080, 1920);
        areas.getChildAt(2).performClick();
        sheet.findViewById(R.id.txt_confirm).performClick();
        assertEquals("65", shown.get().areaCode);
    }

    @Test
    public void answersAfterTheScreenIsGoneAreDropped() {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginPresenter presenter = login.get().presenter;
        ActivityController<MobileLoginActivity> mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup();
        MobileLoginPresenter mobilePresenter = mobile.get().presenter;
        login.destroy();
        mobile.destroy();
        // These callbacks belong to destroyed screens. The test passes when they return without
        // throwing.
        presenter.getViewCallback().onLoginFailed(500, "late");
        mobilePresenter.createViewCallbacks().onBindSuccess("late");
    }

    @Test
    public void signInProvidersGoOnToBindAPhone() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_google_login).performClick();
        Intent signIn = next(login);
        // The sign-in intent is handed back as its own result, with RESULT_OK.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, signIn);
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertTrue(next(login).getBooleanExtra("isBind", false));
        assertTrue(UserSession.getInstance().getUserType().startsWith("GOOGLE"));

        // Looper time passes so the second provider click is not dropped by the debounce.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.tv_fb_login).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = next(login);
        assertEquals(MobileLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("isBind", false));
        assertTrue(UserSession.getInstance().getUserType().startsWith("FACEBOOK"));

        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class, bind).setup().get();
        mobile.etMobile.setText("7700900456");
        VerifyCodeReq req = new VerifyCodeReq(); // the NetEase captcha's path
        req.internationalCode = "44";
        req.mobile = "7700900456";
        req.validate = "ok";
        // Sends the SMS code through the login callback with a request built by hand, skipping the
        // picture code dialog used in the phone test.
        mobile.createLoginCallback().sendVerifyCode(req);
        await(() -> printed("SMS to \\+44 7700900456") != null);
        mobile.phoneCodeView.setCodes(printed("SMS to \\+44 7700900456"));
        mobile.btnConfirm.performClick();
        await(() -> shadowOf(mobile).peekNextStartedActivity() != null);
        assertEquals(LoginUserInfoActivity.class.getName(), next(mobile).getComponent().getClassName());
    }

    @Test
    public void userInfoChecksTheEmailAndSaves() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_fb_login).performClick();
        // The provider sign-in only prepares the session the user info screen loads from, and the
        // intent it starts is not used.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);

        LoginUserInfoActivity info = Robolectric.buildActivity(LoginUserInfoActivity.class).setup().get();
        // The screen loads the user first. The fields are filled only after its loading dialog is
        // gone, so that loaded values are already in place.
        await(() -> shown(info, LoadingDialog.class) == null);
        info.etFirstName.setText("Ann");
        info.etLastName.setText("Lee");
        // A first and last name are enough to enable the button. The email is checked only when
        // the button is clicked.
        assertTrue(info.btnConfirm.isEnabled());
        info.etEmail.setText("ann@");
        info.btnConfirm.performClick();
        assertEquals(View.VISIBLE, info.tvWarn.getVisibility());
        // Looper time passes again so the second confirm click is taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        info.etEmail.setText("ann@example.com");
        info.btnConfirm.performClick();
        await(info::isFinishing);
        // The result is set before finishing, and it is what the calling screen receives.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }
}
