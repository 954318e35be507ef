/*
 * Binds SplashActivity's video view and root view by id from the given source; unbind sets both
 * fields and target to null, and a second unbind throws.
 */
package com.taldanex.joos.business.splash;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplashActivity_ViewBinding implements Unbinder {
  public SplashActivity target;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, 2131362780, "field 'videoView'", VideoView.class);
    // No cast is needed here because the rootView field is declared as a plain View.
    target.rootView = Utils.findRequiredView(source, 2131362465, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.rootView = null;
  }
}
