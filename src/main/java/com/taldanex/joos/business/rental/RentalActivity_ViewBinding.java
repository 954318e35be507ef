/*
 * ButterKnife view binding for RentalActivity. The constructor fills 18 view fields of the
 * activity from the source layout and attaches debounced click listeners to 8 views. All of those
 * listeners call the single target.onClick(v), so the activity must tell clicks apart by the view
 * passed in. The clickable views are also kept in this class's own fields, which unbind uses to
 * remove the listeners after it has cleared the activity's fields. unbind may be called only once,
 * and the constructor is marked for the UI thread.
 */
package com.taldanex.joos.business.rental;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class RentalActivity_ViewBinding implements Unbinder {
  public RentalActivity target;

  /**
   * The eight view fields here hold only the clickable views, so that unbind can clear their
   * listeners; plain bound views need no entry.
   */
  public View viewTvRentalForm;

  public View viewBtnAddCard;

  public View viewBtnCancel;

  public View viewTvCoupon;

  public View viewIvDeleteCoupon;

  public View viewBtnAddCoupon;

  public View viewBtnRentNow;

  public View viewRlLoading;

  /**
   * Every lookup is required: a missing id throws during construction and leaves the activity only
   * partly bound.
   */
  @UiThread
  public RentalActivity_ViewBinding(final RentalActivity target, View source) {
    this.target = target;

    View view;
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivAdv = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'ivAdv'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    // Clickable fields take two steps: findRequiredView fetches the view once, castView checks its
    // type for the field, and that same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_coupon, "field 'tvCoupon' and method 'onClick'");
    // castView throws if the view is not a TextView, and names the field in the message.
    target.tvCoupon = Utils.castView(view, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    viewTvCoupon = view;
    // DebouncingOnClickListener drops a second click that comes right after the first, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_coupon, "field 'ivDeleteCoupon' and method 'onClick'");
    target.ivDeleteCoupon = Utils.castView(view, R.id.iv_delete_coupon, "field 'ivDeleteCoupon'", ImageView.class);
    viewIvDeleteCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rlCouponContainer = Utils.findRequiredViewAsType(source, R.id.rl_coupon_container, "field 'rlCouponContainer'", RelativeLayout.class);
    target.tvFreeTime = Utils.findRequiredViewAsType(source, R.id.tv_free_time, "field 'tvFreeTime'", TextView.class);
    target.tvUnit01 = Utils.findRequiredViewAsType(source, R.id.tv_unit_01, "field 'tvUnit01'", TextView.class);
    target.tvPrice01 = Utils.findRequiredViewAsType(source, R.id.tv_price_01, "field 'tvPrice01'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_coupon, "field 'btnAddCoupon' and method 'onClick'");
    target.btnAddCoupon = Utils.castView(view, R.id.btn_add_coupon, "field 'btnAddCoupon'", Button.class);
    viewBtnAddCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_rent_now, "field 'btnRentNow' and method 'onClick'");
    target.btnRentNow = Utils.castView(view, R.id.btn_rent_now, "field 'btnRentNow'", Button.class);
    viewBtnRentNow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llSelectCard = Utils.findRequiredViewAsType(source, R.id.ll_select_card, "field 'llSelectCard'", RelativeLayout.class);
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", RecyclerView.class);
    // The loading overlay is clickable too and reaches the same onClick as the buttons.
    view = Utils.findRequiredView(source, R.id.rl_loading, "field 'rlLoading' and method 'onClick'");
    target.rlLoading = Utils.castView(view, R.id.rl_loading, "field 'rlLoading'", RelativeLayout.class);
    viewRlLoading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
    target.tvPrice01Tip = Utils.findRequiredViewAsType(source, R.id.tv_price_01_tip, "field 'tvPrice01Tip'", TextView.class);
    target.tvFreeTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_free_time_tip, "field 'tvFreeTimeTip'", TextView.class);
    // The last three views are bound only for their clicks; the activity has no fields for them.
    view = Utils.findRequiredView(source, R.id.tv_rental_form, "method 'onClick'");
    viewTvRentalForm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    viewBtnCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_card, "method 'onClick'");
    viewBtnAddCard = view;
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
    // The target is copied to a local first, so this.target can be cleared before the activity's
    // fields are nulled; a second call then finds null and throws.
    RentalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views of the layout being
    // released.
    target.ivIcon = null;
    target.ivAdv = null;
    target.tvPrice = null;
    target.tvUnit = null;
    target.tvCoupon = null;
    target.ivDeleteCoupon = null;
    target.rlCouponContainer = null;
    target.tvFreeTime = null;
    target.tvUnit01 = null;
    target.tvPrice01 = null;
    target.btnAddCoupon = null;
    target.btnRentNow = null;
    target.llSelectCard = null;
    target.rvCardList = null;
    target.rlLoading = null;
    target.ivLoading = null;
    target.tvPrice01Tip = null;
    target.tvFreeTimeTip = null;

    // Removing each listener breaks the link from the view back to the activity, which runs
    // through the anonymous listener that captured target.
    viewTvCoupon.setOnClickListener(null);
    viewTvCoupon = null;
    viewIvDeleteCoupon.setOnClickListener(null);
    viewIvDeleteCoupon = null;
    viewBtnAddCoupon.setOnClickListener(null);
    viewBtnAddCoupon = null;
    viewBtnRentNow.setOnClickListener(null);
    viewBtnRentNow = null;
    viewRlLoading.setOnClickListener(null);
    viewRlLoading = null;
    viewTvRentalForm.setOnClickListener(null);
    viewTvRentalForm = null;
    viewBtnAddCard.setOnClickListener(null);
    viewBtnAddCard = null;
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
  }
}
