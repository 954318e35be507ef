/*
 * ButterKnife binding for ReturnActivity that fills its ivInstruct and btnOption fields and routes
 * debounced taps on btnOption to the no-argument onClick. unbind clears both fields and the
 * listener, and throws if it is run twice.
 */
package com.taldanex.joos.business.rental;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class ReturnActivity_ViewBinding implements Unbinder {
  public ReturnActivity target;

  public View viewBtnOption;

  @UiThread
  public ReturnActivity_ViewBinding(final ReturnActivity target, View source) {
    this.target = target;

    View view;
    target.ivInstruct = Utils.findRequiredViewAsType(source, R.id.ivInstruct, "field 'ivInstruct'", ImageView.class);
    // The button is fetched once and then cast for the field, so the field and the listener share
    // one view instance.
    view = Utils.findRequiredView(source, R.id.btnOption, "field 'btnOption' and method 'onClick'");
    target.btnOption = Utils.castView(view, R.id.btnOption, "field 'btnOption'", Button.class);
    viewBtnOption = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReturnActivity target = this.target;
    // Copying the target first lets the field be cleared before the activity's views are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInstruct = null;
    target.btnOption = null;

    viewBtnOption.setOnClickListener(null);
    viewBtnOption = null;
  }
}
