/*
 * Base screen class that drives setup through overridable hooks and adds helpers for the toolbar,
 * snackbars and dialogs. Subclasses pick their layout with the annotation and override the empty
 * hooks. The transparent status bar is opt-in through useTransparentStatusBar. Permission results
 * are matched by reflection over the subclass chain, looking for a no-argument method whose
 * annotation value equals the request code.
 */
package com.my.commonlib.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.taldanex.joos.R;

import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen. onCreate runs, in order: preInit (intent extras), the content view from the
 * class's @ViewLayout, initViews, initStatusBar, initTitle, initData, onViewsReady, afterInit.
 * onDestroy runs releaseResources. Permission results are dispatched here: all granted runs the
 * method annotated @PermissionGranted with the request code, otherwise onPermissionsDenied.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preInit();
        int layoutId = getLayoutId();
        // A layout id of 0 skips setContentView, so later hooks find no views unless a subclass
        // sets its content in preInit.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initStatusBar();
        initTitle();
        initData();
        onViewsReady();
        afterInit();
    }

    /**
     * The content layout: the class's @ViewLayout, or 0 for none.
     */
    public int getLayoutId() {
        ViewLayout layout = getClass().getAnnotation(ViewLayout.class);
        return layout == null ? 0 : layout.value();
    }

    public void preInit() {
    }

    public void initViews() {
    }

    public boolean useTransparentStatusBar() {
        return false;
    }

    public void initStatusBar() {
        // The layout flags let content draw under the status bar, and the color makes the bar
        // itself see-through, so layouts must allow for the top inset.
        if (useTransparentStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * A layout that has a toolbar gets its back button here; layouts without one are left alone.
     */
    public void initTitle() {
        // The toolbar can be found only after the content view is set, which onCreate's order
        // ensures.
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void initData() {
    }

    public void onViewsReady() {
    }

    public void afterInit() {
    }

    public void releaseResources() {
    }

    @Override
    protected void onDestroy() {
        // releaseResources runs before super.onDestroy, so subclasses can still reach their views
        // and fields while releasing.
        releaseResources();
        super.onDestroy();
    }

    public void setToolbarTitle(String title) {
        // Does nothing when the layout has no title view.
        TextView titleView = findViewById(R.id.tv_toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setToolbarTitleRes(@StringRes int resId) {
        setToolbarTitle(getString(resId));
    }

    public void showSnackbarText(String text) {
        // Null text shows an empty snackbar instead of failing, and the snackbar is anchored to
        // the content root.
        Snackbar.make(findViewById(android.R.id.content), text == null ? "" : text, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackbarById(@StringRes int resId) {
        showSnackbarText(getString(resId));
    }

    public void showNetworkUnavailableSnackbar() {
        showSnackbarById(R.string.network_not_available);
    }

    /**
     * The licence check failed: say so and stop here. The only way on is to leave the app.
     */
    public void showLicenseError() {
        // setCancelable(false) blocks both back and outside taps. OK calls finishAffinity, which
        // finishes this activity and the ones below it in the task that share its affinity.
        new AlertDialog.Builder(this)
                .setMessage(R.string.license_error)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> finishAffinity())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A result array shorter than the permission array counts the missing entries as
            // denied; for example, permissions [A, B] with results [GRANTED] deny B.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        // An empty request, which Android delivers when the request is interrupted, is treated as
        // denied with an empty list.
        if (!denied.isEmpty() || permissions.length == 0) {
            onPermissionsDenied(requestCode, denied);
            return;
        }
        // getDeclaredMethods sees no inherited methods, so the loop walks up from the runtime
        // class and stops before BaseActivity. The first match found, starting from the subclass,
        // is run, and the search ends there.
        for (Class<?> type = getClass(); type != null && type != BaseActivity.class; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                PermissionGranted granted = method.getAnnotation(PermissionGranted.class);
                // Only no-argument methods match. A method with parameters is skipped even if its
                // code matches, and when nothing matches, nothing happens.
                if (granted != null && granted.value() == requestCode && method.getParameterTypes().length == 0) {
                    try {
                        // setAccessible lets private annotated methods be invoked.
                        method.setAccessible(true);
                        method.invoke(this);
                    } catch (InvocationTargetException e) {
                        // Unwraps the exception thrown inside the annotated method, so the crash
                        // shows that method's own cause.
                        throw new RuntimeException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Default: explain that the permission is needed and offer the app's settings page.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Settings opens this app's details page through a package URI, and cancel just dismisses
        // the dialog. Subclasses can override this method to react to each request code and its
        // list of denied permissions.
        new AlertDialog.Builder(this)
                .setMessage(R.string.app_permission_deny)
                .setPositiveButton(R.string.setting, (dialog, which) -> startActivity(
                        new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null))))
                .setNegativeButton(R.string.cancel_up, null)
                .show();
    }
}
