/*
 * ButterKnife binding for NotificationsActivity: the constructor fills rlBottomContainer and
 * tvSelectAll from the source view and routes clicks on tvSelectAll, ivMore and btnMarkAll through
 * DebouncingOnClickListener to target.onClick. The three clickable views are kept in view2 to
 * view4 so unbind can remove their listeners. unbind clears the target's fields and listeners and
 * may be called once.
 */
package com.taldanex.joos.business.main.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class NotificationsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    public NotificationsActivity target;

    public View view2;
    public View view3;
    public View view4;

    @UiThread
    public NotificationsActivity_ViewBinding(NotificationsActivity target, View source) {
        this.target = target;

        target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
        // findRequiredView throws if the id is absent from source, so the layout must contain all
        // three clickable views.
        View view = Utils.findRequiredView(source, R.id.tvSelectAll,
                "field 'tvSelectAll' and method 'onClick'");
        target.tvSelectAll = Utils.castView(view, R.id.tvSelectAll,
                "field 'tvSelectAll'", TextView.class);
        view2 = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivMore, "method 'onClick'");
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnMarkAll, "method 'onClick'");
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NotificationsActivity target = this.target;
        if (target == null) {
            // A second unbind call fails here rather than touching views again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlBottomContainer = null;
        target.tvSelectAll = null;

        // Removing the listeners stops the views from calling back into the released activity.
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
    }
}
