/*
 * Two-button confirmation dialog whose title and message are shown only when they are non-empty.
 * The caller builds it with newInstance and the chained setters before showing it, and convert
 * then binds the texts and click handlers. Title and message are carried across recreation through
 * the saved-state bundle. The listeners are not saved, so a recreated dialog has none, and cancel
 * falls back to a plain dismiss.
 */
package com.taldanex.joos.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;

public class CommonConfirmDialog extends BaseDialog {

    public String title;
    public String message;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public CommonConfirmDialog() {
        setHeight(207);
        setMargin(25);
        setOutCancel(false);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public static CommonConfirmDialog newInstance() {
        return new CommonConfirmDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_confirm;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        // A null or empty string hides the view as gone, so no blank space is left where it would
        // be.
        helper.setVisibleOrGone(R.id.txt_title, !TextUtils.isEmpty(title));
        helper.setVisibleOrGone(R.id.txt_message, !TextUtils.isEmpty(message));
        helper.setText(R.id.txt_title, title);
        helper.setText(R.id.txt_message, message);
        helper.setOnClickListener(2131361967, confirmListener);
        // Without a cancel listener, cancel just dismisses. A supplied listener replaces that
        // behaviour, so it has to dismiss the dialog itself if that is wanted.
        helper.setOnClickListener(2131361949, cancelListener == null ? (v) -> onCancelClick(v) : cancelListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null bundle means a fresh creation, so the values given through the setters are kept.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("msg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putString("title", title);
        outState.putString("msg", message);
    }

    public CommonConfirmDialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonConfirmDialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }
}
