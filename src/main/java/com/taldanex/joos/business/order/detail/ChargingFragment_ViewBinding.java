/*
 * Attaches the views of an inflated charging layout to a ChargingFragment's fields and sends
 * clicks on two of those views to its onClick. The constructor looks up each required id through
 * Utils, which fails if an id is missing or the view has the wrong type. It also keeps the two
 * clickable views so that unbind can detach their listeners later. unbind clears every field it
 * set and may run only once per binding.
 */
package com.taldanex.joos.business.order.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class ChargingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks this binding as already released.
   */
  private ChargingFragment target;

  /**
   * Kept only so that unbind can remove the click listener from the buy button.
   */
  private View btnBuyView;

  private View clickView;

  @UiThread
  public ChargingFragment_ViewBinding(final ChargingFragment target, View source) {
    this.target = target;

    View view;
    // ivBattery comes from R.id.image, not from an id that matches the field's name.
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.image, "field 'ivBattery'", ImageView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvCharging = Utils.findRequiredViewAsType(source, R.id.tvCharging, "field 'tvCharging'", TextView.class);
    target.tvChargeTime = Utils.findRequiredViewAsType(source, R.id.tvChargeTime, "field 'tvChargeTime'", TextView.class);
    target.tvRules = Utils.findRequiredViewAsType(source, R.id.tvRules, "field 'tvRules'", TextView.class);
    // The buy button is looked up once as a plain View, so the same reference is used for the
    // field cast, the listener and btnBuyView.
    view = Utils.findRequiredView(source, R.id.btn_buy, "field 'btn_buy' and method 'onClick'");
    target.btn_buy = Utils.castView(view, R.id.btn_buy, "field 'btn_buy'", TextView.class);
    btnBuyView = view;
    // The debouncing listener filters repeated clicks before doClick forwards the view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvUnit01 = Utils.findRequiredViewAsType(source, R.id.tvUnit01, "field 'tvUnit01'", TextView.class);
    target.tvPrice01 = Utils.findRequiredViewAsType(source, R.id.tvPrice01, "field 'tvPrice01'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.rlChargeBg = Utils.findRequiredViewAsType(source, R.id.rlChargeBg, "field 'rlChargeBg'", RelativeLayout.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tvFreeTime, "field 'tvFreeTime'", TextView.class);
    target.tvFreeTimeTip = Utils.findRequiredViewAsType(source, R.id.tvFreeTimeTip, "field 'tvFreeTimeTip'", TextView.class);
    // layCharge sets no field and is bound only for its click. It shares target.onClick with the
    // buy button, so onClick must tell the two apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.layCharge, "method 'onClick'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargingFragment target = this.target;
    // A second call to unbind lands here, because the first call already set target to null.
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBattery = null;
    target.tvAmount = null;
    target.tvCharging = null;
    target.tvChargeTime = null;
    target.tvRules = null;
    target.btn_buy = null;
    target.tvUnit01 = null;
    target.tvPrice01 = null;
    target.tvUnit = null;
    target.tvPrice = null;
    target.rlChargeBg = null;
    target.tvFreeTime = null;
    target.tvFreeTimeTip = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, which hold the
    // fragment.
    btnBuyView.setOnClickListener(null);
    btnBuyView = null;
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
