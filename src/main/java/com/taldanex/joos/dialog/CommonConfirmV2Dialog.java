/*
 * Confirmation dialog with an optional title and message and confirm and cancel buttons,
 * configured with newInstance and chained setters (including setMessage) before it is shown.
 * convert hides whichever text is empty, fills in the texts and binds both buttons. Title and
 * message are written to and restored from the saved-state bundle, so they survive recreation. The
 * two listeners live only in fields and are lost when the dialog is recreated.
 */
package com.taldanex.joos.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;

public class CommonConfirmV2Dialog extends BaseDialog {

    public String title;
    public String message;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    public CommonConfirmV2Dialog() {
        setHeight(268);
        setMargin(16);
        setOutCancel(false);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public static CommonConfirmV2Dialog newInstance() {
        return new CommonConfirmV2Dialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_common_confirm_v2;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        // Gone rather than invisible, so a missing title or message takes no room in the layout.
        helper.setVisibleOrGone(R.id.txt_title, !TextUtils.isEmpty(title));
        helper.setVisibleOrGone(R.id.txt_message, !TextUtils.isEmpty(message));
        helper.setText(R.id.txt_title, title);
        helper.setText(R.id.txt_message, message);
        helper.setOnClickListener(2131361967, confirmListener);
        // A null cancelListener means cancel only dismisses. A given listener takes over
        // completely and must close the dialog itself if that is wanted.
        helper.setOnClickListener(2131361949, cancelListener == null ? (v) -> onCancelClick(v) : cancelListener);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated dialog has a bundle here. On a first creation the setter values stay
        // untouched.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
            message = savedInstanceState.getString("msg");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys match the ones onCreate reads back, so renaming one side alone would lose the text.
        outState.putString("title", title);
        outState.putString("msg", message);
    }

    /**
     * Returns this so the calls can be chained with the other setters before the dialog is shown.
     */
    public CommonConfirmV2Dialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonConfirmV2Dialog setCancelListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonConfirmV2Dialog setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public CommonConfirmV2Dialog setTitle(String title) {
        this.title = title;
        return this;
    }
}
