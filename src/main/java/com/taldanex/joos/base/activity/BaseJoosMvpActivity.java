package com.taldanex.joos.base.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.my.commonlib.mvp.BasePresenter;

/**
 * A screen with a presenter: created and attached before the screen's own set-up runs, detached
 * when the screen is destroyed.
 */
public abstract class BaseJoosMvpActivity<P extends BasePresenter, CONTRACT> extends BaseJoosActivity {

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
