/*
 * Wires a ShopInfoActivity to its inflated layout. The constructor looks up each required view
 * under the given source by id and stores it in the activity's fields. It also attaches debounced
 * click listeners to four views, and each listener forwards to the activity's single onClick.
 * Those four views are kept in this object's own fields so that unbind can detach their listeners
 * later. unbind clears the activity's view fields and the listeners; a second call throws.
 */
package com.taldanex.joos.business.shop;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShopInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and the null value is what marks the bindings as already released.
   */
  public ShopInfoActivity target;

  /**
   * The four view fields hold only the views that received click listeners, so unbind can remove
   * them; viewClick holds a view that is bound for its click alone and has no field on the
   * activity.
   */
  public View viewAdv;

  public View viewDirect;

  public View viewScan;

  public View viewClick;

  @UiThread
  public ShopInfoActivity_ViewBinding(final ShopInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception carrying this description string when no view with the
    // id exists, so a layout missing any bound view fails here rather than later with a null
    // field.
    view = Utils.findRequiredView(source, 2131362238, "field 'llAdv' and method 'onClick'");
    target.llAdv = Utils.castView(view, 2131362238, "field 'llAdv'", LinearLayout.class);
    viewAdv = view;
    // Every click target here calls the same onClick, which has to tell them apart by the view
    // passed in; the debouncing listener ignores further clicks until the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, 2131362707, "field 'tvName'", TextView.class);
    target.tvChargersCount = Utils.findRequiredViewAsType(source, 2131362650, "field 'tvChargersCount'", TextView.class);
    target.tvEmptySlotsCount = Utils.findRequiredViewAsType(source, 2131362675, "field 'tvEmptySlotsCount'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, 2131362636, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, 2131362715, "field 'tvPhone'", TextView.class);
    target.tvBusinessHours = Utils.findRequiredViewAsType(source, 2131362641, "field 'tvBusinessHours'", TextView.class);
    view = Utils.findRequiredView(source, 2131361941, "field 'btnDirect' and method 'onClick'");
    target.btnDirect = Utils.castView(view, 2131361941, "field 'btnDirect'", Button.class);
    viewDirect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131361957, "field 'btnScan' and method 'onClick'");
    target.btnScan = Utils.castView(view, 2131361957, "field 'btnScan'", Button.class);
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, 2131362242, "field 'llContent'", LinearLayout.class);
    target.tvAdvTitle = Utils.findRequiredViewAsType(source, 2131362638, "field 'tvAdvTitle'", TextView.class);
    target.ivAdvIcon = Utils.findRequiredViewAsType(source, 2131362194, "field 'ivAdvIcon'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, 2131362208, "field 'ivLoading'", ImageView.class);
    target.tvChargersCountTip = Utils.findRequiredViewAsType(source, 2131362651, "field 'tvChargersCountTip'", TextView.class);
    target.tvEmptySlotsCountTip = Utils.findRequiredViewAsType(source, 2131362676, "field 'tvEmptySlotsCountTip'", TextView.class);
    // This view is only looked up and given a listener; it is never stored on the activity.
    view = Utils.findRequiredView(source, 2131361934, "method 'onClick'");
    viewClick = view;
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
    ShopInfoActivity target = this.target;
    // Stops a second unbind, which would otherwise reach the listener fields below after they had
    // already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAdv = null;
    target.tvName = null;
    target.tvChargersCount = null;
    target.tvEmptySlotsCount = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvBusinessHours = null;
    target.btnDirect = null;
    target.btnScan = null;
    target.llContent = null;
    target.tvAdvTitle = null;
    target.ivAdvIcon = null;
    target.ivLoading = null;
    target.tvChargersCountTip = null;
    target.tvEmptySlotsCountTip = null;

    // The anonymous listeners capture the activity, so removing them keeps these views from
    // holding a reference to it.
    viewAdv.setOnClickListener(null);
    viewAdv = null;
    viewDirect.setOnClickListener(null);
    viewDirect = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewClick.setOnClickListener(null);
    viewClick = null;
  }
}
