/*
 * Shows the payment part of an order detail screen: it fills the fee, coupon, order and pricing
 * views from an OrderDetailResp, and routes pay, coupon and delete-coupon taps either to coupon
 * changes on the server or to payment actions on the hosting OrderDetailActivity. The detail
 * arrives through setOrderDetail or onOrderDetail, or from the saved instance state. initEvents
 * turns it into view state and into payStatus, which the click handlers read later. Coupon changes
 * and some activity results ask the host activity to reload the detail. Coupon request
 * subscriptions are kept in disposables until the view references are cleared.
 */
package com.taldanex.joos.business.order.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosFragment;
import com.taldanex.joos.business.coupon.CouponSelectedActivity;
import com.taldanex.joos.dialog.CommonConfirmDialog;
import com.taldanex.joos.model.resp.OrderDetailResp;
import com.taldanex.joos.net.ApiObserver;

import app.annotation.ViewLayout;
import app.api.RentalService;
import app.order.listener.OrderDetailCallback;
import app.location.LocationHelper;
import app.order.status.OrderStatus;
import app.main.core.util.DurationFormatter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

@ViewLayout(2131558549)
public class PayFragment extends BaseJoosFragment implements OrderDetailCallback {
    @BindView(R.id.iv_status_icon)
    public ImageView ivStatusIcon;
    @BindView(R.id.tv_paid_desc)
    public TextView tvPaidDesc;
    @BindView(R.id.tv_paid)
    public TextView tvPaid;
    @BindView(R.id.tv_rental_fee)
    public TextView tvRentalFee;
    @BindView(R.id.tv_coupon)
    public TextView tvCoupon;
    @BindView(R.id.iv_delete_coupon)
    public ImageView ivDeleteCoupon;
    @BindView(R.id.tv_reason)
    public TextView tvReason;
    @BindView(R.id.rl_reason)
    public RelativeLayout rlReason;
    @BindView(R.id.tv_order_number)
    public TextView tvOrderNumber;
    @BindView(R.id.tv_lease_time)
    public TextView tvLeaseTime;
    @BindView(R.id.tv_location)
    public TextView tvLocation;
    @BindView(R.id.tv_length_of_use)
    public TextView tvLengthOfUse;
    @BindView(R.id.tv_charges)
    public TextView tvCharges;

    @BindView(R.id.btn_pay)
    public Button btnPay;
    @BindView(R.id.tv_tips)
    public TextView tvTips;

    /**
     * Source of every value shown; it is saved to and restored from the instance state under
     * "orderDetail", and while it is null initEvents draws nothing.
     */
    public OrderDetailResp orderDetail;
    /**
     * Derived from orderDetail.orderStatus in initEvents and never saved; the pay button and the
     * coupon reply both branch on it, so it stays null until initEvents has run with a detail.
     */
    public OrderStatus payStatus;
    /**
     * Collects the coupon request subscriptions; clearViewReferences disposes it, and RxJava's
     * CompositeDisposable then disposes anything added later at once.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Copies the full order number, not the shortened text on screen, and shows a centred toast;
     * nothing happens when the clipboard service is unavailable.
     */
    private void copyOrderNo(View view) {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip = ClipData.newPlainText("Order No", orderDetail.orderNo);
            clipboard.setPrimaryClip(clip);
            Toast toast = Toast.makeText(getActivity(), 2131886576, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public static PayFragment newInstance() {
        return new PayFragment();
    }

    public void setOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
    }

    /**
     * Payment continues only through the dialog's confirm button, which calls onPayConfirmed.
     */
    public final void showPayConfirmDialog() {
        CommonConfirmDialog.newInstance()
                .setTitle(getString(2131886566))
                .setConfirmListener(this::onPayConfirmed)
                .showDialog(getChildFragmentManager());
    }
    /**
     * Shows the loading dialog before handing off to the host activity; nothing in this fragment
     * dismisses it on this path.
     */
    private void onPayConfirmed(View view) {
        showLoadingDialog();
        requestPaymentMethods();
    }

    /**
     * Sends the coupon choice for this order to the server; a couponId of -1 leaves out the
     * couponId key, and the delete-coupon tap uses this to remove the coupon. Callers show the
     * loading dialog first, and both callbacks dismiss it.
     */
    public final void applyCoupon(long couponId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("orderNo", orderDetail.orderNo);
        if (couponId != -1) {
            map.put("couponId", couponId);
        }

        RentalService.modifyCouponOrder(map)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onError(int code, String msg) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(String result) {
                        dismissLoadingDialog();
                        // Only a real selection writes the server reply into the coupon text; the
                        // delete icon is shown only while the order is REVERTED.
                        if (couponId != -1) {
                            tvCoupon.setText(result);
                            tvCoupon.setEnabled(false);
                            ivDeleteCoupon.setVisibility(payStatus == OrderStatus.REVERTED ? View.VISIBLE : View.GONE);
                        }

                        // After any success, with or without a coupon, the host reloads the order
                        // detail so the amounts reflect the change.
                        if (getActivity() instanceof OrderDetailActivity) {
                            OrderDetailActivity activity = (OrderDetailActivity) getActivity();
                            activity.swipeRefresh.setRefreshing(true);
                            activity.loadOrderDetail();
                        }
                    }
                });
    }

    @OnClick({R.id.tv_coupon, R.id.iv_delete_coupon, R.id.btn_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                double payAmount;
                // An unparsable payAmount counts as 0 and so takes the zero-fee path instead of
                // payment; for example "abc" gives 0 and calls finishZeroFee.
                try {
                    payAmount = Double.parseDouble(orderDetail.payAmount);
                } catch (NumberFormatException e) {
                    payAmount = 0;
                    e.printStackTrace();
                }

                // A zero amount always completes without payment; otherwise a PAYING order asks
                // for confirmation and then requests payment methods, while any other status
                // starts payment on the host directly.
                if (payStatus == OrderStatus.PAYING) {
                    if (payAmount == 0) {
                        finishZeroFee();
                    } else {
                        showPayConfirmDialog();
                    }

                } else {
                    if (payAmount == 0) {
                        finishZeroFee();
                    } else {
                        startPayment();
                    }
                }

                break;
            case R.id.tv_coupon:
                Intent intent = new Intent(getContext(), CouponSelectedActivity.class);
                intent.putExtra("orderNo", orderDetail.orderNo);
                // Request code 200 matches the coupon branch in onActivityResult, which reads the
                // chosen couponId from the result.
                startActivityForResult(intent, 200);
                break;
            case R.id.iv_delete_coupon:
                showLoadingDialog();
                applyCoupon(-1);
                break;
        }
    }

    /**
     * This method, requestPaymentMethods and finishZeroFee only forward to the host, and they do
     * nothing when the fragment is detached or hosted by another activity.
     */
    public final void startPayment() {
        if (getActivity() != null && getActivity() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) getActivity()).startPayment();
        }
    }

    public final void requestPaymentMethods() {
        if (getActivity() != null && getActivity() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) getActivity()).requestPaymentMethods();
        }
    }

    public final void finishZeroFee() {
        if (getActivity() != null && getActivity() instanceof OrderDetailActivity) {
            ((OrderDetailActivity) getActivity()).finishZeroFee();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only orderDetail is kept, because initEvents rebuilds payStatus and all view text from
        // it.
        outState.putParcelable("orderDetail", orderDetail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderDetail = savedInstanceState.getParcelable("orderDetail");
        }
    }

    @Override
    public void initEvents() {
        // Without a context or a detail nothing is drawn, and payStatus keeps its previous value.
        if (getContext() == null || orderDetail == null) {
            return;
        }

        payStatus = OrderStatus.fromCode(orderDetail.orderStatus);

        String currencySymbol = LocationHelper.getCurrencySymbol(orderDetail.currency);
        tvPaid.setText(String.format("%s%s", currencySymbol, orderDetail.payAmount));
        tvRentalFee.setText(String.format("%s%s", currencySymbol, orderDetail.orderAmount));

        rlReason.setVisibility(TextUtils.isEmpty(orderDetail.feeDesc) ? View.GONE : View.VISIBLE);
        tvReason.setText(orderDetail.feeDesc);

        String simpleOrderNo = null;
        try {
            // Keeps the first two and last four characters, so "AB12345678" becomes "AB5678"; a
            // null order number or one shorter than four characters throws, the trace is printed
            // and simpleOrderNo stays null.
            simpleOrderNo = orderDetail.orderNo.substring(0, 2) + orderDetail.orderNo.substring(orderDetail.orderNo.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvOrderNumber.setText(Html.fromHtml("<u>" + simpleOrderNo + "</u>"));
        // Tapping the underlined short number copies the full order number.
        tvOrderNumber.setOnClickListener(this::copyOrderNo);
        tvLeaseTime.setText(orderDetail.rentTime);
        tvLocation.setText(orderDetail.rentAddress);
        // Tips start hidden; only the CANCELED, DELIVER_SUCCESS and DELIVER_FAIL branches below
        // show them again.
        tvTips.setVisibility(View.GONE);
        tvLengthOfUse.setText(DurationFormatter.format(getContext(), orderDetail.chargeDuration));

        if (orderDetail.priceInfo != null) {
            StringBuilder freeTime = new StringBuilder();
            // freeTime is in minutes: 1440 or more reads "First 1 day free", 90 reads "First 1
            // hour 30 mins free", 120 reads "First 2 hours free", 45 reads "First 45 mins free",
            // and 0 or less leaves the text empty.
            if (orderDetail.priceInfo.freeTime > 0) {
                freeTime.append("First ");
                if (orderDetail.priceInfo.freeTime >= 60 * 24) {
                    freeTime.append("1 day");
                } else if(orderDetail.priceInfo.freeTime < 60 * 24 && orderDetail.priceInfo.freeTime >= 60) {
                    int mins = orderDetail.priceInfo.freeTime % 60;
                    int hours = orderDetail.priceInfo.freeTime / 60;
                    freeTime.append(hours > 1 ? (hours + " hours") : (hours + " hour"));
                    freeTime.append(mins > 0 ? (" " + mins + " mins") : "");
                } else {
                    freeTime.append(orderDetail.priceInfo.freeTime).append(" mins");
                }
                freeTime.append(" free");
            }
            // The format resource takes five arguments in order: current price, unit description,
            // free-time text, daily maximum and limit amount, with the currency symbol before each
            // money value.
            tvCharges.setText(getString(2131886193, currencySymbol + orderDetail.priceInfo.curPrice, orderDetail.priceInfo.unitDesc, freeTime.toString(),
                    currencySymbol + orderDetail.priceInfo.maxCostPerDay, currencySymbol + orderDetail.priceInfo.limitAmount));
        }

        // For these four statuses the pay button is hidden and the coupon can no longer be
        // changed, whatever the amount.
        if (payStatus == OrderStatus.PAYED
                || payStatus == OrderStatus.CANCELED
                || payStatus == OrderStatus.DELIVER_SUCCESS
                || payStatus == OrderStatus.DELIVER_FAIL) {
            btnPay.setVisibility(View.GONE);

            tvCoupon.setCompoundDrawables(null, null, null, null);
            tvCoupon.setEnabled(false);
            ivDeleteCoupon.setVisibility(View.GONE);
            tvTips.setText(2131886588);
            // The coupon is shown as a deduction with a leading minus; with no couponInfo the
            // amount is 0.0.
            tvCoupon.setText(String.format("-%s", getString(2131886655, currencySymbol,
                    orderDetail.couponInfo != null ? orderDetail.couponInfo.amount : 0.0)));

            switch (payStatus) {
                case PAYED:
                    tvPaidDesc.setText(2131886579);
                    ivStatusIcon.setImageResource(2131230976);
                    break;
                case CANCELED:
                    tvPaidDesc.setText(2131886180);
                    tvTips.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(2131230978);
                    break;
                case DELIVER_SUCCESS:
                    tvPaidDesc.setText(2131886341);
                    tvTips.setText(2131886342);
                    tvTips.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(2131230978);
                    break;
                case DELIVER_FAIL:
                    tvPaidDesc.setText(2131886340);
                    tvTips.setVisibility(View.VISIBLE);
                    ivStatusIcon.setImageResource(2131230978);
                    break;
                default:
                    break;
            }
        } else {
            // Every other status, including PAYING and REVERTED, shows the pay button with the
            // amount, but the button is enabled only for REVERTED, and the coupon stays read-only
            // here too.
            tvPaidDesc.setText(2131886593);
            ivStatusIcon.setImageResource(2131230978);

            btnPay.setVisibility(View.VISIBLE);
            btnPay.setText(getString(2131886585, currencySymbol, orderDetail.payAmount));
            tvCoupon.setCompoundDrawables(null, null, null, null);

            if (payStatus == OrderStatus.REVERTED) {
                tvPaidDesc.setText(2131886777);
                btnPay.setEnabled(true);
            } else {
                btnPay.setEnabled(false);
            }

            ivDeleteCoupon.setVisibility(View.GONE);
            tvCoupon.setEnabled(false);
            tvCoupon.setText(String.format("-%s", getString(2131886655, currencySymbol,
                    orderDetail.couponInfo != null ? orderDetail.couponInfo.amount : 0.0)));
        }
    }

    @Override
    public void clearViewReferences() {
        super.clearViewReferences();
        // Cancels pending coupon requests together with the view references, so their callbacks no
        // longer run against cleared views.
        disposables.dispose();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the coupon picker: a missing couponId extra reads as -1, which applyCoupon
        // treats as removing the coupon.
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    long couponId = data.getLongExtra("couponId", -1);
                    showLoadingDialog();
                    applyCoupon(couponId);
                }
            }

        } else if (requestCode == 100) {
            // Code 100 with an OK result only refreshes the order detail through the host.
            if (resultCode == Activity.RESULT_OK) {
                Activity activity = getSafeActivity();
                if (activity instanceof OrderDetailActivity) {
                    OrderDetailActivity orderActivity = ((OrderDetailActivity) activity);
                    orderActivity.swipeRefresh.setRefreshing(true);
                    orderActivity.loadOrderDetail();
                }
            }
        }
    }

    /**
     * Replaces the stored detail with the fresh one and redraws every view from it.
     */
    @Override
    public void onOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
        initEvents();
    }
}
