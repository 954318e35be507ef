/*
 * Caches a dialog root's child views by id. getView looks in the SparseArray, calls findViewById
 * on a miss and stores the answer. findView and every setter go through getView.
 */
package ui.viewholder;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * View holder over a dialog's root view, handed to the dialogs' convert callbacks.
 */
public class DialogViewHelper {

    public final SparseArray<View> views = new SparseArray<>();
    public final View convertView;

    public DialogViewHelper(View convertView) {
        this.convertView = convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // When the id is not under this root, null is stored, so the search repeats on the
            // next call and the setters throw NullPointerException.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked. A wrong T fails with ClassCastException at the caller's
        // assignment, as setText does for an id that is not a TextView.
        return (T) view;
    }

    public <T extends View> T findView(int viewId) {
        return getView(viewId);
    }

    public void setText(int viewId, CharSequence text) {
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setVisibleOrGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setVisibleOrInvisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setBackgroundResource(int viewId, int resId) {
        getView(viewId).setBackgroundResource(resId);
    }
}
