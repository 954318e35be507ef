package com.taldanex.joos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.cardview.widget.CardView;

/**
 * The home map's card. While intercepting (the personal panel is open) it keeps touches from its
 * children, so the map can't be dragged and a tap goes to the card itself.
 */
public class InterceptTouchCard extends CardView {
    private boolean intercept;

    public InterceptTouchCard(Context context) {
        super(context);
    }

    public InterceptTouchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return intercept || super.onInterceptTouchEvent(ev);
    }
}
