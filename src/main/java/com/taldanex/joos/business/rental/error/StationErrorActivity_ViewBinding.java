/*
 * Binds StationErrorActivity's views by id into its public fields and routes clicks on the Home
 * and Nearby buttons to its onClick through debouncing listeners. unbind reverses this by nulling
 * the fields and removing both listeners, and it may run only once per binding.
 */
package com.taldanex.joos.business.rental.error;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

import butterknife.internal.DebouncingOnClickListener;

public class StationErrorActivity_ViewBinding implements Unbinder {
  public StationErrorActivity target;

  /**
   * Home button view, kept so that unbind can remove its listener.
   */
  public View view2131361945;

  /**
   * Nearby button view, kept for the same reason.
   */
  public View view2131361948;

  @UiThread
  public StationErrorActivity_ViewBinding(final StationErrorActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvSubInfo = Utils.findRequiredViewAsType(source, R.id.tvSubInfo, "field 'tvSubInfo'", TextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnHome, "field 'btnHome' and method 'onClick'");
    target.btnHome = Utils.castView(view, R.id.btnHome, "field 'btnHome'", Button.class);
    view2131361945 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNearBy, "field 'btnNearBy' and method 'onClick'");
    target.btnNearBy = Utils.castView(view, R.id.btnNearBy, "field 'btnNearBy'", Button.class);
    view2131361948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.errorContainer = Utils.findRequiredViewAsType(source, R.id.errorContainer, "field 'errorContainer'", LinearLayout.class);
    target.disinfectionContainer = Utils.findRequiredViewAsType(source, R.id.disinfectionContainer, "field 'disinfectionContainer'", LinearLayout.class);
    target.tvDisinfectionTimer = Utils.findRequiredViewAsType(source, R.id.tvDisinfectionTimer, "field 'tvDisinfectionTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StationErrorActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivError = null;
    target.tvInfo = null;
    target.tvSubInfo = null;
    target.tvTimer = null;
    target.btnHome = null;
    target.btnNearBy = null;
    target.errorContainer = null;
    target.disinfectionContainer = null;
    target.tvDisinfectionTimer = null;

    // Clearing the listeners drops the anonymous classes, which hold a reference to the activity.
    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
  }
}
