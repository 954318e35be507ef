package com.taldanex.joos.business.rental.error;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.taldanex.joos.R;

import d.c.b_2;

public class StationErrorActivity_ViewBinding implements Unbinder {
  public StationErrorActivity target;

  public View view2131361945;

  public View view2131361948;

  @UiThread
  public StationErrorActivity_ViewBinding(final StationErrorActivity target, View source) {
    this.target = target;

    View view;
    target.ivError = d.c.c.d(source, R.id.ivError, "field 'ivError'", ImageView.class);
    target.tvInfo = d.c.c.d(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.tvSubInfo = d.c.c.d(source, R.id.tvSubInfo, "field 'tvSubInfo'", TextView.class);
    target.tvTimer = d.c.c.d(source, R.id.tvTimer, "field 'tvTimer'", TextView.class);
    view = d.c.c.c(source, R.id.btnHome, "field 'btnHome' and method 'onClick'");
    target.btnHome = d.c.c.a(view, R.id.btnHome, "field 'btnHome'", Button.class);
    view2131361945 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    view = d.c.c.c(source, R.id.btnNearBy, "field 'btnNearBy' and method 'onClick'");
    target.btnNearBy = d.c.c.a(view, R.id.btnNearBy, "field 'btnNearBy'", Button.class);
    view2131361948 = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    target.errorContainer = d.c.c.d(source, R.id.errorContainer, "field 'errorContainer'", LinearLayout.class);
    target.disinfectionContainer = d.c.c.d(source, R.id.disinfectionContainer, "field 'disinfectionContainer'", LinearLayout.class);
    target.tvDisinfectionTimer = d.c.c.d(source, R.id.tvDisinfectionTimer, "field 'tvDisinfectionTimer'", TextView.class);
  }

  @Override
  @CallSuper
  public void a() {
    StationErrorActivity target = this.target;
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

    view2131361945.setOnClickListener(null);
    view2131361945 = null;
    view2131361948.setOnClickListener(null);
    view2131361948 = null;
  }
}
