/*
 * Connects CouponSelectedActivity to its views. The constructor looks up each required view,
 * assigns the three field views on the activity, and sends clicks from all four views to the
 * activity's onClick through ButterKnife's debouncing listener. It keeps its own references to
 * those views so unbind can detach their listeners later. unbind may run only once; a second call
 * throws.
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

import com.taldanex.joos.R;

public class CouponSelectedActivity_ViewBinding implements Unbinder {
  public CouponSelectedActivity target;

  public View etExchangeCodeView;

  public View btnExchangeView;

  public View btnClearView;

  public View backButtonView;

  @UiThread
  public CouponSelectedActivity_ViewBinding(CouponSelectedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and castView checks the type. A
    // layout that drops or retypes one of these views fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.etExchangeCode, "field 'etExchangeCode' and method 'onClick'");
    target.etExchangeCode = Utils.castView(view, R.id.etExchangeCode, "field 'etExchangeCode'", EditText.class);
    etExchangeCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnExchange, "field 'btnExchange' and method 'onClick'");
    target.btnExchange = Utils.castView(view, R.id.btnExchange, "field 'btnExchange'", Button.class);
    btnExchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClear, "field 'btnClear' and method 'onClick'");
    target.btnClear = Utils.castView(view, R.id.btnClear, "field 'btnClear'", ImageButton.class);
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button only gets a click handler; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.toolbar_back_imageView, "method 'onClick'");
    backButtonView = view;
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
    CouponSelectedActivity target = this.target;
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // target is cleared first so a repeated unbind fails the check above. Fields and listeners are
    // then released so the views no longer reach the activity.
    this.target = null;

    target.etExchangeCode = null;
    target.btnExchange = null;
    target.btnClear = null;

    etExchangeCodeView.setOnClickListener(null);
    etExchangeCodeView = null;
    btnExchangeView.setOnClickListener(null);
    btnExchangeView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
