/*
 * Advert detail dialog that shows a title, usage rule and image, taken from the ShopAdvInfoBean
 * and icon address given to newInstance. It is closed only through its close control.
 */
package com.taldanex.joos.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.model.bean.ShopAdvInfoBean;

import ui.viewholder.DialogViewHelper;
import com.bumptech.glide.Glide;

public class ShopAdvDialog extends BaseDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shop_adv;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        Bundle args = getArguments();
        // With no context or no arguments, nothing is bound and the layout stays as inflated.
        if (getContext() == null || args == null) return;
        ShopAdvInfoBean bean = args.getParcelable("shopAdv");
        String imageUrl = args.getString("icon");
        // When there is no bean, the title and rule views keep their layout text, but the image is
        // still loaded.
        if (bean != null) {
            helper.setText(R.id.txt_title, bean.advTitle);
            helper.setText(R.id.txt_rule, bean.advUseRule);
        }
        ImageView adImage = helper.findView(R.id.iv_shop_adv);
        Glide.with(getContext())
                .load(imageUrl)
                .into(adImage);
        helper.setOnClickListener(R.id.dialog_close, v -> onCloseClick(v));
    }

    public static ShopAdvDialog newInstance(ShopAdvInfoBean advInfoBean, String advIcon) {
        ShopAdvDialog dialog = new ShopAdvDialog();
        dialog.setMargin(24);
        dialog.setOutCancel(false);
        Bundle bundle = new Bundle();
        // The bean and icon travel in the arguments bundle, so convert finds them again after the
        // dialog is recreated.
        bundle.putParcelable("shopAdv", advInfoBean);
        bundle.putString("icon", advIcon);
        dialog.setArguments(bundle);
        return dialog;
    }
}
