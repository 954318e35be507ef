package com.my.commonlib.mvp;

/**
 * Model half of a screen: it does the requests and reports to its presenter. onDestroy runs when
 * the presenter is detached.
 */
public abstract class BaseModule<P extends BasePresenter, CONTRACT> {

    public P presenter;

    public BaseModule(P presenter) {
        this.presenter = presenter;
    }

    public abstract void onDestroy();
}
