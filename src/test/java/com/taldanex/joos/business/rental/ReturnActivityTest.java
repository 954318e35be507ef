/*
 * Drives a full rental against the test backend and checks that the return screen stays open while
 * the order is in use and closes once the station reports the power bank back. The test logs in,
 * scans a device to get a pre-order number, pays for it, and polls the rent info until the order
 * reaches the using status; only then does it start the screen. The shared order-status bus is
 * refreshed by hand, as the screen's own polling would do, so each state change reaches the
 * activity through the bus's live data.
 */
package com.taldanex.joos.business.rental;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;

import app.api.OrderService;
import app.api.RentalService;
import app.order.status.OrderStatus;

import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ReturnActivityTest {
    /**
     * One backend per test instance, shut down by stop() after each test.
     */
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void showsTheInstructionsUntilThePowerBankIsBack() {
        backend.logIn("7700900126");
        // The pre-order number from the scan ties the payment and the later bus check to this one
        // rental.
        String orderNo = call(RentalService.scanDeviceV2("D1001")).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
        HashMap<String, Object> pay = new HashMap<>(); // paid with a new card, as the drop-in does
        pay.put("orderNo", orderNo);
        pay.put("cardChannel", 14);
        pay.put("encryptedCardNumber", "4111111111111111");
        call(RentalService.submitPayment(pay));
        waitFor(() -> { // the station unlocks, then the power bank is taken
            HashMap<String, Object> none = new HashMap<>();
            return call(OrderService.getRentInfo(none)).getResultBean(UnfinishedOrderResp.class).orderStatus == OrderStatus.USING.code;
        });

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReturnActivity.class).putExtra("deviceType", 1);
        ReturnActivity activity = Robolectric.buildActivity(ReturnActivity.class, intent).setup().get();
        OrderStatusBus bus = OrderStatusBus.Companion.getInstance();
        bus.refreshUnfinishedOrder(); // as its polling does
        // The bus must hold this order before the first assertion, or a screen still open would
        // prove nothing.
        waitFor(() -> bus.getOrderLiveData().getValue() != null && orderNo.equals(bus.getOrderLiveData().getValue().orderNo));
        assertFalse(activity.isFinishing());

        // The backend command reports device D1001 returned; the next refresh carries the new
        // order state to the bus, and the screen must finish on it.
        backend.backend.command("return D1001");
        bus.refreshUnfinishedOrder();
        waitFor(activity::isFinishing);
    }
}
