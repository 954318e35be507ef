/*
 * Binds the three view fields of UnlockingSuccessFragment from its layout and sets them to null on
 * unbind. Each lookup is required, so a missing id fails at construction.
 */
package com.taldanex.joos.business.rental;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.taldanex.joos.R;

import butterknife.internal.Utils;

public class UnlockingSuccessFragment_ViewBinding implements Unbinder {
  public UnlockingSuccessFragment target;

  @UiThread
  public UnlockingSuccessFragment_ViewBinding(UnlockingSuccessFragment target, View source) {
    this.target = target;

    target.tvOpenedSlot = Utils.findRequiredViewAsType(source, R.id.tv_opened_slot, "field 'tvOpenedSlot'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockingSuccessFragment target = this.target;
    // Unbinding twice is rejected here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenedSlot = null;
    target.recycler = null;
    target.tvTimer = null;
  }
}
