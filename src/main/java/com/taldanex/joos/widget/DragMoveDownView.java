package com.taldanex.joos.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The shop list panel under the map: it follows a downward drag, and a drag past a quarter of its
 * height ends in the drag-end listener (the caller slides it away); a shorter one springs back.
 */
public class DragMoveDownView extends FrameLayout {
    public interface OnDragEndListener {
        void onDragEnd();
    }

    private OnDragEndListener onDragEndListener;
    private final int touchSlop;
    private float downY;
    private boolean dragging;

    public DragMoveDownView(Context context) {
        this(context, null);
    }

    public DragMoveDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragEndListener(OnDragEndListener listener) {
        onDragEndListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getRawY() - downY > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = Math.max(0, ev.getRawY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (dy > getHeight() / 4f && onDragEndListener != null) {
                    onDragEndListener.onDragEnd();
                } else {
                    animate().translationY(0).setDuration(200).start();
                }
                return true;
            default:
                return true;
        }
    }
}
