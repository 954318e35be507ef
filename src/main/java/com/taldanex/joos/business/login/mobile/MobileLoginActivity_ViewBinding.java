/*
 * Wires MobileLoginActivity's views to its fields. The constructor looks up each required view in
 * source and stores it, cast, in the activity. It also gives the prefix label and both buttons
 * debounced click listeners that forward to onClick. unbind reverses this and may be called only
 * once.
 */
package com.taldanex.joos.business.login.mobile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;
import com.taldanex.joos.widget.PhoneCodeView;

public class MobileLoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the bindings as cleared.
   */
  public MobileLoginActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  public View tvMobilePreView;

  public View btnSendView;

  public View btnConfirmView;

  @UiThread
  public MobileLoginActivity_ViewBinding(final MobileLoginActivity target, View source) {
    this.target = target;

    View view;
    // The description names the field and method in the error raised when the layout lacks this
    // id.
    view = Utils.findRequiredView(source, R.id.tv_mobile_pre, "field 'tvMobilePre' and method 'onClick'");
    target.tvMobilePre = Utils.castView(view, R.id.tv_mobile_pre, "field 'tvMobilePre'", TextView.class);
    tvMobilePreView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onClick'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llMobileContainer = Utils.findRequiredViewAsType(source, R.id.ll_mobile_container, "field 'llMobileContainer'", RelativeLayout.class);
    target.phoneCodeView = Utils.findRequiredViewAsType(source, R.id.phone_code_view, "field 'phoneCodeView'", PhoneCodeView.class);
    target.llPhoneCodeContainer = Utils.findRequiredViewAsType(source, R.id.ll_phone_code_container, "field 'llPhoneCodeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileLoginActivity target = this.target;
    // A second call throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields lets the views be released with the layout.
    target.tvMobilePre = null;
    target.etMobile = null;
    target.tvWarn = null;
    target.btnSend = null;
    target.btnConfirm = null;
    target.llMobileContainer = null;
    target.phoneCodeView = null;
    target.llPhoneCodeContainer = null;

    // Removing the listeners stops the views from calling back into the activity.
    tvMobilePreView.setOnClickListener(null);
    tvMobilePreView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
