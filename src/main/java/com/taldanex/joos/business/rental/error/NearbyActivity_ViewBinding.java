/*
 * Binds NearbyActivity's search field and wires the clear button to clearText, then undoes both on
 * unbind. Clicks go through DebouncingOnClickListener, which suppresses repeated clicks in quick
 * succession. btnClear is kept so that unbind can remove its listener.
 */
package com.taldanex.joos.business.rental.error;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.taldanex.joos.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NearbyActivity_ViewBinding implements Unbinder {
  public NearbyActivity target;

  public View btnClear;

  @UiThread
  public NearbyActivity_ViewBinding(final NearbyActivity target, View source) {
    this.target = target;

    View view;
    target.etSearchAddress = Utils.findRequiredViewAsType(source, R.id.et_search_address, "field 'etSearchAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'clearText'");
    btnClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearText();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NearbyActivity target = this.target;
    // A second unbind fails here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchAddress = null;

    btnClear.setOnClickListener(null);
    btnClear = null;
  }
}
