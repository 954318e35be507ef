/*
 * Shows one shop's summary: its name, picture, and counts of available power banks and free slots,
 * with an optional advert row. The shop comes from the "shop" parcelable argument, while advInfo,
 * advIcon and dismissListener are public fields the host sets before showing. Tapping the shop
 * opens ShopInfoActivity with the shop's id, and tapping the advert opens ShopAdvDialog as a child
 * dialog. onDismiss passes the close on to dismissListener.
 */
package com.taldanex.joos.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.my.commonlib.base.dialog.BaseDialog;
import com.taldanex.joos.R;
import com.taldanex.joos.business.shop.ShopInfoActivity;
import com.taldanex.joos.model.bean.ShopAdvInfoBean;
import com.taldanex.joos.model.resp.ShopInfoResp;

import ui.viewholder.DialogViewHelper;
import com.bumptech.glide.Glide;

public class ShopInfoDialog extends BaseDialog {

    public ShopAdvInfoBean advInfo;
    public String advIcon;
    public DismissListener dismissListener;

    private void onAdvClick(View view) {
        ShopAdvDialog dialog = ShopAdvDialog.newInstance(advInfo, advIcon);
        // Uses the child fragment manager so the advert dialog is owned by this dialog.
        dialog.showDialog(getChildFragmentManager());
    }

    private void onShopClick(ShopInfoResp shop, View view) {
        Intent intent = new Intent(getActivity(), ShopInfoActivity.class);
        intent.putExtra("shopId", shop.id);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_shopinfo;
    }

    @Override
    public void convert(DialogViewHelper helper, BaseDialog dialog) {
        // Without an activity, arguments or a shop bean, the layout is left as inflated.
        if (getActivity() == null || getArguments() == null) return;
        ShopInfoResp bean = getArguments().getParcelable("shop");
        if (bean == null) return;

        // The advert row is only made visible when advInfo is set; otherwise it keeps its layout
        // visibility.
        if (advInfo != null) {
            helper.setVisibleOrGone(R.id.radio, true);
            helper.setText(R.id.txt_maintitle, advInfo.advTitle);
            ImageView advImage = helper.findView(R.id.adv_contenticon);
            Glide.with(this)
                    .load(advIcon)
                    .into(advImage);
            helper.setOnClickListener(R.id.radio, v -> onAdvClick(v));
        }

        helper.setText(R.id.shop_title3, bean.shopName);
        ImageView iconImage = helper.findView(R.id.deviceicon);
        Glide.with(getActivity())
                .load(bean.picUrl)
                .placeholder(R.drawable.ic_default_shop)
                .into(iconImage);

        helper.setOnClickListener(R.id.shop_mainview, v -> onShopClick(bean, v));
        TextView textPowerAval = helper.findView(R.id.txt_powerbank_available);
        TextView textSlotAval = helper.findView(R.id.txt_slot_available);
        // The selected state marks availability. It starts from isCanRent and is turned off for a
        // count below 1 or when device data is missing. For example, isCanRent true with 3 power
        // banks and 0 slots leaves power selected and slots not.
        textPowerAval.setSelected(bean.isCanRent);
        textSlotAval.setSelected(bean.isCanRent);
        if(bean.deviceInfo != null) {
            // Concatenating with an empty string turns the number into text, because passing an
            // int straight to setText would be read as a string resource id.
            textPowerAval.setText("" + bean.deviceInfo.powerbankNum);
            textSlotAval.setText("" + bean.deviceInfo.availableSlot);
            if (bean.deviceInfo.powerbankNum < 1) {
                textPowerAval.setSelected(false);
            }
            if (bean.deviceInfo.availableSlot < 1) {
                textSlotAval.setSelected(false);
            }
        } else {
            textPowerAval.setSelected(false);
            textSlotAval.setSelected(false);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // The base dismissal runs first, and then the listener is told.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }
}
