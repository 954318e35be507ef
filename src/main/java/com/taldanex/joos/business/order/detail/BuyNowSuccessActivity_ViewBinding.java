/*
 * Binds BuyNowSuccessActivity's @BindView fields and its @OnClick handler to views inside source.
 * The constructor looks up five views by id and attaches a debouncing listener to the two buttons,
 * both forwarding to target.onClick, which tells them apart by view id. unbind reverses this by
 * nulling the fields and detaching the listeners, and it may run only once.
 */
package com.taldanex.joos.business.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class BuyNowSuccessActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect that the bindings were
     * already cleared.
     */
    public BuyNowSuccessActivity target;

    /**
     * The two buttons are kept so unbind can remove their listeners.
     */
    public View viewDetail;
    public View viewBackMain;

    @UiThread
    public BuyNowSuccessActivity_ViewBinding(final BuyNowSuccessActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup: the quoted description names the field in the error raised when the
        // id is missing or has another view type.
        target.tvTotalCharge = Utils.findRequiredViewAsType(source, R.id.tv_total_charge, "field 'tvTotalCharge'", TextView.class);
        target.tvUsage = Utils.findRequiredViewAsType(source, R.id.tv_usage, "field 'tvUsage'", TextView.class);
        target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_rent_time, "field 'tvLeaseTime'", TextView.class);
        target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
        target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_detail, "method 'onClick'");
        viewDetail = view;
        // The debouncing listener ignores rapid repeat taps before forwarding to the activity's
        // shared onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back_main, "method 'onClick'");
        viewBackMain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BuyNowSuccessActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Marks the bindings cleared before the fields are nulled.
        this.target = null;

        target.tvTotalCharge = null;
        target.tvUsage = null;
        target.tvLeaseTime = null;
        target.ivLoading = null;
        target.llContainer = null;

        // Detaching the listener drops the view's reference to the target held by the anonymous
        // listener.
        viewDetail.setOnClickListener(null);
        viewDetail = null;
        viewBackMain.setOnClickListener(null);
        viewBackMain = null;
    }
}
