/*
 * Binds CommonWebActivity's WebView and progress bar by id from the given source, and construction
 * fails if either view is missing. unbind sets both fields and target to null, and calling it
 * twice throws IllegalStateException.
 */
package com.taldanex.joos.business.web;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonWebActivity_ViewBinding implements Unbinder {
  public CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, 2131362794, "field 'webview'", WebView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131362411, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind fail on the check above.
    this.target = null;

    target.webview = null;
    target.progressBar = null;
  }
}
