package com.my.commonlib.mvp;

import androidx.annotation.NonNull;

/**
 * Presenter of a screen V. attach creates the model; detach lets it go (model.onDestroy).
 * getView() is null while detached.
 */
public abstract class BasePresenter<V, M extends BaseModule, CONTRACT> {

    public V view;
    public M model;

    @NonNull
    public abstract M createModel();

    public void attach(V view) {
        this.view = view;
        this.model = createModel();
    }

    public void detach() {
        view = null;
        if (model != null) {
            model.onDestroy();
        }
    }

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }
}
