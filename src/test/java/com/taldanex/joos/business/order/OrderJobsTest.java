/*
 * Covers the order list through the order detail to a zero-fee payment, adding a card from the
 * wallet, and claiming a coupon and then choosing it. Before each test a TestBackend is started, a
 * user logged in and the currency set to GB. Backend state is prepared and checked through
 * TestBackend's static call, which performs a request and returns its answer, and its waitFor
 * polls a condition. The private row helper lays out a RecyclerView so its view holders exist, and
 * returnedOrder builds a returned order from raw API calls.
 */
package com.taldanex.joos.business.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.api.OrderService;
import app.api.RentalService;
import app.net.ApiClient;
import app.order.status.OrderStatus;
import app.session.UserSession;

import com.adyen.checkout.dropin.TestCard;
import com.taldanex.joos.R;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.coupon.CouponSelectedActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.order.detail.PayFragment;
import com.taldanex.joos.business.payment.PaymentActivity;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;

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

/** My orders to a zero-fee payment, the wallet's add card, and the coupon centre to choosing a coupon, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private TestBackend server;

    @Before
    public void startBackendAndLogIn() {
        server = new TestBackend();
        // Orders and cards created during a test belong to this logged-in session, and the
        // currency set here drives the prices and card lists shown.
        server.logIn("7700900126");
        UserSession.getInstance().setCurrentCurrency("GB");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void myOrdersOpenTheDetailWhereAZeroFeeOrderFinishesWithoutPayment() throws Exception {
        // The order is created before the list opens, so the list is expected to hold exactly that
        // one entry.
        String orderNo = returnedOrder();
        OrderListActivity list = server.open(OrderListActivity.class, new Intent());
        // The list's data is filled asynchronously after the activity opens.
        waitFor(() -> list.data.size() == 1);
        View row = row(list.recyclerView, 0);
        assertEquals("Returned", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
        row.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), open.getComponent().getClassName());
        OrderDetailActivity detail = server.open(OrderDetailActivity.class, open);
        // The detail screen adds its fragment under the tag "pay" only once the order detail has
        // loaded.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("pay") != null);
        PayFragment pay = (PayFragment) detail.getSupportFragmentManager().findFragmentByTag("pay");
        assertTrue(pay.btnPay.isEnabled());
        pay.btnPay.performClick(); // nothing to pay: finished without the card sheet
        waitFor(() -> pay.btnPay.getVisibility() == View.GONE);
        // Also checks the server-side status, not just the hidden button, through a direct API
        // call.
        assertEquals(OrderStatus.PAYED.code, call(OrderService.getOrderDetail(orderNo)).getResultBean(OrderDetailResp.class).orderStatus);
    }

    @Test
    public void walletAddsACardOnlyWhenOneIsEntered() throws Exception {
        PaymentActivity wallet = server.open(PaymentActivity.class, new Intent());
        wallet.findViewById(R.id.fl_add_card).performClick();
        // Waits on wall-clock time rather than a condition, because nothing on screen changes when
        // no card is entered.
        long later = System.currentTimeMillis() + 500; // the sheet's answer is in by then
        waitFor(() -> System.currentTimeMillis() > later);
        assertTrue(call(RentalService.listCards("GBP")).getResultBean(CardListResp.class).cardList.isEmpty()); // nobody can type a card
        // TestCard.enter supplies the data that the next card sheet returns. The number ends in
        // 1111, so the wallet is expected to list it as "**** 1111".
        TestCard.enter(new JSONObject("{\"type\":\"scheme\",\"encryptedCardNumber\":\"5555444433331111\","
                + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\"}"));
        wallet.findViewById(R.id.fl_add_card).performClick();
        waitFor(() -> wallet.cardList.stream().anyMatch(card -> "**** 1111".equals(card.cardSummary)));
    }

    @Test
    public void claimsACouponInTheCentreAndChoosesItForAnOrder() {
        CouponClaimActivity centre = server.open(CouponClaimActivity.class, new Intent());
        waitFor(() -> centre.data.size() == 1);
        row(centre.recyclerView, 1).findViewById(R.id.btnClaim).performClick(); // row 0 is the header
        // The claimed coupon is expected to leave the centre's list.
        waitFor(() -> centre.data.isEmpty());
        CouponSelectedActivity choose = server.open(CouponSelectedActivity.class, new Intent());
        choose.etExchangeCode.setText("HALFHOUR");
        choose.btnExchange.performClick();
        // After the exchange code is sent, the choose list is expected to hold two coupons.
        waitFor(() -> choose.chooseFragment.data.size() == 2);
        row(choose.chooseFragment.recyclerView, 0).findViewById(R.id.root_layout).performClick();
        // Choosing a row finishes with RESULT_OK and that coupon's id as "couponId". The -1
        // default makes a missing extra fail the comparison.
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(choose.chooseFragment.data.get(0).id, shadowOf(choose).getResultIntent().getLongExtra("couponId", -1));
    }

    /**
     * A RecyclerView creates no view holders until it is measured and laid out, so it is given an
     * exact 1080 by 4000 size first. findViewHolderForAdapterPosition returns null for a position
     * that is not laid out, and that would throw here.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A rental paid with a card, taken and returned at once (within the free time). */
    private String returnedOrder() throws Exception {
        ApiClient client = ApiClient.getInstance(); // what the card drop-in posts when a card is added
        // Posts the bind request straight through the app's OkHttp client to a path resolved
        // against the Retrofit base URL, bypassing the service interfaces.
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create("{\"cardChannel\":\"14\",\"encryptedCardNumber\":\"4111111111111111\","
                        + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\"}", MediaType.get("application/json"))).build()).execute().close();
        // Takes the first card in the list, which is the one just bound.
        CardListResp.CardInfoBean card = call(RentalService.listCards("GBP")).getResultBean(CardListResp.class).cardList.get(0);
        HashMap<String, String> scan = new HashMap<>();
        scan.put("scanUrl", "https://joospw.com/q/D1001");
        // Scanning a device's code returns a pre-order number that the payment and status calls
        // then use.
        String orderNo = call(RentalService.scanDevice(scan)).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
        HashMap<String, Object> pay = new HashMap<>();
        pay.put("orderNo", orderNo);
        pay.put("deviceNo", "D1001");
        // Pays with the stored card, identified by its bind id and channel, rather than with new
        // card data.
        pay.put("cardBindId", card.bindId);
        pay.put("cardChannel", card.cardChannel);
        call(RentalService.submitPayment(pay));
        // Each poll sends a fresh status request, and USING means the power bank has been taken.
        waitFor(() -> call(RentalService.getTakeStatus(orderNo)).getResultBean(TakeStatusResp.class).orderStatus == OrderStatus.USING.code);
        server.backend.command("return D1001");
        return orderNo;
    }
}
