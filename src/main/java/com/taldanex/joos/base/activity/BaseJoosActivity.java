/*
 * Base screen that keeps the ButterKnife Unbinder from initViews for onDestroy, and shows at most
 * one loading dialog at a time.
 */
package com.taldanex.joos.base.activity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.my.commonlib.base.activity.BaseActivity;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.dialog.LoadingDialog;

/**
 * App screens: ButterKnife binding in initViews (through the screen's *_ViewBinding), unbinding
 * after releaseResources has run, and the loading dialog.
 */
public abstract class BaseJoosActivity extends BaseActivity {

    public Unbinder unbinder;
    public BaseDialog loadingDialog;

    @Override
    public void initViews() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            // Clearing the field makes a repeated onDestroy skip a second unbind.
            unbinder = null;
        }
    }

    public void showLoading() {
        // Closes any dialog already showing, so repeated calls never leave an earlier dialog open
        // without a reference.
        dismissLoading();
        loadingDialog = LoadingDialog.newInstance().showDialog(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            // Dismissing while allowing state loss lets this run even after the screen's state has
            // been saved.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /**
     * Same effect as dismissLoading.
     */
    public void hideLoading() {
        dismissLoading();
    }
}
