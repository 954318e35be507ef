/*
 * Copies the layout resource id from a screen's @ViewLayout annotation into that screen through
 * setLayoutResId, with an identical method for each of four list activity and fragment base types.
 * The annotation is looked up on getClass(), the concrete runtime class, rather than on the base
 * type named in the signature. When the annotation is absent the method makes no call, so the
 * screen keeps whatever layout id it already holds.
 */
package app.title;

import app.annotation.ViewLayout;

import com.taldanex.joos.base.activity.BaseJoosListActivity;
import com.taldanex.joos.base.activity.BaseJoosMvpListActivity;
import com.taldanex.joos.base.fragment.BaseJoosListFragment;
import com.taldanex.joos.base.fragment.BaseJoosMvpListFragment;

public class TitleBinder {


    public static void bindLayoutToListActivity(BaseJoosListActivity activity) {
        ViewLayout layout = activity.getClass().getAnnotation(ViewLayout.class);
        if (null != layout) {
            activity.setLayoutResId(layout.value());
        }
    }

    public static void bindLayoutToMvpListActivity(BaseJoosMvpListActivity activity) {
        ViewLayout layout = activity.getClass().getAnnotation(ViewLayout.class);
        if (null != layout) {
            activity.setLayoutResId(layout.value());
        }
    }


    public static void bindLayoutToListFragment(BaseJoosListFragment fragment) {
        ViewLayout layout = fragment.getClass().getAnnotation(ViewLayout.class);
        if (null != layout) {
            fragment.setLayoutResId(layout.value());
        }
    }

    public static void bindLayoutToMvpListFragment(BaseJoosMvpListFragment fragment) {
        ViewLayout layout = fragment.getClass().getAnnotation(ViewLayout.class);
        if (null != layout) {
            fragment.setLayoutResId(layout.value());
        }
    }

}
