/*
 * Adds a presenter to BaseFragment: it is created and attached to this fragment on create and
 * detached on destroy.
 */
package com.my.commonlib.mvp;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.my.commonlib.base.fragment.BaseFragment;

/**
 * A fragment with a presenter, attached on create and detached on destroy.
 */
public abstract class BaseMvpFragment<P extends BasePresenter, CONTRACT> extends BaseFragment {

    public P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Done before super.onCreate, so initParams, which BaseFragment.onCreate calls, already
        // sees an attached presenter; a null from createPresenter leaves the fragment without one.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }
}
