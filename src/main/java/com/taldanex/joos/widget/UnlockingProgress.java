/*
 * A horizontal-style progress bar whose maximum is fixed at 100 here, so its progress reads as a
 * percentage.
 */
package com.taldanex.joos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The unlock screen's progress bar, 0 to 100.
 */
public class UnlockingProgress extends ProgressBar {

    public UnlockingProgress(Context context, AttributeSet attrs) {
        super(context, attrs, 0, android.R.style.Widget_ProgressBar_Horizontal);
        setMax(100);
    }
}
