/*
 * Shows the details of an order whose refund is in progress. orderDetail comes from onOrderDetail
 * or setOrderDetail, is kept across recreation in the saved-instance Bundle, and initEvents writes
 * it into the bound views. Amounts carry the order's currency symbol, the order number is
 * shortened and copyable, and the coupon discount appears in a row that initEvents makes
 * read-only.
 */
package com.taldanex.joos.business.order.detail;

import com.taldanex.joos.R;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.taldanex.joos.base.fragment.BaseJoosFragment;
import com.taldanex.joos.model.resp.OrderDetailResp;

import app.location.LocationHelper;
import app.order.listener.OrderDetailCallback;
import app.annotation.ViewLayout;

@ViewLayout(2131558546)
public class RefundingFragment extends BaseJoosFragment implements OrderDetailCallback {
    /**
     * Read by initEvents and copyOrderNumber; initEvents skips all rendering while it is null.
     */
    public OrderDetailResp orderDetail;

    @BindView(R.id.tv_paid) public TextView tvPaid;

    @BindView(R.id.tv_order_number) public TextView tvOrderNumber;

    @BindView(R.id.tv_lease_time) public TextView tvLeaseTime;

    @BindView(R.id.tv_location) public TextView tvLocation;

    @BindView(R.id.tv_charges) public TextView tvCharges;

    @BindView(R.id.tv_rental_fee) public TextView tvRentalFee;

    @BindView(R.id.tv_coupon) public TextView tvCoupon;
    /**
     * Hidden by initEvents, so this screen never offers removing the coupon.
     */
    @BindView(R.id.iv_delete_coupon) public ImageView ivDeleteCoupon;


    public static RefundingFragment newInstance() {
        return new RefundingFragment();
    }

    @Override
    public void onOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
        // Renders immediately, whereas setOrderDetail only stores the order for a later
        // initEvents.
        initEvents();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            orderDetail = savedInstanceState.getParcelable("orderDetail");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Paired with the read in onCreate under the same key, "orderDetail".
        outState.putParcelable("orderDetail", orderDetail);
        super.onSaveInstanceState(outState);
    }

    private void copyOrderNumber(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            // The clip holds the full orderNo, not the shortened text the view shows.
            ClipData clipData = ClipData.newPlainText("Order No", orderDetail.orderNo);
            clipboardManager.setPrimaryClip(clipData);
            Toast toast = Toast.makeText(getActivity(), 2131886576, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void initEvents() {
        // Skips rendering until both a context and an order exist; onOrderDetail calls this again
        // once the order arrives.
        if (getContext() == null || orderDetail == null) {
            return;
        }
        String currencySymbol = LocationHelper.getCurrencySymbol(orderDetail.currency);

        // Symbol and amount are joined without a space; for example, "$" and 12.5 give "$12.5".
        tvPaid.setText(String.format("%s%s", currencySymbol, orderDetail.payAmount));
        tvRentalFee.setText(String.format("%s%s", currencySymbol,  orderDetail.orderAmount));

        //显示前2位和后四位
        String orderNumberShow = null;
        try {
            // For "AB12345678" this yields "AB5678". Numbers of length 4 or 5 overlap the two
            // parts. A null number or one under 4 characters throws, and the catch leaves
            // orderNumberShow null.
            orderNumberShow = orderDetail.orderNo.substring(0, 2) + orderDetail.orderNo.substring(orderDetail.orderNo.length() - 4);
        } catch (Exception e) {
            e.printStackTrace();
        }


        tvOrderNumber.setText(Html.fromHtml("<u>" + orderNumberShow + "</u>"));
        tvOrderNumber.setOnClickListener(this::copyOrderNumber);

        tvLeaseTime.setText(orderDetail.rentTime);
        tvLocation.setText(orderDetail.rentAddress);
        // Skipped when priceInfo is null, which leaves the charges text as it was. Otherwise the
        // rate, "hour", the daily cap and the limit fill the format string in that order, each
        // amount prefixed with the symbol.
        if (orderDetail.priceInfo != null) {
            tvCharges.setText(getString(2131886194,
                    currencySymbol + orderDetail.priceInfo.curPrice,
                    "hour",
                    currencySymbol + orderDetail.priceInfo.maxCostPerDay,
                    currencySymbol + orderDetail.priceInfo.limitAmount));
        }

        // Removing the drawables, disabling the view and hiding the delete icon make the coupon
        // row display-only on this screen.
        tvCoupon.setCompoundDrawables(null, null, null, null);
        tvCoupon.setEnabled(false);
        ivDeleteCoupon.setVisibility(View.GONE);
        // With no couponInfo the amount is 0.0, and the result is prefixed with a minus sign.
        tvCoupon.setText(String.format("-%s", getString(2131886655, currencySymbol, orderDetail.couponInfo == null ? 0.0 : orderDetail.couponInfo.amount)));
    }

    public void setOrderDetail(OrderDetailResp orderDetail) {
        this.orderDetail = orderDetail;
    }
}
