package com.taldanex.joos.business.main.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosFragment;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.login.LoginActivity;
import com.taldanex.joos.business.order.OrderListActivity;
import com.taldanex.joos.business.payment.PaymentActivity;
import com.taldanex.joos.dialog.CommonConfirmV2Dialog;
import com.taldanex.joos.dialog.HelpDialog;
import com.taldanex.joos.model.resp.UnreadMsgResp;
import com.taldanex.joos.net.ApiObserver;

import app.analytics.AnalyticsEvents;
import app.annotation.ViewLayout;
import app.api.ApiRequests;
import app.session.UserSession;

/**
 * The personal menu that MainActivity slides in beside the map: the user's name, personal info,
 * orders, wallet, coupons, notifications (with the unread count), help (FAQ or live chat), about us, delete account
 * and sign out (after a confirmation).
 */
@ViewLayout(R.layout.fragment_personal)
public class PersonalFragment extends BaseJoosFragment {
    private TextView tvUserName;
    private TextView tvUnread;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        tvUserName = rootView.findViewById(R.id.tv_user_name);
        tvUnread = rootView.findViewById(R.id.tv_unread);
        int[] rows = {R.id.tv_personal_info, R.id.tv_orders, R.id.tv_wallet, R.id.tv_coupons,
                R.id.tv_notifications, R.id.tv_help, R.id.tv_about_us, R.id.tv_delete_account, R.id.tv_sign_out};
        for (int id : rows) {
            rootView.findViewById(id).setOnClickListener(this::onClick);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showUserName();
        ApiRequests.fetchUnreadMsg().subscribe(new ApiObserver<UnreadMsgResp>(false) {
            @Override
            public void onSuccess(UnreadMsgResp resp) {
                int count = resp == null ? 0 : resp.unReadNum;
                tvUnread.setText(String.valueOf(count));
                tvUnread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /** Shows the name that UserSession holds; MainActivity calls it again once the user info has arrived. */
    public void showUserName() {
        tvUserName.setText(UserSession.getInstance().getUserName());
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_personal_info) {
            open(PersonalActivity.class);
        } else if (id == R.id.tv_orders) {
            AnalyticsEvents.trackHomeOrders();
            open(OrderListActivity.class);
        } else if (id == R.id.tv_wallet) {
            AnalyticsEvents.trackHomeWallet();
            open(PaymentActivity.class);
        } else if (id == R.id.tv_coupons) {
            AnalyticsEvents.trackHomeCoupons();
            open(MyCouponActivity.class);
        } else if (id == R.id.tv_notifications) {
            AnalyticsEvents.trackHomeNotifications();
            open(NotificationsActivity.class);
        } else if (id == R.id.tv_help) {
            AnalyticsEvents.trackHomeHelp();
            new HelpDialog().setShowBottom(true).showDialog(getChildFragmentManager());
        } else if (id == R.id.tv_about_us) {
            AnalyticsEvents.trackHomeAboutUs();
            open(AboutUsActivity.class);
        } else if (id == R.id.tv_delete_account) {
            open(DeleteAccountActivity.class);
        } else if (id == R.id.tv_sign_out) {
            AnalyticsEvents.trackHomeSignOut();
            confirmSignOut();
        }
    }

    private void open(Class<? extends Activity> screen) {
        startActivity(new Intent(getContext(), screen));
    }

    private void confirmSignOut() {
        CommonConfirmV2Dialog dialog = CommonConfirmV2Dialog.newInstance();
        dialog.setTitle(getString(R.string.sign_out))
              .setMessage(getString(R.string.sign_out_confirm_hint))
              .setConfirmListener(v -> {
                  AnalyticsEvents.trackSignOutYes();
                  dialog.dismiss();
                  signOut();
              })
              .setCancelListener(v -> {
                  AnalyticsEvents.trackSignOutNo();
                  dialog.dismiss();
              })
              .showDialog(getChildFragmentManager());
    }

    private void signOut() {
        UserSession.getInstance().clearLogin();
        Activity activity = getActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finishAffinity();
    }
}
