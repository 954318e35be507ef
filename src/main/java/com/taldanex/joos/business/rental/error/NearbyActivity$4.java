package com.taldanex.joos.business.rental.error;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;

import ui.viewholder.DialogViewHelper;

/**
 * Dialog content for opening maps. A non-null componentName means intent can be started; otherwise
 * the button sends the user to the store page.
 */
public class NearbyActivity$4 extends ViewConvertListener {
    public ComponentName componentName;

    public Intent intent;

    public NearbyActivity activity;

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        helper.setText(R.id.open_google_map, componentName != null ? "Google Maps" : "Install Google Map");
        // Copied when the dialog is built, so later changes to the fields do not alter an open
        // dialog's action.
        ComponentName finalComponentName = componentName;
        Intent finalIntent = intent;
        helper.setOnClickListener(R.id.open_google_map, (View v) -> {
            // 打开地图
            dialog.dismiss();
            if (finalComponentName != null) {
                activity.startActivity(finalIntent);
            } else {
                activity.installGoogleMaps();
            }
        });
        helper.setOnClickListener(R.id.close, v -> {
            dialog.dismiss();
        });
    }
}
