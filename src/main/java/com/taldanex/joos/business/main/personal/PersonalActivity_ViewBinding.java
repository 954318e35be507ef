/*
 * ButterKnife binding for PersonalActivity: the constructor looks up the four user text views by
 * their own ids and wires tvChangeEmail clicks, debounced, to target.onClick. unbind clears those
 * fields and the listener and throws if called twice.
 */
package com.taldanex.joos.business.main.personal;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taldanex.joos.R;

public class PersonalActivity_ViewBinding implements Unbinder {
    public PersonalActivity target;

    public View view2;

    @UiThread
    public PersonalActivity_ViewBinding(PersonalActivity target, View source) {
        this.target = target;

        // Each field is bound by its own id, and a missing view throws during construction.
        target.tvUid = Utils.findRequiredViewAsType(source, R.id.tvUid, "field 'tvUid'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tvChangeEmail, "method 'onClick'");
        // Kept so unbind can remove the listener.
        view2 = view;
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
        PersonalActivity target = this.target;
        if (target == null) {
            // The target is nulled on the first unbind, so a repeat call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvUid = null;
        target.tvName = null;
        target.tvPhone = null;
        target.tvEmail = null;

        view2.setOnClickListener(null);
        view2 = null;
    }
}
