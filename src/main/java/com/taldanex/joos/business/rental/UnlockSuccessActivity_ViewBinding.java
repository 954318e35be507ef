/*
 * Assigns the loading image view found under the given root to UnlockSuccessActivity.ivLoading,
 * and clears it on unbind.
 */
package com.taldanex.joos.business.rental;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class UnlockSuccessActivity_ViewBinding implements Unbinder {
  public UnlockSuccessActivity target;

  @UiThread
  public UnlockSuccessActivity_ViewBinding(UnlockSuccessActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not an ImageView.
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.iv_loading, "field 'ivLoading'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UnlockSuccessActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLoading = null;
  }
}
