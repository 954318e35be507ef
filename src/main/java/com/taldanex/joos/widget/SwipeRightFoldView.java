/*
 * A frame the user drags to the right. Once a rightward move from the press passes the touch slop,
 * it takes the gesture from its children and follows the finger by translation. On release it
 * folds if dragged past a third of its width, or animates back. Folding and unfolding set its
 * layout width, show or hide the arrow child, clear the translation and store the state; setIsFold
 * changes only the in-memory flag.
 */
package com.taldanex.joos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taldanex.joos.R;

import app.common.core.util.DensityUtil;
import core.prefs.PreferenceStore;

/**
 * The home coupon banner: a swipe to the right folds it to a 55 dp tab at the screen's edge (its
 * arrow shown, the swipe tip hidden for good); a tap on the folded tab unfolds it. The folded state
 * is kept ("hasAdvFold") so the banner comes back folded.
 */
public class SwipeRightFoldView extends FrameLayout {
    private final int touchSlop;
    private boolean folded;
    private float downX;
    private boolean swiping;

    public SwipeRightFoldView(Context context) {
        this(context, null);
    }

    public SwipeRightFoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setIsFold(boolean fold) {
        folded = fold;
    }

    public boolean isFolded() {
        return folded;
    }

    public void fold() {
        // 55 dp converted to pixels for the screen's density, e.g. 165 px at density 3.
        setFolded(true, DensityUtil.dp2px(getContext(), 55));
        PreferenceStore.getInstance().putBoolean("hasSwipeDismissHided", true);
        View tip = findViewById(R.id.tv_slider_tip);
        if (tip != null) tip.setVisibility(GONE);
    }

    public void unfold() {
        setFolded(false, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void setFolded(boolean fold, int width) {
        folded = fold;
        PreferenceStore.getInstance().putBoolean("hasAdvFold", fold);
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            setLayoutParams(params);
        }
        View arrow = findViewById(R.id.iv_arrow);
        if (arrow != null) arrow.setVisibility(fold ? VISIBLE : GONE);
        setTranslationX(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The press is recorded here because a child that consumes the down event keeps
        // onTouchEvent from ever seeing it.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            swiping = false;
        } else if (!folded && ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawX() - downX > touchSlop) {
            swiping = true;
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // dx uses the previous press until a down event resets it, and is floored at zero so a
        // leftward drag never moves the view.
        float dx = Math.max(0, ev.getRawX() - downX);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            swiping = false;
        } else if (!folded && ev.getActionMasked() == MotionEvent.ACTION_MOVE && dx > touchSlop) {
            swiping = true;
        }
        if (!swiping) return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            setTranslationX(dx);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
            // With a width of 900 px, a release 301 px right of the press folds, and one 300 px
            // away springs back over 200 ms.
            if (dx > getWidth() / 3f) fold();
            else animate().translationX(0).setDuration(200).start();
        }
        return true;
    }
}
