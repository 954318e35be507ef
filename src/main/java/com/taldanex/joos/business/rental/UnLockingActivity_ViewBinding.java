/*
 * Looks up the video view and the progress bar under the given root and assigns them to
 * UnLockingActivity's fields; unbind clears them again.
 */
package com.taldanex.joos.business.rental;

import android.view.View;
import android.widget.VideoView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldanex.joos.R;
import com.taldanex.joos.widget.UnlockingProgress;

public class UnLockingActivity_ViewBinding implements Unbinder {
  public UnLockingActivity target;

  @UiThread
  public UnLockingActivity_ViewBinding(UnLockingActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field name in the
    // message.
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.unlocking_progress_bar, "field 'progressBar'", UnlockingProgress.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    UnLockingActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
  }
}
