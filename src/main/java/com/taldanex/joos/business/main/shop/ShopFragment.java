package com.taldanex.joos.business.main.shop;

import android.os.Bundle;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.taldanex.joos.R;
import com.taldanex.joos.base.fragment.BaseJoosListFragment;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.dialog.ShopInfoDialog;
import com.taldanex.joos.model.resp.ShopInfoResp;

import java.util.ArrayList;

import app.annotation.ViewLayout;

/**
 * The home screen's station list panel, at the bottom of the map: its header opens the search by
 * station name, the list shows the shops that search finds and a row shows the station's summary.
 */
@ViewLayout(R.layout.item_shop)
public class ShopFragment extends BaseJoosListFragment<ShopInfoResp> {

    public static ShopFragment newInstance() {
        return new ShopFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop;
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void initEvents() {
        super.initEvents();
        setOnItemClickListener((adapter, view, position) -> openShop(data.get(position)));
        getView().findViewById(R.id.tv_search_shop).setOnClickListener(v -> openSearch());
    }

    private void openSearch() {
        MainActivity activity = (MainActivity) getActivity();
        activity.animateSearchCard(true);
        activity.animateShopContainer(true);
        activity.etSearch.requestFocus();
    }

    /** The station's summary with its offer; a tap on it opens the station. */
    private void openShop(ShopInfoResp shop) {
        ShopInfoDialog dialog = new ShopInfoDialog();
        Bundle args = new Bundle();
        args.putParcelable("shop", shop);
        dialog.setArguments(args);
        dialog.advInfo = shop.shopAdvResDTO;
        dialog.advIcon = shop.shopTypeResDTO == null ? null : shop.shopTypeResDTO.icon;
        dialog.showDialog(getChildFragmentManager());
    }

    public void setShops(ArrayList<ShopInfoResp> shops) {
        page = 1;
        onDataLoaded(shops);
    }

    public void clearShops() {
        setShops(null);
    }

    public void scrollToTop() {
        if (recyclerView != null) recyclerView.scrollToPosition(0);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopInfoResp item) {
        helper.setText(R.id.tv_shop_name, item.shopName);
        helper.setText(R.id.tv_address, item.address);
        helper.setText(R.id.tv_distance, item.distance < 1000 ? getString(R.string.distance_m, item.distance)
                : getString(R.string.distance_km, item.distance / 1000));
        boolean online = item.deviceInfo != null && item.deviceInfo.onlineStatus;
        helper.setText(R.id.tv_powerbank_num, online ? item.deviceInfo.powerbankNum + "" : "-");
        helper.setText(R.id.tv_slot_num, online ? item.deviceInfo.availableSlot + "" : "-");
        helper.getView(R.id.tv_powerbank_num).setSelected(online && item.deviceInfo.powerbankNum > 0);
        helper.getView(R.id.tv_slot_num).setSelected(online && item.deviceInfo.availableSlot > 0);
    }
}
