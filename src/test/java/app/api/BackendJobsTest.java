/*
 * Runs the app's request builders against a TestBackend that is created before each test and
 * stopped after it, so no server state crosses tests. call runs a request through TestBackend.call
 * and unwraps the body as the expected response class. The tests cover logging in, a search near a
 * position and a full rental: scan, pay, unlock, return and settle.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import app.net.ApiClient;
import app.order.status.OrderStatus;
import testsupport.TestBackend;

import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.net.ApiResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's requests, as its screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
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
    public void logsInWithThePrintedCode() throws Exception {
        // The user info read back must carry the mobile number that was logged in.
        logIn("7700900123");
        assertEquals("7700900123", call(ApiRequests.fetchUserInfo(), UserInfoResp.class).mobile);
    }

    @Test
    public void listsStationsNearAPosition() throws Exception {
        Map<String, Object> map = new HashMap<>(); // the main map's camera stopped near the first shop
        map.put("showDeviceInfo", false);
        map.put("deviceLat", 51.5095);
        map.put("deviceLng", -0.1250);
        map.put("showCityDevice", false);
        // The map keys and the position are sent as the map screen builds them, and the nearest
        // station must come first.
        DeviceListResp near = call(ShopService.listOverseasShops(map), DeviceListResp.class);
        assertEquals("D1001", near.list.get(0).deviceNo);
        assertTrue(near.list.get(0).distance <= 100);
        assertEquals(3, near.list.size()); // the Dublin station is out of reach
    }

    @Test
    public void rentalOrderChangesStateUntilReturned() throws Exception {
        // Logging in and binding a card come first, because the payment later uses the first card
        // the account lists.
        logIn("7700900124");
        bindCard();
        HashMap<String, String> scan = new HashMap<>();
        scan.put("scanUrl", "https://example.test/q/D1001");
        RentalCostResp cost = call(RentalService.getRentalCost(scan), RentalCostResp.class);
        RentalScanResp rental = call(RentalService.scanDeviceV2(cost.getDeviceNo()), RentalScanResp.class);
        // The pre-order number identifies the order from here on, for payment, status, return and
        // settlement.
        String orderNo = rental.orderInfo.preOrderNo;
        // The currency matches the GBP card posted by bindCard.
        CardListResp.CardInfoBean card = call(RentalService.listCards("GBP"), CardListResp.class).cardList.get(0);
        HashMap<String, Object> pay = new HashMap<>(); // RentalActivity.bindAndPayCard
        pay.put("orderNo", orderNo);
        pay.put("deviceNo", cost.getDeviceNo());
        pay.put("cardBindId", card.bindId);
        pay.put("cardChannel", card.cardChannel);
        pay.put("userDeviceType", "Android");
        // Only the call's success matters here, so the String body is dropped.
        call(RentalService.submitPayment(pay), String.class);
        assertEquals(OrderStatus.DELIVERING.code, call(RentalService.getTakeStatus(orderNo), TakeStatusResp.class).orderStatus);
        int status = OrderStatus.DELIVERING.code;
        // The status is polled at most 40 times, 200 ms apart, about 8 seconds in all, and the
        // loop stops as soon as it leaves DELIVERING.
        for (int i = 0; i < 40 && status == OrderStatus.DELIVERING.code; i++) { // the station unlocks by itself
            Thread.sleep(200);
            status = call(RentalService.getTakeStatus(orderNo), TakeStatusResp.class).orderStatus;
        }
        assertEquals(OrderStatus.DELIVER_SUCCESS.code, status);
        // The return is made on D1001, the device that was scanned, which moves the order to
        // REVERTED.
        server.backend.command("return D1001");
        OrderDetailResp detail = call(OrderService.getOrderDetail(orderNo), OrderDetailResp.class);
        assertEquals(OrderStatus.REVERTED.code, detail.orderStatus);
        // Map.of gives an immutable map, which is copied into a HashMap. Settling with no fee
        // answers "0" and moves the order to PAYED.
        assertEquals("0", call(RentalService.finishZeroFee(new HashMap<>(Map.of("orderNo", orderNo))), String.class));
        assertEquals(OrderStatus.PAYED.code, call(OrderService.getOrderDetail(orderNo), OrderDetailResp.class).orderStatus);
    }

    private void logIn(String mobile) {
        server.logIn(mobile);
    }

    /** What the card drop-in posts when a card is added (JoosDropInService.buildBindCardCall). */
    private void bindCard() throws Exception {
        String card = "{\"countryCode\":\"GB\",\"currency\":\"GBP\",\"cardChannel\":\"14\",\"encryptedCardNumber\":\"4111111111111111\","
                + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\",\"payAmount\":0}";
        ApiClient client = ApiClient.getInstance();
        // Resolving a path that starts with a slash replaces the base URL's path. The response is
        // closed unread, so the bind only shows its effect through listCards.
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create(card, MediaType.get("application/json"))).build()).execute().close();
    }

    /** Reads the answer as ApiObserver does. */
    private <T> T call(Observable<ApiResult<T>> request, Class<T> type) {
        return TestBackend.call(request).getResultBean(type);
    }
}
