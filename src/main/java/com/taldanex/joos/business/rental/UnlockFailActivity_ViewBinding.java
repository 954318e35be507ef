/*
 * Binds the scan and home buttons of UnlockFailActivity to its onClick through debounced
 * listeners, and keeps both views so unbind can detach them.
 */
package com.taldanex.joos.business.rental;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class UnlockFailActivity_ViewBinding implements Unbinder {
  public UnlockFailActivity target;

  /**
   * Scan button, kept so its listener can be removed in unbind.
   */
  public View view2131361957;

  /**
   * Home button, kept so its listener can be removed in unbind.
   */
  public View view2131361945;

  @UiThread
  public UnlockFailActivity_ViewBinding(UnlockFailActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_scan, "method 'onClick'");
    view2131361957 = view;
    // Rapid repeated taps are collapsed into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_home, "method 'onClick'");
    view2131361945 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listeners stops the views from calling back into the activity.
    view2131361957.setOnClickListener(null);
    view2131361957 = null;
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
  }
}
