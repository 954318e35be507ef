/*
 * Binds LoginUserInfoActivity's view fields from a root view and routes confirm-button clicks to
 * its onClick; unbind reverses all of it and may run only once.
 */
package com.taldanex.joos.business.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public LoginUserInfoActivity target;

  /**
   * Kept so that unbind can remove the click listener after the target's field is cleared.
   */
  public View btnConfirmView;

  @UiThread
  public LoginUserInfoActivity_ViewBinding(final LoginUserInfoActivity target, View source) {
    this.target = target;

    target.etFirstName = Utils.findRequiredViewAsType(source, 2131362114, "field 'etFirstName'", EditText.class);
    target.etLastName = Utils.findRequiredViewAsType(source, 2131362115, "field 'etLastName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, 2131362112, "field 'etEmail'", EditText.class);
    // The button is looked up as a plain View first so the same instance can take the listener and
    // be kept in btnConfirmView.
    View view = Utils.findRequiredView(source, 2131361939, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, 2131361939, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before the previous one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvWarn = Utils.findRequiredViewAsType(source, 2131362764, "field 'tvWarn'", TextView.class);
    target.tvFirstName = Utils.findRequiredViewAsType(source, 2131362681, "field 'tvFirstName'", TextView.class);
    target.tvLastName = Utils.findRequiredViewAsType(source, 2131362695, "field 'tvLastName'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, 2131362672, "field 'tvEmail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginUserInfoActivity target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etEmail = null;
    target.btnConfirm = null;
    target.tvWarn = null;
    target.tvFirstName = null;
    target.tvLastName = null;
    target.tvEmail = null;

    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
