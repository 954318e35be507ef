/*
 * Prompts the user to update the app, showing the update notes and a button that opens the store
 * listing. Both strings come from the arguments written by newInstance. The close button is hidden
 * when the installed version is older than minVersion, which forces the update path. openStore
 * tries the store app first, then the store web page, and finally a snackbar message.
 */
package com.taldanex.joos.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.my.commonlib.base.activity.BaseActivity;
import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;

import com.my.commonlib.app.AppHolder;
import ui.viewholder.DialogViewHelper;
import app.util.AppUtils;

public class UpdateDialog extends BaseDialog {

    public UpdateDialog() {
        super();
        setOutCancel(false);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onUpdateClick(View view) {
        openStore();
    }

    /**
     * Both values go into the arguments bundle that convert reads, so the dialog has to be created
     * here.
     */
    public static UpdateDialog newInstance(String updateContent, String minVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("updateContent", updateContent);
        bundle.putString("minVersion", minVersion);
        UpdateDialog dialog = new UpdateDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        // getArguments is used without a null check, which relies on the dialog having been
        // created through newInstance.
        String updateContent = getArguments().getString("updateContent");
        String minVersion = getArguments().getString("minVersion");
        String currentVersionName = AppUtils.getVersionName(AppHolder.getInstance().getApplication());
        // The check compares the versions part by part as numbers. With minVersion "1.2.0",
        // current "1.10.0" shows close and "1.1.9" hides it. INVISIBLE keeps the button's
        // space and blocks taps. With no version name, close keeps its layout visibility.
        if (currentVersionName != null && !TextUtils.isEmpty(currentVersionName)) {
            // set can close according to min version
            helper.setVisibleOrInvisible(2131362696, AppUtils.compareVersion(minVersion, currentVersionName) <= 0);
        }
        helper.setText(R.id.txt_content, updateContent);
        helper.setOnClickListener(2131362696, v -> onCloseClick(v));
        // Update does not dismiss, so the dialog is still shown when the user comes back from the
        // store.
        helper.setOnClickListener(R.id.txt_update, v -> onUpdateClick(v));
    }

    public void openStore() {
        if (getContext() == null) return;
        try {
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
            // setPackage limits the intent to the store app, so no other app that handles market
            // links can take it.
            marketIntent.setPackage("com.android.vending");
            // resolveActivity returns null when no installed app can handle the intent, and this
            // check avoids starting one that would fail.
            if (marketIntent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(marketIntent);
            } else {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID"));
                if (webIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    startActivity(webIntent);
                } else {
                    // The snackbar only appears when the host is a BaseActivity; with any other
                    // host the failure passes silently.
                    if (getActivity() instanceof BaseActivity) {
                        ((BaseActivity) getActivity()).showSnackbarById(R.string.common_open_google_store_fail);
                    }
                }
            }
        } catch (Exception e) {
            // Any other error while starting an activity is only printed.
            e.printStackTrace();
        }
    }
}
