/*
 * Drives push handling and deep links under Robolectric against a TestBackend that is started and
 * logged in before each test. The first test has the messaging service report a token that must
 * reach the backend, then post a data message whose notification tap intent targets MainActivity,
 * which turns it into the order page. The second feeds ACTION_VIEW links and bizType extras to one
 * running MainActivity and checks the page each one starts. The main controller is kept in a field
 * so teardown can stop it, and let its order polling end, before the backend stops.
 */
package com.taldanex.joos.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.order.detail.PaySuccessActivity;
import com.taldanex.joos.service.MyFirebaseMessagingService;

import core.prefs.PreferenceStore;
import testsupport.TestBackend;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Push and deep links: a message, a new token, the auto-pilot, the main screen opening what they name. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * A new backend is built for every test by startBackend and stopped in stopBackend.
     */
    private TestBackend server;
    private ActivityController<MainActivity> main;

    @Before
    public void startBackend() {
        server = new TestBackend();
        // Logging in leaves a user record in the backend; savedToken reads the first entry of that
        // list.
        server.logIn("7700900901");
        // Marks the guide as already seen before any MainActivity is built.
        PreferenceStore.getInstance().putBoolean("hasGuided", true);
    }

    @After
    public void stopBackend() {
        if (main != null) main.pause().stop().destroy(); // its order polling ends with it
        // Gives one second of main-looper time to work posted during destroy, so it runs before
        // the server goes away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        server.stop();
    }

    /**
     * Reaches into the backend's private users list by reflection and returns the pusherToken
     * field of its first user; List.get(0) throws if no user was stored.
     */
    private Object savedToken() throws ReflectiveOperationException {
        Field users = server.backend.getClass().getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((List<?>) users.get(server.backend)).get(0);
        Field token = user.getClass().getDeclaredField("pusherToken");
        token.setAccessible(true);
        return token.get(user);
    }

    /**
     * Delivers the intent to the MainActivity that is already running, as onNewIntent.
     * getNextStartedActivity removes what it returns from the shadow's queue, so each call sees
     * only the start caused by its own intent, and it returns null if nothing was started.
     */
    private Intent opened(Intent intent) {
        main.newIntent(intent);
        return shadowOf((Activity) main.get()).getNextStartedActivity();
    }

    @Test
    public void aMessageShowsANotificationThatOpensTheOrderAndANewTokenIsSaved() throws Exception {
        // setupService creates the service and runs its onCreate before onNewToken is called.
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onNewToken("token-1");
        // The token reaches the backend asynchronously, so waitFor repeats the check until the
        // backend holds it. The catch turns the checked reflection exception into an
        // AssertionError because the lambda cannot throw it.
        TestBackend.waitFor(() -> {
            try {
                return "token-1".equals(savedToken());
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        // The gcm.n.* keys are the notification fields that RemoteMessage reads from its bundle;
        // bizType and bizNo are the routing data that later picks the page.
        Bundle data = new Bundle();
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Power bank returned");
        data.putString("gcm.n.body", "Order O77 is settled");
        data.putString("bizType", "1");
        data.putString("bizNo", "O77");
        data.putString("com.urbanairship.push.ALERT", "Order O77 is settled");
        service.onMessageReceived(new RemoteMessage(data));

        // Index 0 is the only notification this test posts.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Power bank returned", shown.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent exposes the Intent wrapped inside the notification's PendingIntent, so
        // the tap can be replayed without a real click.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("JoosAutoPilot").stream()
                .anyMatch(l -> l.msg.contains("Received push message. Alert: Order O77 is settled")));

        // Launching with the tap intent makes MainActivity route bizType "1" with bizNo "O77" to
        // OrderDetailActivity, passing the number as the orderNo extra.
        main = Robolectric.buildActivity(MainActivity.class, tap).setup();
        Intent order = shadowOf((Activity) main.get()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O77", order.getStringExtra("orderNo"));
    }

    @Test
    public void eachBizTypeAndLinkOpensItsPage() {
        // Parsed as a URI, this link has the authority "type=paySuccess" and the query "param=O5".
        // The resolveActivity check shows that the manifest sends the scheme to MainActivity, so
        // calling newIntent directly below matches a real click.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vexa://type=paySuccess?param=O5"));
        assertEquals(MainActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        // Built without a launch intent, so nothing is routed until opened() is called.
        main = Robolectric.buildActivity(MainActivity.class).setup();

        Intent paid = opened(link);
        assertEquals(PaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertEquals("O5", paid.getStringExtra("orderNo"));
        Intent order = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("vexa://type=order?param=O6")));
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O6", order.getStringExtra("orderNo"));
        // Here the query is the bare "QR42" with no key; it arrives as the qrCode extra, and
        // claimCoupon is set to true.
        Intent coupon = opened(new Intent(Intent.ACTION_VIEW, Uri.parse("vexa://type=coupon?QR42")));
        assertEquals(MyCouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getBooleanExtra("claimCoupon", false));
        assertEquals("QR42", coupon.getStringExtra("qrCode"));
        // Intents with no data are routed by extras alone: bizType "2" opens the claim page, and
        // bizType "1" with a bizNo takes the same order route as the notification tap.
        Intent claim = opened(new Intent().putExtra("bizType", "2"));
        assertEquals(CouponClaimActivity.class.getName(), claim.getComponent().getClassName());
        Intent byNo = opened(new Intent().putExtra("bizType", "1").putExtra("bizNo", "O7"));
        assertEquals("O7", byNo.getStringExtra("orderNo"));
    }
}
