/*
 * Runs coupon flows against a TestBackend: choosing a coupon for one order, claiming a coupon from
 * a scanned code or a link, and a used coupon that stays listed but is no longer offered. Each
 * test first builds its state through direct service calls made with TestBackend.call, such as
 * claim, redeem, scan, apply, pay and finish. It then opens a screen and waits for its fragment's
 * data list to settle before reading the first row through the row, text and dialog helpers.
 */
package com.taldanex.joos.business.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.CouponService;
import app.api.RentalService;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.ExchangeCouponResp;
import com.taldanex.joos.model.resp.RentalScanResp;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.TestBackend;

/** Coupons: choosing one for the order the list is opened for, and my coupons claimed from a scanned code or a link. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {
    /**
     * The same value is dispatched as a scan in one path and passed as the qrCode extra in the
     * other, so both claim paths reach the same coupon. Both show the same dialog title.
     */
    private static final String COUPON_CODE = "https://joospw.com/mktprom/inner/coupon/2";
    /**
     * Created in the field initializer, so JUnit's new instance per test method gives every test
     * its own backend, which stop() ends.
     */
    private final TestBackend backend = new TestBackend();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theChoiceListsTheCouponsFreeForTheOrderItIsOpenedForWithTheirExplanation() {
        backend.logIn("7700900160");
        HashMap<String, Object> claim = new HashMap<>();
        claim.put("couponStratgyId", 1);
        call(CouponService.claimCoupon(claim)); // "Welcome hour"
        HashMap<String, Object> redeem = new HashMap<>();
        redeem.put("redeemCode", "HALFHOUR");
        // The redeem answer carries the new coupon in couponsRsp. Its id is needed below to apply
        // the coupon to an order.
        long halfHour = call(CouponService.exchangeRedeemCode(redeem)).getResultBean(ExchangeCouponResp.class).couponsRsp.id;
        // Two scans give two pending orders. Applying the half-hour coupon to the first leaves
        // only the claimed coupon free for the second.
        String first = scanned(), second = scanned();
        HashMap<String, Object> apply = new HashMap<>();
        apply.put("orderNo", first);
        apply.put("couponId", halfHour);
        call(RentalService.modifyCouponOrder(apply)); // taken by the first order

        CouponSelectedActivity forSecond = backend.open(CouponSelectedActivity.class, new Intent().putExtra("orderNo", second));
        // A single entry: the claimed coupon, because the redeemed one is already held by the
        // first order.
        waitFor(() -> forSecond.chooseFragment.data.size() == 1);
        assertEquals("1h for free", text(row(forSecond.chooseFragment.recyclerView), R.id.tv_coupon_value));
        row(forSecond.chooseFragment.recyclerView).findViewById(R.id.tv_use_explains).performClick();
        // The explanation dialog is added under the choose fragment, so that fragment's child
        // manager is searched rather than the activity's.
        assertEquals("1.One free hour on your next rental.\n\n2.One coupon per order.",
                text(dialog(forSecond.chooseFragment.getChildFragmentManager()), R.id.tv_explain));

        CouponSelectedActivity forFirst = backend.open(CouponSelectedActivity.class, new Intent().putExtra("orderNo", first));
        // The first order sees two coupons: the one applied to it and the claimed one that no
        // order holds.
        waitFor(() -> forFirst.chooseFragment.data.size() == 2);
    }

    @Test
    public void myCouponsClaimAScannedCodeOrALinkAndListThem() {
        backend.logIn("7700900161");
        AtomicReference<Integer> scan = new AtomicReference<>();
        // The callback stores the code it receives. Waiting for a non-null value makes sure the
        // scan was handled before the screen opens.
        new ScanManager().dispatchScan(COUPON_CODE, (type, code, msg) -> scan.set(code));
        waitFor(() -> scan.get() != null);
        MyCouponActivity scanned = backend.open(MyCouponActivity.class, new Intent().putExtra("showClaimDialog", true));
        assertEquals("Half hour on us", text(dialog(scanned.getSupportFragmentManager()), R.id.tvTitle));
        waitFor(() -> scanned.couponListFragment.data.size() == 1);
        assertEquals("30min for free", text(row(scanned.couponListFragment.recyclerView), R.id.tv_value));

        // A second user checks the link path on an account that has no coupon from the scan above.
        backend.logIn("7700900162");
        MyCouponActivity linked = backend.open(MyCouponActivity.class,
                new Intent().putExtra("claimCoupon", true).putExtra("qrCode", COUPON_CODE));
        waitFor(() -> linked.couponListFragment.data.size() == 1);
        assertEquals("Half hour on us", text(dialog(linked.getSupportFragmentManager()), R.id.tvTitle));
    }

    @Test
    public void aUsedCouponStaysInMineGreyedAndIsNoLongerOffered() throws Exception {
        backend.logIn("7700900163");
        HashMap<String, Object> redeem = new HashMap<>();
        redeem.put("redeemCode", "HALFHOUR");
        long coupon = call(CouponService.exchangeRedeemCode(redeem)).getResultBean(ExchangeCouponResp.class).couponsRsp.id;
        String orderNo = scanned();
        HashMap<String, Object> pay = new HashMap<>(); // paid with a new card, as the card sheet does
        pay.put("orderNo", orderNo);
        pay.put("cardChannel", 14);
        pay.put("encryptedCardNumber", "4111111111111111");
        call(RentalService.submitPayment(pay));
        HashMap<String, Object> apply = new HashMap<>();
        apply.put("orderNo", orderNo);
        apply.put("couponId", coupon);
        call(RentalService.modifyCouponOrder(apply));
        Thread.sleep(3200); // unlocked
        backend.backend.command("return D1001");
        HashMap<String, String> finish = new HashMap<>();
        finish.put("orderNo", orderNo);
        call(RentalService.finishZeroFee(finish)); // paid: the coupon is used

        MyCouponActivity mine = backend.open(MyCouponActivity.class, new Intent());
        waitFor(() -> mine.couponListFragment.data.size() == 1);
        // The shadow of the background drawable reports the resource it was created from, which
        // tells the grey background apart from the normal one.
        assertEquals(R.drawable.ic_coupon_bg_grey,
                shadowOf(row(mine.couponListFragment.recyclerView).findViewById(R.id.ll_bg).getBackground()).getCreatedFromResId());
        // A fresh scan gives a new order, and the used coupon must not be offered for it.
        CouponSelectedActivity choose = backend.open(CouponSelectedActivity.class, new Intent().putExtra("orderNo", scanned()));
        // The data list is empty both before and after the answer arrives, so the hint is polled
        // instead. Only a hint starting with "Sorry" shows that the backend has answered.
        waitFor(() -> text(choose.chooseFragment.adapter.getEmptyLayout(), R.id.tv_hint).startsWith("Sorry")); // answered: none to offer
        assertTrue(choose.chooseFragment.data.isEmpty());
    }

    /** A station scanned: an order waiting to be paid. */
    private static String scanned() {
        // The order number comes from orderInfo.preOrderNo of the scan answer. The first test
        // relies on two calls giving two different orders.
        return call(RentalService.scanDeviceV2("D1001")).getResultBean(RentalScanResp.class).orderInfo.preOrderNo;
    }

    private static View row(RecyclerView list) {
        // Laying out at 1080 by 1920 makes the adapter bind its rows. Only position 0 is read, and
        // a missing holder there would throw a NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The dialog on screen, once it is there. */
    private static View dialog(FragmentManager fm) {
        AtomicReference<View> view = new AtomicReference<>();
        // The fragments are polled on each attempt because a dialog's view exists only once it has
        // been created. When several BaseDialogs have views, the last one found is kept.
        waitFor(() -> {
            for (Fragment f : fm.getFragments()) {
                if (f instanceof BaseDialog && f.getView() != null) view.set(f.getView());
            }
            return view.get() != null;
        });
        return view.get();
    }
}
