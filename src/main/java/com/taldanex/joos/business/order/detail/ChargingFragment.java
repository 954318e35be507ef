/*
 * Renders the charge screen of an active rental from an OrderDetailResp: paused or charging state,
 * current amount, price tiers, the cap rule, free time and elapsed duration, all filled in
 * initEvents. The detail comes from setOrderDetail before creation, from saved state after
 * recreation, or from onOrderDetail, which stores it and renders again. onCreate shows a help
 * dialog once for each new order number, recorded in PreferenceStore. The buy button goes through
 * the host OrderDetailActivity, the charge area opens the return screen, and a result for request
 * code 200 sends a coupon change that, when no coupon id is sent, asks the host to reload the
 * detail.
 */
package com.taldanex.joos.business.order.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.RentalService;
import app.order.listener.OrderDetailCallback;
import app.main.core.util.DurationFormatter;
import app.location.LocationHelper;
import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;

import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosFragment;
import com.taldanex.joos.business.main.personal.HelpActivity;
import com.taldanex.joos.business.rental.ReturnActivity;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;
import ui.viewholder.DialogViewHelper;
import core.prefs.PreferenceStore;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@ViewLayout(R.layout.fragment_inchargeing)
public class ChargingFragment extends BaseJoosFragment implements OrderDetailCallback {
    @BindView(R.id.tvFreeTimeTip)
    public TextView tvFreeTimeTip;
    @BindView(R.id.tvFreeTime)
    public TextView tvFreeTime;
    @BindView(R.id.tvUnit01)
    public TextView tvUnit01;
    @BindView(R.id.tvPrice01)
    public TextView tvPrice01;
    @BindView(R.id.btn_buy)
    public TextView btn_buy;
    @BindView(R.id.image)
    public ImageView ivBattery;
    @BindView(R.id.tvRules)
    public TextView tvRules;
    @BindView(R.id.rlChargeBg)
    public RelativeLayout rlChargeBg;
    @BindView(R.id.tvCharging)
    public TextView tvCharging;
    @BindView(R.id.tvAmount)
    public TextView tvAmount;
    @BindView(R.id.tvUnit)
    public TextView tvUnit;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvChargeTime)
    public TextView tvChargeTime;
    /**
     * The current coupon request; a new request disposes the previous one, and clearViewReferences
     * disposes whatever is left.
     */
    public Disposable disposable;

    public OrderDetailResp orderDetail;
    /**
     * Set in initEvents only when the context is an OrderDetailActivity; otherwise it stays null
     * and the buy page and post-coupon refresh do nothing.
     */
    public OrderDetailActivity orderActivity;

    public static ChargingFragment newInstance() {
        return new ChargingFragment();
    }

    /**
     * Stores the detail without rendering it; onOrderDetail is the path that also refreshes the
     * views.
     */
    public void setOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
    }


    public final void openBuyPage() {
        if (orderActivity != null) {
            orderActivity.openBuyPage();
        }
    }


    public final void showHelpDialog() {

        // Cancel only dismisses the dialog, while confirm opens the help screen for this order and
        // then dismisses.
        CustomDialog.newInstance().setLayoutId(R.layout.dialog_rent_need_help)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {

                        TextView tvCancel = holder.getView(R.id.tv_dialog_cancel);
                        TextView tvConfirm = holder.getView(R.id.tv_dialog_confirm);

                        tvCancel.setOnClickListener(view -> {
                                    dialog.dismiss();
                                }
                        );

                        tvConfirm.setOnClickListener(view -> {
                            onHelpConfirmed(dialog, view);
                        });

                    }

                    private void onHelpConfirmed(BaseDialog dialog, View view) {
                        openHelpActivity();
                        dialog.dismiss();
                    }
                })
                .setHeight(280)
                .setMargin(16)
                .setOutCancel(false)
                .showDialog(getChildFragmentManager());
    }

    /**
     * 打开Help界面
     */
    public final void openHelpActivity() {
        Intent intent = new Intent(getContext(), HelpActivity.class);
        // Reads orderDetail without a check; it is reached only from the dialog, which onCreate
        // shows only when the detail has an order number.
        intent.putExtra("orderNo", orderDetail.orderNo);
        startActivity(intent);
    }

    @OnClick({R.id.btn_buy, R.id.layCharge})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_buy:
                // Taps on buy are ignored until an order detail has arrived.
                if (orderDetail == null) {
                    return;
                }
                openBuyPage();
                break;
            case R.id.layCharge:
                openReturnActivity();
                AnalyticsEvents.trackRentalIWantToReturn();
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // Restores the detail written in onSaveInstanceState so a recreated fragment can
            // render without a new request.
            orderDetail = savedInstanceState.getParcelable("orderDetail");
        }

        // The preference keeps only the last order number the dialog was shown for, so after
        // orders A then B, reopening A shows the dialog again.
        String lastShownOrderNo = PreferenceStore.getInstance().getString("sp_last_show_help_order_no");
        // Needs the detail set before onCreate, from setOrderDetail or saved state; a detail that
        // arrives later through onOrderDetail never shows the dialog.
        if (orderDetail != null && !TextUtils.isEmpty(orderDetail.orderNo)) {
            if (!orderDetail.orderNo.equals(lastShownOrderNo)) {// 第一次展示
                showHelpDialog();
                PreferenceStore.getInstance().putString("sp_last_show_help_order_no", orderDetail.orderNo);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // The detail is written before super so it is stored with the rest of the saved state.
        outState.putParcelable("orderDetail", orderDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void initEvents() {
        // Without a context nothing is rendered, not even the default background.
        if (getContext() == null) {
            return;
        }

        if (getContext() instanceof OrderDetailActivity) {
            orderActivity = (OrderDetailActivity) getActivity();
        }

        // The default background is applied before the null check so the screen is styled even
        // with no detail.
        rlChargeBg.setBackground(getResources().getDrawable(R.drawable.pause_time_bg));

        if (orderDetail == null) {
            return;
        }

        // Hidden here and shown again only when the free time is at least 24 hours.
        tvFreeTimeTip.setVisibility(View.GONE);

        OrderStatus orderStatus = OrderStatus.fromCode(orderDetail.orderStatus);
        // A paused order gets the white background, the battery image and the paused label; every
        // other status is shown as charging.
        if (orderStatus == OrderStatus.PAUSE_TIME) {
            rlChargeBg.setBackground(getResources().getDrawable(R.drawable.item_enabled_bg_bai));
            ivBattery.setVisibility(View.VISIBLE);
            tvCharging.setText(getString(R.string.pause_time_status));

        } else {
            rlChargeBg.setBackground(getResources().getDrawable(R.drawable.pause_time_bg));
            ivBattery.setVisibility(View.GONE);
            tvCharging.setText(getString(R.string.in_charge_status));
        }


        String symbol = LocationHelper.getCurrencySymbol(orderDetail.currency);

        // The headline uses orderAmount, not the payAmount shown on the list and summary screens.
        tvAmount.setText(String.format("%s%s", symbol, orderDetail.orderAmount));

        if (orderDetail.priceInfo != null) {
            // caps stays 0 when either price string fails to parse, and the rule text then shows
            // 0.
            int caps = 0;
            try {
                // 达到封顶金额所需天数，向上取整
                double limitAmount = Double.parseDouble(orderDetail.priceInfo.limitAmount);
                double maxCostPerDay = Double.parseDouble(orderDetail.priceInfo.maxCostPerDay);
                // Ceiling division of the cap by the daily maximum: 20 and 6 give 3 + 1 = 4 days,
                // while 18 and 6 give 3 + 0 = 3.
                caps = (int) (limitAmount / maxCostPerDay) + (limitAmount % maxCostPerDay == 0 ? 0 : 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Default tiers of current price for the first hour and the daily maximum for up to 24
            // hours, kept when free time is 3 minutes or less.
            tvPrice.setText(symbol + orderDetail.priceInfo.curPrice);
            tvUnit.setText("First hour");

            tvUnit01.setText("Up to 24 hours");
            tvPrice01.setText(symbol + orderDetail.priceInfo.maxCostPerDay);

            tvRules.setText(getString(R.string.rent_rules_caps, caps, symbol + orderDetail.priceInfo.limitAmount));

            int freeTime = orderDetail.priceInfo.freeTime;
            // freeTime is in minutes; 3 or less hides the free-time line, and INVISIBLE keeps its
            // space in the layout.
            if (freeTime <= 3) {
                tvFreeTime.setVisibility(View.INVISIBLE);
            } else {
                tvFreeTime.setVisibility(View.VISIBLE);
                String freeTimeString = formatDuration(freeTime);

                tvFreeTime.setText(getString(R.string.order_free_time, freeTimeString));

                //免费时间不少于24小时
                if (freeTime >= 60 * 24) {
                    // With at least 1440 minutes free, the first tier becomes the first 24 hours
                    // at maxCostPerDay, the second tier shows limitAmount after caps days, and the
                    // rule text becomes the free-time hint.
                    tvUnit.setText(R.string.first_24_hours_status);
                    tvPrice.setText(getString(R.string.charge_price, symbol, orderDetail.priceInfo.maxCostPerDay));
                    tvUnit01.setText(getString(R.string.after_24_hours_from_x, caps));
                    tvRules.setText(R.string.free_time_rules_hint);
                    tvPrice01.setText(getString(R.string.charge_price, symbol, orderDetail.priceInfo.limitAmount));
                    tvFreeTimeTip.setVisibility(View.VISIBLE);
                } else {
                    // Between 4 and 1439 minutes only the unit labels change; the prices set above
                    // remain.
                    tvUnit.setText(R.string.for_every_60_mins);
                    tvUnit01.setText(R.string.max_price_for_a_day);
                    tvFreeTimeTip.setVisibility(View.GONE);
                }
            }
        }

        OrderDetailResp.CouponInfoBean couponInfo = orderDetail.couponInfo;
        if (couponInfo != null && !TextUtils.isEmpty(couponInfo.couponMark)) {
            int dis = orderDetail.couponInfo.id;
        }

        // chargeDuration is formatted by DurationFormatter and placed in the rent-time text.
        tvChargeTime.setText(getString(R.string.rent_time_status, DurationFormatter.format(getContext(), orderDetail.chargeDuration)));
    }

    /**
     * Builds an English duration with a leading space before each part, e.g. 125 gives " 2 hours 5
     * mins" and 60 gives " 1 hour"; zero or negative input gives an empty string.
     */
    public final String formatDuration(int timeInMinutes) {
        StringBuilder time = new StringBuilder();
        if (timeInMinutes > 0) {
            int hours = timeInMinutes / 60;
            // The remainder is kept so the next block prints only the leftover minutes.
            timeInMinutes %= 60;

            if (hours > 0) {
                time.append(" ").append(hours);
                time.append(hours > 1 ? " hours" : " hour");
            }
        }

        if (timeInMinutes > 0) {
            int mins = timeInMinutes;
            if (mins > 0) {
                time.append(" ").append(mins);
                time.append(mins > 1 ? " mins" : " min");
            }
        }

        return time.toString();
    }

    @Override
    public void onOrderDetail(OrderDetailResp orderDetail) {
        // Replaces the stored detail and renders again with it.
        this.orderDetail = orderDetail;
        initEvents();
    }

    @Override
    public void clearViewReferences() {
        super.clearViewReferences();
        if (disposable != null) {
            // Disposes a pending coupon request so its callbacks no longer reach this fragment.
            disposable.dispose();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 优惠券页面回调
        if (requestCode == 200 && resultCode == Activity.RESULT_OK && data != null) {
            long couponId = data.getLongExtra("couponId", -1L);
            showLoadingDialog();
            applyCoupon(couponId);
        }
    }

    /**
     * 申请使用/取消优惠券
     */
    public final void applyCoupon(long couponId) {
        HashMap<String, Object> map = new HashMap<>();
        // Needs a loaded orderDetail, since the order number is read without a check.
        map.put("orderNo", orderDetail.orderNo);
        // -1 omits couponId from the request, so no coupon id is sent for this order.
        if (couponId != -1L) {
            map.put("couponId", couponId);
        }
        RentalService.modifyCouponOrder(map)
                .subscribe(new ApiObserver<String>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Disposes the previous coupon request so only the latest one can deliver
                        // a result.
                        if (ChargingFragment.this.disposable != null) {
                            ChargingFragment.this.disposable.dispose();
                        }

                        ChargingFragment.this.disposable = disposable;
                    }

                    @Override
                    public void onSuccess(String data) {
                        dismissLoadingDialog();

                        // Only the request sent without a coupon id triggers the host reload;
                        // applying a coupon just dismisses the loading dialog.
                        if (couponId == -1L) {
                            if (orderActivity != null && orderActivity instanceof OrderDetailActivity) {
                                orderActivity.swipeRefresh.setRefreshing(true);
                                orderActivity.loadOrderDetail();
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoadingDialog();
                    }
                });
    }


    /**
     * 打开归还车
     */
    public final void openReturnActivity() {
        Intent intent = new Intent(getContext(), ReturnActivity.class);
        // Sends the order's serveDeviceType under the same "deviceType" key that OrderListActivity
        // uses.
        intent.putExtra("deviceType", orderDetail.serveDeviceType);
        startActivity(intent);
    }
}
