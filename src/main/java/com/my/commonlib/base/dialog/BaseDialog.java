/*
 * Shows a layout as a dialog fragment shaped by public fields that the chained setters fill before
 * showing. onCreateView inflates the subclass's layout and hands a view helper to convert. Each
 * onStart then applies the cancel flag, dim, gravity, animation and size to the window, converting
 * dp to pixels only at that point, so setters called after showing take effect at the next start.
 */
package com.my.commonlib.base.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;

/**
 * A dialog fragment that inflates getLayoutId(), hands its views to convert(...) and sizes its
 * window. Sizes and margins are in dp; a width of 0 fills the screen less the margins, a height of
 * 0 wraps the content.
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * Horizontal margin in dp, used only when width is 0, and taken off both sides of the screen.
     */
    public int margin;
    /**
     * Any non-zero value pins the window to the top, this many dp down.
     */
    public int topMargin;
    public int width;
    public int height;
    /**
     * Copied to the window's dim amount in onStart.
     */
    public float dimAmount = 0.5f;
    public boolean showBottom;
    /**
     * Passed to setCancelable at every onStart; true unless changed.
     */
    public boolean outCancel = true;
    @StyleRes
    public int animStyle;

    public abstract int getLayoutId();

    public abstract void convert(DialogViewHelper helper, BaseDialog dialog);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BaseDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // convert runs before onStart, so it can fill views, but the window settings below are not
        // applied yet.
        convert(new DialogViewHelper(view), this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        setCancelable(outCancel);
        // getDialog() can be null, for example when showsDialog is off; then only the cancel flag
        // is applied.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = dimAmount;
        if (showBottom) {
            params.gravity = Gravity.BOTTOM;
        }
        // Checked after showBottom, so a non-zero topMargin wins and the gravity ends up TOP.
        if (topMargin != 0) {
            params.gravity = Gravity.TOP;
            params.y = dp(topMargin);
        }
        if (animStyle != 0) {
            params.windowAnimations = animStyle;
        }
        // Example with width 0 and margin 16 on a 1080-pixel screen at density 3: dp(16) is 48, so
        // the width is 1080 - 2 * 48 = 984 pixels.
        params.width = width == 0
                ? getResources().getDisplayMetrics().widthPixels - 2 * dp(margin)
                : dp(width);
        params.height = height == 0 ? WindowManager.LayoutParams.WRAP_CONTENT : dp(height);
        window.setAttributes(params);
    }

    private int dp(int value) {
        // The cast truncates: 1 dp at density 1.5 gives 1.5, stored as 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public BaseDialog setMargin(int margin) {
        this.margin = margin;
        return this;
    }

    public BaseDialog setTopMargin(int topMargin) {
        this.topMargin = topMargin;
        return this;
    }

    public BaseDialog setWidth(int width) {
        this.width = width;
        return this;
    }

    public BaseDialog setHeight(int height) {
        this.height = height;
        return this;
    }

    public BaseDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BaseDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseDialog setAnimStyle(@StyleRes int animStyle) {
        this.animStyle = animStyle;
        return this;
    }

    public BaseDialog showDialog(FragmentManager manager) {
        // The current time in milliseconds serves as the fragment tag, and commitAllowingStateLoss
        // lets the add go through even after the host has saved its state.
        manager.beginTransaction().add(this, String.valueOf(System.currentTimeMillis())).commitAllowingStateLoss();
        return this;
    }
}
