/*
 * Connects the guide activity's page indicator, OK button and pager to its fields, and routes
 * clicks on OK and on the skip view to its onClick. Views that take no clicks are only looked up
 * and cast. unbind clears the fields, detaches the listeners and throws if it is called a second
 * time.
 */
package com.taldanex.joos.business.guide;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.taldanex.joos.widget.GuideIndexView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GuideActivity_ViewBinding implements Unbinder {
  public GuideActivity target;

  public View view2131361951;

  public View view2131362733;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    // The indicator and the pager take no clicks, so they are only looked up and cast, and no raw
    // reference is kept for them.
    target.guideIndexView = Utils.findRequiredViewAsType(source, 2131362155, "field 'guideIndexView'", GuideIndexView.class);
    view = Utils.findRequiredView(source, 2131361951, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, 2131361951, "field 'btnOk'", Button.class);
    view2131361951 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, 2131362785, "field 'viewPager'", ViewPager.class);
    // This view has a click method but no field, so it exists in this binding only as a kept raw
    // view.
    view = Utils.findRequiredView(source, 2131362733, "method 'onClick'");
    view2131362733 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * The two kept views here are the only ones that got listeners, so they are the only ones
   * detached.
   */
  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.guideIndexView = null;
    target.btnOk = null;
    target.viewPager = null;

    view2131361951.setOnClickListener(null);
    view2131361951 = null;
    view2131362733.setOnClickListener(null);
    view2131362733 = null;
  }
}
