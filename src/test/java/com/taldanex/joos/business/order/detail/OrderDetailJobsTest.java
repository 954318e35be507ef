/*
 * Follows one order's detail screen through its statuses, pays a fee through the card sheet, and
 * checks the pay-success and buy-now summaries. It also feeds hand-built OrderDetailResp objects
 * into ChargingFragment and PayFragment to check how fees, free time and durations are formatted.
 * Orders are set up and read through TestBackend's static call and waitFor, and the screens open
 * through the backend's open. The helpers open and fragment wait for the detail's tagged
 * fragments, and dialogView finds a view inside a dialog that is showing.
 */
package com.taldanex.joos.business.order.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.api.OrderService;
import app.api.RentalService;
import app.net.ApiClient;
import app.order.status.OrderStatus;
import app.session.UserSession;

import com.adyen.checkout.dropin.TestCard;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.main.personal.HelpActivity;
import com.taldanex.joos.business.payment.add.AddCardActivity;
import com.taldanex.joos.business.rental.BuyActivity;
import com.taldanex.joos.business.rental.ReturnActivity;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentalScanResp;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/** Order detail by status, paying a fee through the card sheet, and the summaries after it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobsTest {
    /**
     * The same card data serves the raw bind call and TestCard.enter.
     */
    private static final String CARD = "{\"type\":\"scheme\",\"encryptedCardNumber\":\"4111111111111111\","
            + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\"}";
    private final TestBackend backend = new TestBackend();

    @Before
    public void logIn() {
        backend.logIn("7700900140");
        UserSession.getInstance().setCurrentCurrency("GB");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void detailFollowsTheOrderFromUnlockedToChargingToReturned() throws Exception {
        String orderNo = call(RentalService.scanDeviceV2("D1001")).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
        HashMap<String, Object> pay = new HashMap<>(); // paid with a new card, as the card sheet does
        pay.put("orderNo", orderNo);
        // Pays with new card fields, as the card sheet sends them, rather than with a stored
        // card's bind id.
        pay.put("cardChannel", 14);
        pay.put("encryptedCardNumber", "4111111111111111");
        call(RentalService.submitPayment(pay));
        // DELIVER_SUCCESS is shown as "Unlocked" with the pay button hidden.
        waitFor(() -> status(orderNo) == OrderStatus.DELIVER_SUCCESS);
        OrderDetailActivity detail = open(orderNo);
        PayFragment unlocked = (PayFragment) fragment(detail, "pay");
        assertEquals("Unlocked", unlocked.tvPaidDesc.getText().toString());
        assertEquals(View.GONE, unlocked.btnPay.getVisibility());

        waitFor(() -> status(orderNo) == OrderStatus.USING); // the power bank is taken
        // Reloads the detail after the status change so that the charging fragment takes the pay
        // fragment's place.
        detail.loadOrderDetail();
        ChargingFragment charging = (ChargingFragment) fragment(detail, "charging");
        assertEquals("Charging", charging.tvCharging.getText().toString());
        // The expected texts follow the tariff the backend returns for D1001 in GBP.
        assertEquals("£0.00", charging.tvAmount.getText().toString());
        assertEquals("£1.50", charging.tvPrice.getText().toString());
        assertEquals("For every 60 mins", charging.tvUnit.getText().toString());
        assertEquals("£3.00", charging.tvPrice01.getText().toString());
        assertEquals("At most £20.00 in all (7 days)", charging.tvRules.getText().toString());
        assertEquals("Free time: 5 mins", charging.tvFreeTime.getText().toString());
        dialogView(charging.getChildFragmentManager(), R.id.tv_dialog_confirm).performClick(); // shown the first time
        Intent help = shadowOf(detail).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(orderNo, help.getStringExtra("orderNo"));
        charging.getView().findViewById(R.id.btn_buy).performClick();
        // Runs the work posted by the buy click before reading the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent buy = shadowOf(detail).getNextStartedActivity();
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(orderNo, buy.getStringExtra("orderNo"));
        charging.getView().findViewById(R.id.layCharge).performClick();
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(ReturnActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(1, back.getIntExtra("deviceType", 0));
        // A second detail screen for the same order must not show the dialog again.
        ChargingFragment again = (ChargingFragment) fragment(open(orderNo), "charging");
        assertNull(dialogView(again.getChildFragmentManager(), R.id.tv_dialog_confirm)); // only once per order

        backend.backend.command("return D1001");
        detail.loadOrderDetail();
        // After the return, the detail is reloaded and waits until the pay fragment is back, now
        // with payment enabled.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("pay") != null);
        PayFragment returned = (PayFragment) fragment(detail, "pay");
        assertEquals("Returned, waiting for payment", returned.tvPaidDesc.getText().toString());
        assertTrue(returned.btnPay.isEnabled());
    }

    @Test
    public void feeIsPaidOnlyWithACardThenTheSummaryIsRatedOnce() throws Exception {
        String orderNo = returnedWithFee();
        OrderDetailActivity detail = open(orderNo);
        PayFragment pay = (PayFragment) fragment(detail, "pay");
        assertEquals("Pay £1.00", pay.btnPay.getText().toString());
        pay.btnPay.performClick();
        // The end of the loading spinner marks the point where the card sheet has answered, here
        // with no card.
        waitFor(() -> detail.ivLoading.getVisibility() == View.GONE);
        assertNull(shadowOf(detail).getNextStartedActivity()); // nobody can type a card: unpaid
        // With no card entered, nothing is started and the order stays REVERTED, which is the
        // returned-and-unpaid state on this screen.
        assertEquals(OrderStatus.REVERTED, status(orderNo));

        TestCard.enter(new JSONObject(CARD));
        shadowOf(Looper.getMainLooper()).idle();
        pay.btnPay.performClick();
        // Peeks so the intent is left in place, then reads it on the next line.
        waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent success = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals(OrderStatus.PAYED, status(orderNo));

        PaySuccessActivity summary = backend.open(PaySuccessActivity.class, success);
        waitFor(() -> summary.llContainer.getVisibility() == View.VISIBLE);
        assertEquals("£1.00", summary.tvTotalCharge.getText().toString());
        dialogView(summary.getSupportFragmentManager(), R.id.btn_confirm).performClick(); // once a month: rate the app
        assertTrue(shadowOf(summary).getNextStartedActivity().getData().toString().startsWith("market://details?id="));
        summary.rgRate.check(R.id.rb_good);
        // Ticking a rating sends it, and good is stored on the server as score 4. The remaining
        // buttons are then disabled.
        waitFor(() -> call(OrderService.getOrderDetail(orderNo)).getResultBean(OrderDetailResp.class).score == 4);
        assertFalse(summary.findViewById(R.id.rb_very_good).isEnabled());

        // Reopening with the same intent shows no rating dialog, restores the stored rating and
        // keeps the buttons disabled.
        PaySuccessActivity later = backend.open(PaySuccessActivity.class, success);
        waitFor(() -> later.llContainer.getVisibility() == View.VISIBLE);
        assertNull(dialogView(later.getSupportFragmentManager(), R.id.btn_confirm));
        assertTrue(((RadioButton) later.findViewById(R.id.rb_good)).isChecked());
        assertFalse(later.findViewById(R.id.rb_very_bad).isEnabled());
        later.findViewById(R.id.tv_submit).performClick();
        Intent order = shadowOf(later).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(orderNo, order.getStringExtra("orderNo"));
        shadowOf(Looper.getMainLooper()).idle();
        summary.findViewById(R.id.bt_close).performClick(); // back home: the screens above the main one close
        assertTrue(summary.isFinishing());
    }

    @Test
    public void buyNowSuccessShowsTheOrderItIsOpenedFor() throws Exception {
        String orderNo = returnedWithFee();
        // This summary is opened from an orderNo extra alone.
        BuyNowSuccessActivity done = backend.open(BuyNowSuccessActivity.class, new Intent().putExtra("orderNo", orderNo));
        waitFor(() -> done.llContainer.getVisibility() == View.VISIBLE);
        assertEquals("£1.00", done.tvTotalCharge.getText().toString());
        done.findViewById(R.id.btn_detail).performClick();
        assertEquals(orderNo, shadowOf(done).getNextStartedActivity().getStringExtra("orderNo"));
    }

    @Test
    public void feesFreeTimeAndDurationsAreShownAsTheRulesSay() {
        // Used only as a host for the fragments added below.
        AddCardActivity host = backend.open(AddCardActivity.class, new Intent());
        // Building the bean from an empty Parcel gives a blank object, whose fields are then set
        // by hand.
        OrderDetailResp order = new OrderDetailResp(Parcel.obtain());
        order.orderNo = "R1234567";
        order.orderStatus = OrderStatus.USING.code;
        order.currency = "EUR";
        order.orderAmount = "3.50";
        order.payAmount = "3.50";
        // 65 minutes is formatted as 60 + 5, that is "1 hour 5 mins".
        order.chargeDuration = 65;
        order.priceInfo = new OrderDetailResp.PriceInfoBean(Parcel.obtain());
        order.priceInfo.curPrice = "1.50";
        order.priceInfo.unitDesc = "hour";
        order.priceInfo.maxCostPerDay = "3.50";
        order.priceInfo.limitAmount = "25.00";
        // With 1440 free minutes, the charging card shows "First 24 hours" at maxCostPerDay
        // (€3.50) instead of the hourly curPrice.
        order.priceInfo.freeTime = 24 * 60; // a free day: the daily price from then on
        ChargingFragment charging = new ChargingFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, charging).commitNow();
        charging.onOrderDetail(order);
        assertEquals("Rent time:  1 hour 5 mins", charging.tvChargeTime.getText().toString());
        assertEquals("First 24 hours", charging.tvUnit.getText().toString());
        assertEquals("€3.50", charging.tvPrice.getText().toString());
        assertEquals("After 24 hours, up to 8 days", charging.tvUnit01.getText().toString());
        assertEquals(View.VISIBLE, charging.tvFreeTimeTip.getVisibility());

        order.orderStatus = OrderStatus.REVERTED.code;
        // 90 free minutes read as "1 hour 30 mins free" in the fee line.
        order.priceInfo.freeTime = 90;
        PayFragment pay = new PayFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pay).commitNow();
        pay.onOrderDetail(order);
        assertEquals("€1.50 per hour. First 1 hour 30 mins free. At most €3.50 a day, €25.00 in all", pay.tvCharges.getText().toString());
        assertEquals(" 1 hour 5 mins", pay.tvLengthOfUse.getText().toString());
        assertEquals("R14567", pay.tvOrderNumber.getText().toString());
        order.priceInfo.freeTime = 3; // three minutes are too few to show
        charging.onOrderDetail(order);
        assertEquals(View.INVISIBLE, charging.tvFreeTime.getVisibility());
    }

    /** A rental on the old tariff (no card charge at return) brought back after its first second: £1.00 to pay. */
    private String returnedWithFee() throws Exception {
        ApiClient client = ApiClient.getInstance(); // the card sheet's bind call (JoosDropInService)
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create(CARD, MediaType.get("application/json"))).build()).execute().close();
        String orderNo = call(RentalService.scanDeviceV2("D1002")).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
        HashMap<String, Object> auth = new HashMap<>();
        auth.put("orderNo", orderNo);
        // Authorizes the rental without paying up front, which leaves the fee to be paid after the
        // return.
        call(RentalService.authorizeRental(auth));
        // A real sleep, so every test that uses this helper takes over four seconds.
        Thread.sleep(4200); // unlocked after 3 s, then the fee's first minute
        backend.backend.command("return D1002");
        return orderNo;
    }

    private static OrderStatus status(String orderNo) {
        // Requests the order detail afresh on every call and maps its numeric code to an
        // OrderStatus.
        return OrderStatus.fromCode(call(OrderService.getOrderDetail(orderNo)).getResultBean(OrderDetailResp.class).orderStatus);
    }

    private OrderDetailActivity open(String orderNo) {
        OrderDetailActivity detail = backend.open(OrderDetailActivity.class, new Intent().putExtra("orderNo", orderNo));
        // The detail screen adds its fragments only once its request has answered.
        waitFor(() -> !detail.getSupportFragmentManager().getFragments().isEmpty());
        return detail;
    }

    private static Fragment fragment(OrderDetailActivity detail, String tag) {
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return detail.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A view of a dialog on screen, or null. */
    private static View dialogView(FragmentManager fm, int id) {
        // Runs pending main-thread work first so that a dialog whose show was just posted is
        // present. Returns the first BaseDialog whose view contains the id, and null lets tests
        // assert that no dialog is showing.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : fm.getFragments()) {
            if (f instanceof BaseDialog && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
        }
        return null;
    }
}
