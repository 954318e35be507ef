/*
 * ButterKnife view binding for BuyActivity: it finds four required views in the source view and
 * routes their clicks to the activity's deleteCoupon, addCoupon and buyNow methods. It binds no
 * fields of the activity. It keeps the views only in its own fields, so that unbind can detach the
 * listeners and release them.
 */
package com.taldanex.joos.business.rental;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public final class BuyActivity_ViewBinding implements Unbinder {
  public BuyActivity target;

  public View viewBtnAddCoupon;

  public View viewBtnBuyNow;

  public View viewIvDeleteCoupon;

  public View viewTvCoupon;

  @UiThread
  public BuyActivity_ViewBinding(final BuyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout, so the layout must contain all four
    // views; the string is used only in that error message.
    view = Utils.findRequiredView(source, R.id.iv_delete_coupon, "method 'deleteCoupon'");
    viewIvDeleteCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteCoupon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_coupon, "method 'addCoupon'");
    viewBtnAddCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCoupon(v);
      }
    });
    // Both the add button and the coupon price text lead to addCoupon.
    view = Utils.findRequiredView(source, R.id.tv_coupon_price, "method 'addCoupon'");
    viewTvCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addCoupon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_buy_now, "method 'buyNow'");
    viewBtnBuyNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buyNow(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvDeleteCoupon.setOnClickListener(null);
    viewIvDeleteCoupon = null;
    viewBtnAddCoupon.setOnClickListener(null);
    viewBtnAddCoupon = null;
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewBtnBuyNow.setOnClickListener(null);
    viewBtnBuyNow = null;
  }
}
