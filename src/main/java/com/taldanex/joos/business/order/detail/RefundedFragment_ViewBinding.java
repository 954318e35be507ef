/*
 * Binds RefundedFragment's seven text views from the given source view into its public fields.
 * unbind nulls them again, so the fragment no longer refers to the old views. The constructor
 * throws if any id is missing or has the wrong class.
 */
package com.taldanex.joos.business.order.detail;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class RefundedFragment_ViewBinding implements Unbinder {
  public RefundedFragment target;

  @UiThread
  public RefundedFragment_ViewBinding(RefundedFragment target, View source) {
    this.target = target;

    // The quoted field names only label the error thrown when a lookup fails.
    target.tvPaid = Utils.findRequiredViewAsType(source, R.id.tv_paid, "field 'tvPaid'", TextView.class);
    target.tvRentalFee = Utils.findRequiredViewAsType(source, R.id.tv_rental_fee, "field 'tvRentalFee'", TextView.class);
    target.tvPromo = Utils.findRequiredViewAsType(source, R.id.tv_promo, "field 'tvPromo'", TextView.class);
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvLeaseTime = Utils.findRequiredViewAsType(source, R.id.tv_lease_time, "field 'tvLeaseTime'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.tvCharges = Utils.findRequiredViewAsType(source, R.id.tv_charges, "field 'tvCharges'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundedFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws instead of silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPaid = null;
    target.tvRentalFee = null;
    target.tvPromo = null;
    target.tvOrderNumber = null;
    target.tvLeaseTime = null;
    target.tvLocation = null;
    target.tvCharges = null;
  }
}
