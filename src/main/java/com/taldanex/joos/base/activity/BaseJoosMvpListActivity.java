package com.taldanex.joos.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.my.commonlib.mvp.BasePresenter;

/**
 * A list page with a presenter (the activity twin of BaseJoosMvpListFragment).
 */
public abstract class BaseJoosMvpListActivity<T, P extends BasePresenter, CONTRACT> extends BaseJoosListActivity<T> {

    public P presenter;

    public abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attach(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detach();
        }
    }

}
