/*
 * Binds PayFragment's views and taps: the constructor looks up each view in the inflated layout,
 * stores it in the fragment's public field, and routes taps on the coupon text, delete-coupon icon
 * and pay button to PayFragment.onClick through Butter Knife's debouncing listener. unbind
 * reverses this by clearing the fields and detaching the listeners, and it may run only once.
 */
package com.taldanex.joos.business.order.detail;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class PayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  public PayFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields have been cleared.
   */
  public View couponClickView;
  public View deleteCouponClickView;
  public View payClickView;

  @UiThread
  public PayFragment_ViewBinding(final PayFragment target, View source) {
    this.target = target;

    // Butter Knife's required lookups throw when the id is missing or the view has another type,
    // and name the field in the message.
    target.ivStatusIcon = Utils.findRequiredViewAsType(source, R.id.iv_status_icon, "field 'ivStatusIcon'", ImageView.class);
    target.tvPaidDesc = Utils.findRequiredViewAsType(source, R.id.tv_paid_desc, "field 'tvPaidDesc'", TextView.class);
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    target.tvRentalFee = Utils.findRequiredViewAsType(source, R.id.tv_rental_fee, "field 'tvRentalFee'", TextView.class);
    View couponView = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    target.tvCoupon = Utils.castView(couponView, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    couponClickView = couponView;
    // The debouncing listener ignores a rapid second tap, so a double tap does not run the pay or
    // coupon action twice.
    couponView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    View deleteCouponView = Utils.findRequiredView(source, R.id.iv_delete_coupon, "field 'ivDeleteCoupon' and method 'onClick'");
    target.ivDeleteCoupon = Utils.castView(deleteCouponView, R.id.iv_delete_coupon, "field 'ivDeleteCoupon'", ImageView.class);
    deleteCouponClickView = deleteCouponView;
    deleteCouponView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.rlReason = Utils.findRequiredViewAsType(source, R.id.rl_reason, "field 'rlReason'", RelativeLayout.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvLengthOfUse = Utils.findRequiredViewAsType(source, R.id.tv_length_of_use, "field 'tvLengthOfUse'", TextView.class);
    target.tvCharges = Utils.findRequiredViewAsType(source, R.id.tv_charges, "field 'tvCharges'", TextView.class);
    View payView = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = Utils.castView(payView, R.id.btn_pay, "field 'btnPay'", Button.class);
    payClickView = payView;
    payView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatusIcon = null;
    target.tvPaidDesc = null;
    target.tvPaid = null;
    target.tvRentalFee = null;
    target.tvCoupon = null;
    target.ivDeleteCoupon = null;
    target.tvReason = null;
    target.rlReason = null;
    target.tvOrderNumber = null;
    target.tvLeaseTime = null;
    target.tvLocation = null;
    target.tvLengthOfUse = null;
    target.tvCharges = null;
    target.btnPay = null;
    target.tvTips = null;

    // Detaching the listeners means the views no longer hold a reference back to the fragment
    // through them.
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    deleteCouponClickView.setOnClickListener(null);
    deleteCouponClickView = null;
    payClickView.setOnClickListener(null);
    payClickView = null;
  }
}
