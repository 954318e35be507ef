/*
 * Connects the login screen's three agreement texts, its logo and its environment switch to fields
 * of the activity, and attaches debouncing click listeners that call its onClick. Three further
 * views are looked up only to receive clicks and have no field. The constructor keeps each
 * clickable view so that unbind can detach its listener. unbind nulls the activity's fields,
 * removes all six listeners and throws if the bindings were already cleared.
 */
package com.taldanex.joos.business.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  public LoginActivity target;

  /**
   * One kept view for each of the six clickable ids, used only so unbind can detach listeners.
   */
  public View view2131362739;

  public View view2131362717;

  public View view2131362759;

  public View view2131362702;

  public View view2131362680;

  public View view2131362685;

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The three agreement texts are both fields and click sources, so each is cast to TextView and
    // also kept as a raw view.
    view = Utils.findRequiredView(source, 2131362739, "field 'tvTerms' and method 'onClick'");
    target.tvTerms = Utils.castView(view, 2131362739, "field 'tvTerms'", TextView.class);
    view2131362739 = view;
    // Every listener calls the same onClick, which tells the sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362717, "field 'tvPolicy' and method 'onClick'");
    target.tvPolicy = Utils.castView(view, 2131362717, "field 'tvPolicy'", TextView.class);
    view2131362717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362759, "field 'tvUserAgreement' and method 'onClick'");
    target.tvUserAgreement = Utils.castView(view, 2131362759, "field 'tvUserAgreement'", TextView.class);
    view2131362759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The logo and the environment switch take no clicks, so they are looked up and cast without
    // keeping a raw view or adding a listener.
    target.ivLogo = Utils.findRequiredViewAsType(source, 2131362209, "field 'ivLogo'", ImageView.class);
    target.rgEnvSwitch = Utils.findRequiredViewAsType(source, 2131362439, "field 'rgEnvSwitch'", RadioGroup.class);
    // This and the next two views are click-only and have no field, so the kept view is their only
    // reference in this binding.
    view = Utils.findRequiredView(source, 2131362702, "method 'onClick'");
    view2131362702 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362680, "method 'onClick'");
    view2131362680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131362685, "method 'onClick'");
    view2131362685 = view;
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
    // Nulling target before anything else makes a second call fail at the check above instead of
    // touching the views again.
    LoginActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // All five fields are cleared, including the two that have no listener.
    target.tvTerms = null;
    target.tvPolicy = null;
    target.tvUserAgreement = null;
    target.ivLogo = null;
    target.rgEnvSwitch = null;

    // All six listeners are removed so the views stop referencing the activity through the
    // anonymous listeners.
    view2131362739.setOnClickListener(null);
    view2131362739 = null;
    view2131362717.setOnClickListener(null);
    view2131362717 = null;
    view2131362759.setOnClickListener(null);
    view2131362759 = null;
    view2131362702.setOnClickListener(null);
    view2131362702 = null;
    view2131362680.setOnClickListener(null);
    view2131362680 = null;
    view2131362685.setOnClickListener(null);
    view2131362685 = null;
  }
}
