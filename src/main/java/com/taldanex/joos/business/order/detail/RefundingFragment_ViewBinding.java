/*
 * Binds RefundingFragment's seven text views and one image view from the source view into its
 * public fields. unbind nulls each of them, so the fragment drops its references to that view
 * tree. Each lookup throws if its id is absent or the view has another class.
 */
package com.taldanex.joos.business.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class RefundingFragment_ViewBinding implements Unbinder {
  public RefundingFragment target;

  @UiThread
  public RefundingFragment_ViewBinding(RefundingFragment target, View source) {
    this.target = target;

    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCharges = Utils.findRequiredViewAsType(source, R.id.tv_charges, "field 'tvCharges'", TextView.class);
    target.tvRentalFee = Utils.findRequiredViewAsType(source, R.id.tv_rental_fee, "field 'tvRentalFee'", TextView.class);
    // These are the coupon row views that RefundingFragment.initEvents turns read-only.
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.ivDeleteCoupon = Utils.findRequiredViewAsType(source, R.id.iv_delete_coupon, "field 'ivDeleteCoupon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundingFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaid = null;
    target.tvOrderNumber = null;
    target.tvLeaseTime = null;
    target.tvLocation = null;
    target.tvCharges = null;
    target.tvRentalFee = null;
    target.tvCoupon = null;
    target.ivDeleteCoupon = null;
  }
}
