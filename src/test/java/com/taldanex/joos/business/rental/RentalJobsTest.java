/*
 * Runs the rental flow end to end on a test backend through real activities. It covers scanning
 * codes into screens, renting with a saved or freshly entered card, refused and timed-out
 * payments, unlock outcomes, and buying the power bank with a coupon. Each test starts a backend,
 * logs in and sets the GB currency. Helpers create state directly on the backend, such as a bound
 * card or a scanned and paid rental, and results are read both from screens and from service
 * calls. A local waitFor advances real time and the main looper together, so backend replies and
 * Rx timers reach the screens.
 */
package com.taldanex.joos.business.rental;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.api.CouponService;
import app.api.OrderService;
import app.api.RentalService;
import app.net.ApiClient;
import app.order.status.OrderStatus;
import app.session.UserSession;

import com.adyen.checkout.dropin.TestCard;
import com.adyen.checkout.dropin.DropInResult;
import com.google.zxing.client.android.CaptureActivity;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.coupon.CouponSelectedActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.rental.error.StationErrorActivity;
import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import testsupport.TestBackend;

/** Scan, rent, unlock and buy, through the screens, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RentalJobsTest {
    /**
     * The bind body the drop-in posts; it has no currency field, and paidRental later finds the
     * card in the GBP list.
     */
    private static final String CARD = "{\"cardChannel\":\"14\",\"encryptedCardNumber\":\"4111111111111111\","
            + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\"}";
    private TestBackend server;

    @Before
    public void startBackendAndLogIn() {
        server = new TestBackend();
        server.logIn("7700900125");
        UserSession.getInstance().setCurrentCurrency("GB");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void scanOpensTheOfferTheStationErrorOrTheCoupons() {
        // Granted up front, so the scan button opens the camera screen instead of asking for the
        // permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UnlockFailActivity screen = server.open(UnlockFailActivity.class, new Intent());
        screen.findViewById(R.id.button_scan).performClick();
        // Kept, so that every later scan answers this same camera request.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Discards the other activity the click started, so next() below sees the screen the scan
        // leads to.
        shadowOf(screen).getNextStartedActivity();

        // A rentable station leads to the offer, which is then opened for real to read its price
        // lines.
        Intent offer = scanned(screen, camera, "https://joospw.com/q/D1001");
        assertEquals(RentalActivity.class.getName(), offer.getComponent().getClassName());
        RentalActivity rental = server.open(RentalActivity.class, offer);
        assertEquals("£1.50", rental.tvPrice.getText().toString());
        assertEquals("per hour after the free time", rental.tvUnit.getText().toString());
        assertEquals("£3.00", rental.tvPrice01.getText().toString());
        assertEquals("Free for the first 5 mins", rental.tvFreeTime.getText().toString());
        assertEquals("After 7 days the total stops at £20.00 and the power bank is yours", rental.tvPrice01Tip.getText().toString());

        // An offline station leads to the error screen, with the backend's code carried in the
        // code extra.
        Intent offline = scanned(screen, camera, "https://joospw.com/q/D1003");
        assertEquals(StationErrorActivity.class.getName(), offline.getComponent().getClassName());
        assertEquals(200005, offline.getIntExtra("code", 0));

        // A coupon link is not a station: it opens the coupon list with the claim dialog
        // requested.
        Intent coupon = scanned(screen, camera, "https://joospw.com/mktprom/inner/coupon/2");
        assertEquals(MyCouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertTrue(coupon.getBooleanExtra("showClaimDialog", false));
    }

    @Test
    public void rentsWithASavedCardAndOnTheOldTariff() throws Exception {
        // With one card bound, the rent button shows the card picker holding exactly that card.
        bindCard();
        RentalActivity rental = offer("D1001");
        rental.findViewById(R.id.btn_rent_now).performClick();
        waitFor(() -> rental.llSelectCard.getVisibility() == View.VISIBLE && rental.rvCardList.getChildCount() == 1);
        rental.rvCardList.getChildAt(0).performClick();
        // Picking the card pays and opens unlocking for the order the last scan created.
        // ScanManager.rentalScanResp is static and set by offer(), so the expected number comes
        // from this test's own offer call.
        Intent unlocking = next(rental);
        assertEquals(UnLockingActivity.class.getName(), unlocking.getComponent().getClassName());
        assertEquals(ScanManager.rentalScanResp.orderInfo.preOrderNo, unlocking.getStringExtra("orderNo"));

        // On the old tariff, with a card already bound, the rent button skips the picker and goes
        // straight to unlocking.
        RentalActivity old = offer("D1002");
        old.findViewById(R.id.btn_rent_now).performClick();
        assertEquals(UnLockingActivity.class.getName(), next(old).getComponent().getClassName());
    }

    @Test
    public void theCardSheetPaysOnlyWithACardHandedInByTestCode() throws Exception {
        RentalActivity rental = offer("D1001");
        String orderNo = ScanManager.rentalScanResp.orderInfo.preOrderNo;
        rental.findViewById(R.id.btn_rent_now).performClick();
        // With no card handed in by test code the sheet cannot pay, so after three seconds nothing
        // has started and the order is still INIT on the backend.
        idle(3000);
        assertNull(shadowOf(rental).getNextStartedActivity());
        assertEquals(OrderStatus.INIT.code, call(RentalService.pullOrderStatus(orderNo)).getResultBean(PullResp.class).getOrderStatus());

        // Hands the sheet a card, after which the same order is paid and unlocking opens for it.
        TestCard.enter(new JSONObject(CARD));
        rental.findViewById(R.id.btn_rent_now).performClick();
        Intent unlocking = next(rental);
        assertEquals(UnLockingActivity.class.getName(), unlocking.getComponent().getClassName());
        assertEquals(orderNo, unlocking.getStringExtra("orderNo"));
    }

    @Test
    public void refusedPaymentsShowTheirDialogs() throws Exception {
        RentalActivity old = offer("D1002"); // no card yet: the old tariff asks for one
        old.findViewById(R.id.btn_rent_now).performClick();
        // The old tariff with no card shows the bind-card dialog.
        waitFor(() -> dialogText(old, R.id.tv_bind_now) != null);

        RentalActivity rental = offer("D1001");
        // These two calls put the screen into its polling state as if an order had been submitted,
        // so the refusal below meets a running timer.
        rental.setLoading(true); // the order is being polled
        rental.startTimer();
        rental.onDropInResult(new DropInResult.Finished("Refused"));
        // Dismissing the refusal dialog brings the rent button back.
        dialogView(rental, R.id.btn_back).performClick();
        assertEquals(View.VISIBLE, rental.btnRentNow.getVisibility());
        // A second screen built with its own controller, so it can be destroyed in the middle of
        // polling; destroying it must dispose the timer.
        ActivityController<RentalActivity> polling = Robolectric.buildActivity(RentalActivity.class, new Intent().putExtra("qr", "D1001")).setup();
        polling.get().startTimer();
        polling.destroy(); // the screen goes while it polls
        assertTrue(polling.get().timerDisposable.isDisposed());

        // Each result code maps to its own dialog; dialogText reads the last matching dialog, so
        // older dialogs still attached do not hide the new one.
        rental.onDropInResult(new DropInResult.Finished("RentalExpired"));
        assertEquals("Order cancelled", dialogText(rental, R.id.tv_title));
        rental.onDropInResult(new DropInResult.Finished("TimeOut"));
        assertTrue(rental.timedOut);
        assertEquals("The payment was not completed. Renting needs a pre-authorisation of £20.00 on your card.",
                dialogText(rental, R.id.tv_content));
        // Order status codes from polling reach the same dialogs; EMPOWER_FAIL shows that the
        // payment failed.
        rental.handleOrderStatus(OrderStatus.EMPOWER_FAIL.code);
        assertEquals("Payment failed", dialogText(rental, R.id.tv_title));
    }

    @Test
    public void unlockShowsTheOpenedSlotThenTheOrder() throws Exception {
        // Paid directly on the backend, so unlocking starts without going through the rental
        // screen.
        String orderNo = paidRental("D1001");
        UnLockingActivity unlocking = unlocking(orderNo);
        Intent success = next(unlocking);
        assertEquals(UnlockSuccessActivity.class.getName(), success.getComponent().getClassName());
        // Progress reaches 100 before the success screen is started.
        assertEquals(100, unlocking.progressBar.getProgress());

        UnlockSuccessActivity opened = server.open(UnlockSuccessActivity.class, success);
        // The fragment is added asynchronously, so the test waits for its tag; normal is the tag
        // this station's success view uses.
        waitFor(() -> opened.getSupportFragmentManager().findFragmentByTag("normal") != null);
        UnlockingSuccessFragment slot = (UnlockingSuccessFragment) opened.getSupportFragmentManager().findFragmentByTag("normal");
        assertEquals("1", slot.tvOpenedSlot.getText().toString());
        Intent detail = next(opened); // the power bank is taken
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("orderNo"));
    }

    @Test
    public void unlockStatusLeadsToItsScreen() throws Exception {
        // A backend command makes the named station's unlock fail; D1001 then leads to the plain
        // failure screen and D2002 to the 48 variant.
        server.backend.command("jam D1001");
        assertEquals(UnlockFailActivity.class.getName(), next(unlocking(paidRental("D1001"))).getComponent().getClassName());
        server.backend.command("jam D2002");
        assertEquals(UnlockFail48Activity.class.getName(), next(unlocking(paidRental("D2002"))).getComponent().getClassName());

        // An unfinished-order reply built from an empty parcel, with only the order flag and the
        // DELIVER_SUCCESS status set.
        UnfinishedOrderResp unlocked = new UnfinishedOrderResp(android.os.Parcel.obtain());
        unlocked.hasOrder = true;
        unlocked.orderStatus = OrderStatus.DELIVER_SUCCESS.code;
        OrderStatusBus.Companion.getInstance().getOrderLiveData().setValue(unlocked); // the main screen's polling sees the unlock
        UnlockSuccessActivity opened = server.open(UnlockSuccessActivity.class, next(unlocking(paidRental("D2002"))));
        // D2002 shows its success view under the tag 48.
        waitFor(() -> opened.getSupportFragmentManager().findFragmentByTag("48") != null);
        // A reply with none of its fields set means no order remains, after which the success
        // screen moves on to the order detail.
        UnfinishedOrderResp none = new UnfinishedOrderResp(android.os.Parcel.obtain());
        OrderStatusBus.Companion.getInstance().getOrderLiveData().setValue(none); // then it finds no order
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrderBusTakesTheCurrencyOfTheFirstOrderItFinds() throws Exception {
        OrderStatusBus bus = OrderStatusBus.Companion.getInstance();
        // loaded is private, so reflection resets it, making the bus act as on a fresh start,
        // where the first order it finds sets the currency.
        Field loaded = OrderStatusBus.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(bus, false); // as at the app's start
        // A placeholder order number that the first poll, finding no order, must clear to null.
        UserSession.getInstance().setCurrentOrderNum("none yet");
        bus.refreshUnfinishedOrder(); // the first poll finds no order
        waitFor(() -> UserSession.getInstance().getCurrentOrderNum() == null);
        String orderNo = paidRental("D1001");
        waitFor(() -> call(RentalService.getTakeStatus(orderNo)).getResultBean(TakeStatusResp.class).orderStatus == OrderStatus.USING.code);
        // The currency is cleared, so the next poll must fill it in from the order; the GBP rental
        // yields GB.
        UserSession.getInstance().setCurrentCurrency("");
        bus.refreshUnfinishedOrder();
        waitFor(() -> "GB".equals(UserSession.getInstance().getCurrentCurrency()));
    }

    @Test
    public void buysTheRentedPowerBankWithACoupon() throws Exception {
        String orderNo = paidRental("D1001");
        // Waits until the backend reports the order as USING before buying.
        waitFor(() -> call(RentalService.getTakeStatus(orderNo)).getResultBean(TakeStatusResp.class).orderStatus == OrderStatus.USING.code);
        Map<String, Object> redeem = new HashMap<>();
        // HALFHOUR is redeemed on the backend to obtain a coupon id, which is then passed back
        // from the picker.
        redeem.put("redeemCode", "HALFHOUR");
        int couponId = call(CouponService.exchangeRedeemCode(redeem)).getResultBean(ExchangeCouponResp.class).couponsRsp.id;

        BuyActivity buy = server.open(BuyActivity.class, new Intent().putExtra("orderNo", orderNo));
        // The price loads asynchronously, and the button text includes it once loaded.
        waitFor(() -> text(buy, R.id.btn_buy_now).equals("Buy now for £20.00"));
        assertEquals("£20.00", text(buy, R.id.tv_price));
        buy.findViewById(R.id.btn_add_coupon).performClick();
        Intent choose = shadowOf(buy).getNextStartedActivity();
        assertEquals(CouponSelectedActivity.class.getName(), choose.getComponent().getClassName());
        // Answers the picker as it would answer, with the id as a long in couponId.
        shadowOf(buy).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("couponId", (long) couponId));
        waitFor(() -> buy.findViewById(R.id.rl_coupon_container).getVisibility() == View.VISIBLE);

        buy.findViewById(R.id.btn_buy_now).performClick();
        Intent detail = next(buy);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(orderNo, detail.getStringExtra("orderNo"));
        assertEquals(OrderStatus.PAYED.code, call(OrderService.getOrderDetail(orderNo)).getResultBean(OrderDetailResp.class).orderStatus); // charged to the card
    }

    /** The scanner answers with the code; the screen it leads to. */
    private Intent scanned(Activity screen, ShadowActivity.IntentForResult camera, String code) {
        // The result is delivered to the same camera request every time.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        return next(screen);
    }

    /** A station's code scanned (the scan manager's requests), then its rental offer. */
    private RentalActivity offer(String station) {
        AtomicReference<Integer> code = new AtomicReference<>();
        // Uses the scan manager's own requests, so its static rentalScanResp is set; the callback
        // stores the status, and the offer screen opens only after success.
        new ScanManager().dispatchScan("https://joospw.com/q/" + station, (type, status, msg) -> code.set(status));
        waitFor(() -> code.get() != null);
        assertEquals(ScanManager.successCode, (int) code.get());
        return server.open(RentalActivity.class, new Intent().putExtra("qr", station));
    }

    /** A rental paid with a saved card, as the rental screen does it; the station starts unlocking. */
    private String paidRental(String station) throws Exception {
        // Binds a card only if the GBP list is empty, so repeated calls reuse the first card.
        if (call(RentalService.listCards("GBP")).getResultBean(CardListResp.class).cardList.isEmpty()) bindCard();
        CardListResp.CardInfoBean card = call(RentalService.listCards("GBP")).getResultBean(CardListResp.class).cardList.get(0);
        HashMap<String, String> scan = new HashMap<>();
        scan.put("scanUrl", "https://joospw.com/q/" + station);
        // The scan creates the pre-order whose number is paid and returned; submitPayment with the
        // card's bind id and channel then starts the unlock on the backend.
        String orderNo = call(RentalService.scanDevice(scan)).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
        HashMap<String, Object> pay = new HashMap<>();
        pay.put("orderNo", orderNo);
        pay.put("deviceNo", station);
        pay.put("cardBindId", card.bindId);
        pay.put("cardChannel", card.cardChannel);
        call(RentalService.submitPayment(pay));
        return orderNo;
    }

    private UnLockingActivity unlocking(String orderNo) {
        return server.open(UnLockingActivity.class, new Intent().putExtra("orderNo", orderNo));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of a view in the last dialog the screen shows, or null. */
    private static String dialogText(RentalActivity activity, int id) {
        View view = dialogView(activity, id);
        // Null when no attached dialog holds the id; the view must be a TextView for the cast.
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static View dialogView(RentalActivity activity, int id) {
        // idle(0) sleeps for no time but runs main-looper work already due, so a dialog just shown
        // is attached. Unlike the wallet test's helper, this neither waits nor checks visibility,
        // and the last matching dialog in fragment order wins.
        idle(0);
        View view = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseDialog && f.getView() != null && f.getView().findViewById(id) != null) {
                view = f.getView().findViewById(id);
            }
        }
        return view;
    }

    /** The next screen the activity starts, once the requests and timers behind it have answered. */
    private static Intent next(Activity activity) {
        // Peeks while waiting, so the intent is consumed only by the get below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private interface Condition {
        boolean holds() throws Exception;
    }

    /**
     * Up to 300 rounds of 50 ms, about 15 seconds of real time; an exception thrown by the
     * condition fails the test at once as an AssertionError.
     */
    private static void waitFor(Condition condition) {
        try {
            for (int i = 0; i < 300; i++) {
                idle(50);
                if (condition.holds()) return;
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }

    /** Real time passes (the backend and the Rx timers), and the main looper runs what is due. */
    private static void idle(long millis) {
        try {
            // A real sleep lets backend threads and Rx timers on other threads make progress; the
            // main looper is then advanced by the same time, so tasks due within it run.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What the card drop-in posts when a card is added (JoosDropInService.buildBindCardCall). */
    private void bindCard() throws Exception {
        // Posts CARD to the bind path, resolved against the app's base URL, without going through
        // the service interfaces; the response is closed unread.
        ApiClient client = ApiClient.getInstance();
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create(CARD, MediaType.get("application/json"))).build()).execute().close();
    }
}
