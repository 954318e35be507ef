/*
 * Full-screen-free loading indicator that plays an animated GIF in a fixed-size box, which the
 * user cannot cancel by tapping outside and which does not dim the screen behind it.
 */
package com.taldanex.joos.dialog;

import android.widget.ImageView;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;
import com.bumptech.glide.Glide;

public class LoadingDialog extends BaseDialog {

    public static LoadingDialog newInstance() {
        LoadingDialog dialog = new LoadingDialog();
        dialog.setOutCancel(false);
        dialog.setHeight(180);
        dialog.setWidth(180);
        // A dim amount of zero leaves the content behind the indicator unshaded.
        dialog.setDimAmount(0.0f);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        ImageView loadingView = helper.findView(R.id.lv_loading);
        // Glide.with(this) ties the GIF request to this fragment's lifecycle, so loading and
        // playback stop when the dialog goes away.
        Glide.with(this)
                .asGif()
                .load(R.drawable.loading)
                .into(loadingView);
    }
}
