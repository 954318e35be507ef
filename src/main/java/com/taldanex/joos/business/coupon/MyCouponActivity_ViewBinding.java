/*
 * Connects the coupon activity's exchange-code input, exchange button and clear button to the
 * activity's fields, and sends their clicks to its onClick. The constructor finds each view in the
 * source tree, casts it to the field's type, keeps the raw view and attaches a debouncing click
 * listener. unbind reverses this and may succeed only once, since it first clears target and then
 * throws on any later call.
 */
package com.taldanex.joos.business.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCouponActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as already cleared.
   */
  public MyCouponActivity target;

  /**
   * The raw views are kept here so unbind can still remove their listeners after the activity's
   * fields have been nulled.
   */
  public View view2131362113;

  public View view2131361943;

  public View view2131361937;

  @UiThread
  public MyCouponActivity_ViewBinding(final MyCouponActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and its message names the field and
    // method that need the view.
    view = Utils.findRequiredView(source, 2131362113, "field 'etExchangeCode' and method 'onClick'");
    target.etExchangeCode = Utils.castView(view, 2131362113, "field 'etExchangeCode'", EditText.class);
    view2131362113 = view;
    // All three views share one onClick, so the activity has to branch on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361943, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = Utils.castView(view, 2131361943, "field 'btnExchange'", Button.class);
    view2131361943 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361937, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, 2131361937, "field 'btnClear'", ImageButton.class);
    view2131361937 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first means a second unbind throws instead
    // of clearing twice.
    MyCouponActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.etExchangeCode = null;
    target.btnExchange = null;
    target.btnClear = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which capture the
    // activity.
    view2131362113.setOnClickListener(null);
    view2131362113 = null;
    view2131361943.setOnClickListener(null);
    view2131361943 = null;
    view2131361937.setOnClickListener(null);
    view2131361937 = null;
  }
}
