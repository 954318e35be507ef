/*
 * Builds a confirm dialog with only a title and a confirm listener, shows it on a host activity,
 * and checks its views and buttons. showDialog goes through the fragment manager, so the main
 * looper is idled before the dialog's view is read. The confirm button runs the listener without
 * closing the dialog, while the other button removes it.
 */
package com.taldanex.joos.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taldanex.joos.R;
import com.taldanex.joos.business.payment.add.AddCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonConfirmDialogTest {

    @Test
    public void showsItsConvertedViewsAndCancelDismisses() {
        AddCardActivity activity = Robolectric.buildActivity(AddCardActivity.class).setup().get();
        // One-element array so the lambda can record the click.
        boolean[] confirmed = {false};
        CommonConfirmDialog dialog = CommonConfirmDialog.newInstance()
                .setTitle("Remove card?")
                .setConfirmListener(v -> confirmed[0] = true);
        dialog.showDialog(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Remove card?", ((TextView) root.findViewById(R.id.txt_title)).getText().toString());
        // No message was set, so the message view is hidden.
        assertEquals(View.GONE, root.findViewById(R.id.txt_message).getVisibility());
        // Not cancelable: back presses and outside taps do not close it.
        assertFalse(dialog.isCancelable());

        root.findViewById(2131361967).performClick();
        assertTrue(confirmed[0]);
        // After the listener runs the dialog is still showing, so confirm alone does not dismiss
        // it.
        assertTrue(dialog.getDialog().isShowing());

        root.findViewById(2131361949).performClick();
        // The dismissal is posted, so the looper is idled before checking that the fragment is
        // gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
    }
}
