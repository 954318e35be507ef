package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.ApiClient;
import app.order.status.OrderStatus;
import app.session.LoginType;
import app.session.UserSession;
import backend.Backend;

import com.google.gson.JsonElement;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.net.ApiResult;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's requests, as its screens make them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendJobsTest {
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private Backend backend;

    @Before
    public void startBackend() {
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

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void logsInWithThePrintedCode() throws Exception {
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
        DeviceListResp near = call(ShopService.listOverseasShops(map), DeviceListResp.class);
        assertEquals("D1001", near.list.get(0).deviceNo);
        assertTrue(near.list.get(0).distance <= 100);
        assertEquals(3, near.list.size()); // the Dublin station is out of reach
    }

    @Test
    public void rentalOrderChangesStateUntilReturned() throws Exception {
        logIn("7700900124");
        bindCard();
        HashMap<String, String> scan = new HashMap<>();
        scan.put("scanUrl", "https://example.test/q/D1001");
        RentalCostResp cost = call(RentalService.getRentalCost(scan), RentalCostResp.class);
        RentalScanResp rental = call(RentalService.scanDeviceV2(cost.getDeviceNo()), RentalScanResp.class);
        String orderNo = rental.orderInfo.preOrderNo;
        CardListResp.CardInfoBean card = call(RentalService.listCards("GBP"), CardListResp.class).cardList.get(0);
        HashMap<String, Object> pay = new HashMap<>(); // RentalActivity.bindAndPayCard
        pay.put("orderNo", orderNo);
        pay.put("deviceNo", cost.getDeviceNo());
        pay.put("cardBindId", card.bindId);
        pay.put("cardChannel", card.cardChannel);
        pay.put("userDeviceType", "Android");
        call(RentalService.submitPayment(pay), String.class);
        assertEquals(OrderStatus.DELIVERING.code, call(RentalService.getTakeStatus(orderNo), TakeStatusResp.class).orderStatus);
        int status = OrderStatus.DELIVERING.code;
        for (int i = 0; i < 40 && status == OrderStatus.DELIVERING.code; i++) { // the station unlocks by itself
            Thread.sleep(200);
            status = call(RentalService.getTakeStatus(orderNo), TakeStatusResp.class).orderStatus;
        }
        assertEquals(OrderStatus.DELIVER_SUCCESS.code, status);
        backend.command("return D1001");
        OrderDetailResp detail = call(OrderService.getOrderDetail(orderNo), OrderDetailResp.class);
        assertEquals(OrderStatus.REVERTED.code, detail.orderStatus);
        assertEquals("0", call(RentalService.finishZeroFee(new HashMap<>(Map.of("orderNo", orderNo))), String.class));
        assertEquals(OrderStatus.PAYED.code, call(OrderService.getOrderDetail(orderNo), OrderDetailResp.class).orderStatus);
    }

    /** The mobile login screen: picture code, SMS code, log in; the codes are read off the stand-in's console. */
    private void logIn(String mobile) throws Exception {
        Map<String, String> captcha = new HashMap<>();
        captcha.put("captchaType", "LOGIN");
        captcha.put("clientType", LoginType.MOBILE_ANDROID.getType());
        captcha.put("mobile", mobile);
        call(ApiRequests.putForm(captcha), String.class);
        VerifyCodeReqV2 req = new VerifyCodeReqV2();
        req.clientTypeEnum = LoginType.MOBILE_ANDROID.getType();
        req.captcha = printed("picture code for " + mobile + ": ");
        req.mobile = mobile;
        req.internationalCode = "44";
        req.currentKey = System.currentTimeMillis();
        call(ApiRequests.sendVerifyCodeV2(req), JsonElement.class);
        Map<String, String> login = new HashMap<>();
        login.put("internationalCode", "44");
        login.put("clientType", LoginType.MOBILE_ANDROID.getType());
        login.put("mobile", mobile);
        login.put("msgVerificationCode", printed("your code is "));
        UserSession.getInstance().setAccessToken(call(ApiRequests.login(login), LoginResp.class).accessToken);
    }

    /** What the card drop-in posts when a card is added (JoosDropInService.buildBindCardCall). */
    private void bindCard() throws Exception {
        String card = "{\"countryCode\":\"GB\",\"currency\":\"GBP\",\"cardChannel\":\"14\",\"encryptedCardNumber\":\"4111111111111111\","
                + "\"encryptedExpiryMonth\":\"03\",\"encryptedExpiryYear\":\"2030\",\"payAmount\":0}";
        ApiClient client = ApiClient.getInstance();
        client.okHttpClient.newCall(new Request.Builder().url(client.retrofit.baseUrl().resolve("/tjd/card/v2/bind"))
                .post(RequestBody.create(card, MediaType.get("application/json"))).build()).execute().close();
    }

    private String printed(String before) {
        String text = console.toString();
        return text.substring(text.lastIndexOf(before) + before.length()).split("\\s")[0];
    }

    /** Requests answer on the main thread: runs its looper until the answer is there, and reads it as ApiObserver does. */
    @SuppressWarnings("unchecked")
    private <T> T call(Observable<ApiResult<T>> request, Class<T> type) throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        request.subscribe(answer::set, answer::set);
        for (int i = 0; i < 250 && answer.get() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (answer.get() instanceof Throwable) throw new AssertionError(answer.get());
        ApiResult<T> result = (ApiResult<T>) answer.get();
        assertTrue(result.code + " " + result.msg, result.success);
        return result.getResultBean(type);
    }
}
