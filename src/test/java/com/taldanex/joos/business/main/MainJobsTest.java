/*
 * Drives MainActivity and the screens it opens through Robolectric, on a TestBackend logged in
 * before each test. The home helper sets the guide flag, grants location and places the phone at
 * 51.51,-0.125, then waits for the three station markers. Most tests start from it. Waiting uses
 * the backend's waitFor, or await, which returns the first non-null answer. Dialogs are found by
 * searching fragments and their child managers for one with a view. started checks and consumes
 * the next started intent, so screens are checked in the order they were opened.
 */
package com.taldanex.joos.business.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.TestBackend.call;
import static testsupport.TestBackend.waitFor;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiRequests;
import app.api.CouponService;
import app.map.MapManager;
import app.session.UserSession;
import core.prefs.PreferenceStore;
import testsupport.TestBackend;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.my.commonlib.base.dialog.CustomDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.login.LoginActivity;
import com.taldanex.joos.business.main.personal.ChangeEmailActivity;
import com.taldanex.joos.business.main.personal.NotificationsActivity;
import com.taldanex.joos.business.main.personal.PersonalActivity;
import com.taldanex.joos.business.order.OrderListActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.payment.PaymentActivity;
import com.taldanex.joos.business.rental.UnLockingActivity;
import com.taldanex.joos.business.rental.UnlockFailActivity;
import com.taldanex.joos.business.rental.UnlockSuccessActivity;
import com.taldanex.joos.business.shop.ShopInfoActivity;
import com.taldanex.joos.business.web.CommonWebActivity;
import com.taldanex.joos.dialog.CommonConfirmV2Dialog;
import com.taldanex.joos.dialog.HelpDialog;
import com.taldanex.joos.dialog.SearchAddressDialog;
import com.taldanex.joos.dialog.ShopInfoDialog;
import com.taldanex.joos.dialog.UpdateDialog;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.model.resp.UnreadMsgResp;
import com.taldanex.joos.model.resp.UserInfoResp;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen's jobs and the rules they rest on, logged in on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {
    private TestBackend server;

    @Before
    public void startBackend() {
        server = new TestBackend();
        server.logIn("7700900123");
    }

    @After
    public void stopBackend() {
        server.stop();
    }

    @Test
    public void mapShowsTheStationsNearMeATapShowsTheCardFindMeAndTheMenuToggle() {
        MainActivity home = home(true);
        GoogleMap map = map(home);
        Marker cafe = marker(map, "D1001");
        // normalIcon is a shared static, and the marker must hold that very object, because
        // assertSame compares by identity.
        assertSame(MapManager.normalIcon, cafe.getIcon());
        map.clickMarker(cafe);
        // The station card is found by its tag once the shop's details have come back after the
        // marker click.
        View card = await(() -> home.cardMap.findViewWithTag("shop"));
        assertEquals("Corner Cafe", text(card, R.id.tv_shop_name));
        assertEquals("3", text(card, R.id.tv_powerbank_num));
        assertEquals("3", text(card, R.id.tv_slot_num));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_shop_adv).getVisibility());
        assertEquals("Free coffee with your first rental", text(card, R.id.tv_adv_title));

        // Moving the camera away removes the shop card. Find me then brings the camera back to the
        // simulated latitude of 51.51.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(53.3, -6.26), 14));
        idle();
        assertNull(home.cardMap.findViewWithTag("shop"));
        home.findViewById(R.id.iv_find_me).performClick();
        // Latitudes are doubles, so they are compared within 1e-9 instead of with equality.
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 51.51) < 1e-9);

        home.findViewById(R.id.map_card_iv_list).performClick();
        idle();
        assertEquals(1, home.currentMode);
        home.findViewById(R.id.cardMap).performClick();
        idle();
        assertEquals(2, home.currentMode);
    }

    @Test
    public void theStationListFindsShopsByNameAndARowShowsItsSummaryThatOpensTheStation() {
        MainActivity home = home(true);
        // Tapping the search field switches to the station list before the name is typed.
        home.findViewById(R.id.tv_search_shop).performClick();
        home.etSearch.setText("Cafe");
        View row = row(home.shopFragment.getView().findViewById(R.id.recycler_view), 0, R.id.tv_shop_name);
        assertEquals("Corner Cafe", text(row, R.id.tv_shop_name));
        row.performClick();
        // The summary is a ShopInfoDialog, and await waits until find sees it with a view.
        View summary = await(() -> dialog(home, ShopInfoDialog.class)).getView();
        assertEquals("Corner Cafe", text(summary, R.id.shop_title3));
        assertEquals("Free coffee with your first rental", text(summary, R.id.txt_maintitle));
        assertEquals(View.VISIBLE, summary.findViewById(R.id.radio).getVisibility());
        assertEquals("3", text(summary, R.id.txt_powerbank_available));
        summary.findViewById(R.id.shop_mainview).performClick();
        Intent station = started(home, ShopInfoActivity.class);
        // 0 is the fallback when the extra is missing, so 101 shows the shop id was passed as a
        // long.
        assertEquals(101L, station.getLongExtra("shopId", 0));
    }

    @Test
    public void aSearchedAddressMovesTheMapThere() {
        MainActivity home = home(true);
        home.findViewById(R.id.iv_search).performClick();
        // The search icon opens the address dialog. Typing in its field fills the list that the
        // row helper then waits on.
        View search = await(() -> dialog(home, SearchAddressDialog.class)).getView();
        ((EditText) search.findViewById(R.id.search_location_input)).setText("Oxford");
        View row = row(search.findViewById(R.id.recycler), 0, R.id.txt_address_name);
        assertEquals("Oxford Street, London W1, UK", text(row, R.id.txt_address_name));
        row.performClick();
        GoogleMap map = map(home);
        waitFor(() -> Math.abs(map.getCameraPosition().target.latitude - 51.5152) < 1e-9);
    }

    @Test
    public void overlaysShowTheUpdateTheAddedCouponsTheBannerTheUnreadCountAndTheOrderBus() {
        server.backend.command("version 2.0.10 2.0.0"); // 2.0.10 is above this build's 2.0.7
        MainActivity home = home(true);
        await(() -> dialog(home, UpdateDialog.class));
        // The overlays are awaited one after another, so the order in which they arrive does not
        // matter.
        CustomDialog added = await(() -> dialog(home, CustomDialog.class));
        assertEquals("Coupon added!", text(added.getView(), R.id.tv_title));
        View banner = await(() -> home.cardMap.findViewWithTag("adv"));
        assertEquals("Welcome hour", text(banner, R.id.tv_title));
        waitFor(() -> home.unfinishedOrder != null); // the order bus polled the backend
        assertFalse(home.unfinishedOrder.hasOrder);
        assertTrue(home.btnScan.isEnabled());
        TextView unread = home.findViewById(R.id.tv_unread);
        assertEquals(View.VISIBLE, unread.getVisibility());
        // The unread count is shown as digits and parsed, and any positive count passes.
        assertTrue(Integer.parseInt(unread.getText().toString()) > 0);

        banner.performClick();
        // The banner's click must start the coupon centre. started consumes the intent and checks
        // it.
        started(home, CouponClaimActivity.class);
    }

    @Test
    public void personalMenuShowsTheNameOpensItsPagesHelpAndSignsOutAfterConfirming() {
        HashMap<String, String> info = new HashMap<>();
        info.put("firstName", "Ann");
        info.put("lastName", "Lee");
        // The name is set on the backend before home opens, so the menu can show it once the user
        // has loaded.
        call(ApiRequests.updateUserInfo(info));
        MainActivity home = home(true);
        home.findViewById(R.id.map_card_iv_list).performClick();
        idle();
        // Each row pairs a menu item id with the screen its click must start. Because every check
        // consumes the intent, each one sees only its own click.
        Object[][] rows = {{R.id.tv_personal_info, PersonalActivity.class}, {R.id.tv_orders, OrderListActivity.class},
                {R.id.tv_wallet, PaymentActivity.class}, {R.id.tv_coupons, MyCouponActivity.class},
                {R.id.tv_notifications, NotificationsActivity.class}};
        for (Object[] r : rows) {
            home.findViewById((Integer) r[0]).performClick();
            started(home, (Class<?>) r[1]);
        }
        // The user id is filled once the user info has loaded. The name is checked only after
        // that.
        waitFor(() -> UserSession.getInstance().getUid() != null && !UserSession.getInstance().getUid().isEmpty());
        idle();
        assertEquals("Ann Lee", text(home.getWindow().getDecorView(), R.id.tv_user_name));
        home.findViewById(R.id.tv_help).performClick();
        HelpDialog help = await(() -> dialog(home, HelpDialog.class));
        help.getView().findViewById(R.id.help_tv_live_chat).performClick();
        assertEquals("https://portal.example/#/chat/", started(home, CommonWebActivity.class).getStringExtra("url"));

        home.findViewById(R.id.tv_sign_out).performClick();
        CommonConfirmV2Dialog confirm = await(() -> dialog(home, CommonConfirmV2Dialog.class));
        confirm.getView().findViewById(R.id.btn_yes).performClick();
        started(home, LoginActivity.class);
        // Signing out leaves the token as the empty string, not null.
        assertEquals("", UserSession.getInstance().getAccessToken());
        assertTrue(home.isFinishing());
    }

    @Test
    public void personalInfoShowsTheUserAndChangesTheEmailWithTheMailedCode() {
        HashMap<String, String> info = new HashMap<>();
        info.put("email", "ann@example.com");
        info.put("firstName", "Ann");
        info.put("lastName", "Lee");
        call(ApiRequests.updateUserInfo(info));
        PersonalActivity page = server.open(PersonalActivity.class, new Intent());
        // The page fills in the name when the user info answer arrives, so the check is polled.
        waitFor(() -> "Ann Lee".equals(text(page.getWindow().getDecorView(), R.id.tvName)));
        assertEquals("7700900123", text(page.getWindow().getDecorView(), R.id.tvPhone));
        page.findViewById(R.id.tvChangeEmail).performClick();
        Intent change = started(page, ChangeEmailActivity.class);

        ChangeEmailActivity screen = server.open(ChangeEmailActivity.class, change);
        assertEquals("ann@example.com", text(screen.getWindow().getDecorView(), R.id.tv_old_email));
        ((EditText) screen.findViewById(R.id.et_email)).setText("ann.lee@example.com");
        screen.findViewById(R.id.btn_send).performClick();
        waitFor(() -> server.console.toString().contains("mail to ann.lee@example.com: your code is "));
        String mail = server.console.toString();
        // Takes everything after the last "your code is ", which is 13 characters long, to the end
        // of the console text, then trims it. This relies on the mail line being the last output.
        String code = mail.substring(mail.lastIndexOf("your code is ") + 13).trim();
        ((EditText) screen.findViewById(R.id.et_code)).setText("x" + code); // a wrong code changes nothing
        // Runs the main looper's pending work before the confirm click.
        idle();
        screen.findViewById(R.id.btn_confirm).performClick();
        // loadingDialog is cleared once the answer is handled. If the screen is still open, the
        // wrong code was refused.
        waitFor(() -> screen.loadingDialog == null);
        assertFalse(screen.isFinishing());
        ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        idle();
        screen.findViewById(R.id.btn_confirm).performClick();
        waitFor(screen::isFinishing);
        // The new email is read back from the backend itself.
        assertEquals("ann.lee@example.com", call(ApiRequests.fetchUserInfo()).getResultBean(UserInfoResp.class).email);
    }

    @Test
    public void notificationsOpenTheirScreenMarkReadDeleteSelectedAndClearAll() {
        call(CouponService.releaseDirectCoupon("1")); // a coupon granted: its message joins the welcome one
        NotificationsActivity page = server.open(NotificationsActivity.class, new Intent());
        RecyclerView list = page.findViewById(R.id.recycler_view);
        View coupon = row(list, 0, R.id.tvTitle);
        assertEquals("New coupon", text(coupon, R.id.tvTitle));
        coupon.performClick();
        started(page, MyCouponActivity.class);
        // Opening a message marks it read and hides its dot. The check is polled because the mark
        // goes through the backend.
        waitFor(() -> list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.viewDot).getVisibility() == View.GONE);

        page.findViewById(R.id.ivMore).performClick();
        idle();
        // tvChoose in the more menu turns on selection before a row is picked.
        await(() -> dialog(page, CustomDialog.class)).getView().findViewById(R.id.tvChoose).performClick();
        idle();
        row(list, 1, R.id.tvTitle).performClick(); // the welcome message selected
        page.findViewById(R.id.btnMarkAll).performClick();
        // With the welcome message selected, btnMarkAll removes it and leaves only the coupon
        // message.
        waitFor(() -> page.data.size() == 1);
        assertEquals("New coupon", text(row(list, 0, R.id.tvTitle), R.id.tvTitle));

        page.findViewById(R.id.ivMore).performClick();
        idle();
        await(() -> dialog(page, CustomDialog.class)).getView().findViewById(R.id.tvMarkAll).performClick();
        // tvMarkAll in the menu marks all messages read. The unread count is polled from the
        // backend until it reaches zero.
        waitFor(() -> call(ApiRequests.fetchUnreadMsg()).getResultBean(UnreadMsgResp.class).unReadNum == 0);
    }

    @Test
    public void orderStatusPicksTheOverlayAndWhereItsActionGoes() {
        MainActivity home = home(true);
        waitFor(() -> home.unfinishedOrder != null);
        // Each case holds an order status, the title its overlay must show and the screen its
        // action must start. Scanning is expected to be disabled in every case.
        Object[][] cases = {{4, R.string.cabinet_is_unlocking, UnLockingActivity.class},
                {5, R.string.cabinet_unlock_success, UnlockSuccessActivity.class},
                {6, R.string.cabinet_unlock_fail, UnlockFailActivity.class},
                {9, R.string.reversion_refund_before_return, OrderDetailActivity.class},
                {10, R.string.order_finishd_is_pay_catching, OrderDetailActivity.class}};
        for (Object[] c : cases) {
            // refreshOrderButton is fed a built order directly instead of waiting for the order
            // bus.
            home.refreshOrderButton(order("O" + c[0], (Integer) c[0]));
            View status = home.cardMap.findViewWithTag("status");
            assertEquals(home.getString((Integer) c[1]), text(status, R.id.tv_title));
            assertFalse(home.btnScan.isEnabled());
            status.findViewById(R.id.tv_action).performClick();
            assertEquals("O" + c[0], started(home, (Class<?>) c[2]).getStringExtra("orderNo"));
        }
        home.refreshOrderButton(order("O7", 7)); // in use: no card, scan opens the order
        assertNull(home.cardMap.findViewWithTag("status"));
        assertTrue(home.btnScan.isEnabled());
        // hasOrder is cleared after building because order() always sets it to true.
        UnfinishedOrderResp none = order(null, 0);
        none.hasOrder = false;
        home.refreshOrderButton(none);
        assertNull(home.cardMap.findViewWithTag("status"));
        assertTrue(home.btnScan.isEnabled());
    }

    @Test
    public void guideStepsRunToTheEndOnceAndThePowerBankGuideOncePerOrder() {
        MainActivity home = home(false);
        // With hasGuided false, the guide overlay shows as soon as home opens.
        assertEquals(View.VISIBLE, home.rlGuid.getVisibility());
        String[] tips = {"Help", "Scan", "Locate"};
        // Each Next click moves to the next tip in this order. After the third, the locate button
        // shows and Next reads Done.
        for (String tip : tips) {
            home.tvGuidNext.performClick();
            idle();
            assertEquals(tip, home.tvGuidTip.getText().toString());
        }
        assertEquals(View.VISIBLE, home.btnLocateGuid.getVisibility());
        assertEquals(home.getString(R.string.text_done), home.tvGuidNext.getText().toString());
        // No pending dialog opens while the guide is running.
        assertTrue(dialog(home, CustomDialog.class) == null);
        home.tvGuidNext.performClick();
        idle();
        assertEquals(View.GONE, home.rlGuid.getVisibility());
        assertTrue(PreferenceStore.getInstance().getBoolean("hasGuided"));
        await(() -> dialog(home, CustomDialog.class)); // the pending pages open once the guide is done

        // An in-use order shows its guide once. Dismissing it stores the order number, and the
        // same number does not bring the guide back.
        home.refreshOrderButton(order("O7", 7));
        assertEquals(View.VISIBLE, home.rlGuid.getVisibility());
        assertEquals("Order in progress", home.tvGuidTip.getText().toString());
        home.tvGuidNext.performClick();
        idle();
        assertEquals(View.GONE, home.rlGuid.getVisibility());
        assertEquals("O7", PreferenceStore.getInstance().getString("lastShowOrderNum"));
        home.refreshOrderButton(order("O7", 7));
        assertEquals(View.GONE, home.rlGuid.getVisibility());
    }

    /** The main screen opened by a logged-in user whose phone is at 51.51,-0.125 with location allowed, once its markers are in. */
    private MainActivity home(boolean guided) {
        // Set before the screen opens, since whether the guide shows is decided as home starts.
        PreferenceStore.getInstance().putBoolean("hasGuided", guided);
        // Location is granted and a fix is simulated before the activity starts, so it finds the
        // phone without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.51);
        here.setLongitude(-0.125);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(here);
        MainActivity home = server.open(MainActivity.class, new Intent());
        // Waits for three markers, which the tests rely on being in place before they act.
        waitFor(() -> map(home).getMarkers().size() == 3);
        return home;
    }

    private static GoogleMap map(MainActivity home) {
        return ((SupportMapFragment) home.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    private static Marker marker(GoogleMap map, String deviceNo) {
        for (Marker m : map.getMarkers()) {
            // Each marker's tag is its station's ListBean, matched here on deviceNo.
            if (deviceNo.equals(((DeviceListResp.ListBean) m.getTag()).deviceNo)) return m;
        }
        // Fails the test when no marker belongs to that station.
        throw new AssertionError("no marker " + deviceNo);
    }

    private static UnfinishedOrderResp order(String orderNo, int status) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNo", orderNo);
        order.addProperty("hasOrder", true);
        order.addProperty("orderStatus", status);
        // The order is built through Gson from JSON, so the response object is filled the way a
        // parsed answer would be. hasOrder is always true here.
        return new Gson().fromJson(order, UnfinishedOrderResp.class);
    }

    /** The row at position once the list has laid out one of its items there (not its empty view). */
    private static View row(RecyclerView list, int position, int viewInRow) {
        // The holder is looked up again on return, so the view returned is the one current at that
        // moment.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewInRow) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            // The search is depth-first: a fragment of the type that has a view is returned before
            // its children are searched. A matching fragment without a view is skipped, but its
            // children are still searched.
            if (type.isInstance(f) && f.getView() != null) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static Intent started(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // If nothing was started, null is compared with the class name, so the assertion fails
        // instead of throwing a NullPointerException.
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits until the answer is there and returns it. */
    private static <T> T await(Supplier<T> answer) {
        // answer is called again for the return value, so it must still give a non-null value
        // after the wait.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private static void idle() {
        // idle runs the tasks due now on the main looper without moving its clock forward, unlike
        // idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
