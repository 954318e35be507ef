/*
 * Presenter of the home map screen, sitting between MainActivity and MainModule. Its HomeFullView
 * sends requests one way, passing map setup, scans, searches and loads to the model's MapView. It
 * sends results the other way, passing update, shop, device, scan, advert and order results to the
 * activity's map callback. Results go to the activity only while getView() is non-null; otherwise
 * they are dropped.
 */
package com.taldanex.joos.business.main;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.my.commonlib.mvp.BasePresenter;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;

import app.view.home.HomeFullView;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Map;

public class MainPresent extends BasePresenter<MainActivity, MainModule, HomeFullView> {

    @Override
    @NonNull
    public MainModule createModel() {
        // The module receives this presenter so its request callbacks can report through
        // getViewCallback().
        return new MainModule(this);
    }

    /**
     * Builds a new HomeFullView on each call; it holds no fields, so the module can fetch one for
     * every result it reports.
     */
    public HomeFullView getViewCallback() {
        return new HomeFullView() {
            @Override
            public void initMap(GoogleMap googleMap, Context context) {
                // Each forwarded request goes through a fresh MapView from createViewCallback; the
                // state it needs is kept in MainModule.
                model.createViewCallback().initMap(googleMap, context);

            }

            @Override
            public void showUpdateDialog(String content, String maxVer, String minVer) {
                // When getView() returns null the result is dropped, so the model can safely
                // report after the activity has gone.
                if (getView() != null) getView().getMapCallback().showUpdateDialog(content, maxVer, minVer);
            }

            @Override
            public void dispatchScan(String scanResult) {
                model.createViewCallback().dispatchScan(scanResult);
            }

            @Override
            public void searchShops(String query) {
                model.createViewCallback().searchShops(query);
            }

            @Override
            public void moveCamera(LatLng latLng) {
                model.createViewCallback().moveCamera(latLng);
            }

            @Override
            public void loadAdv() {
                model.createViewCallback().loadAdv();
            }

            @Override
            public void startLocation() {
                model.createViewCallback().startLocation();
            }

            @Override
            public void loadUnfinishedOrder() {
                model.createViewCallback().loadUnfinishedOrder();
            }

            @Override
            public void checkForUpdate() {
                model.createViewCallback().checkForUpdate();
            }

            @Override
            public void showShopDetail(ShopInfoResp shop, String deviceNo, String deviceDesc) {
                if (getView() != null) getView().getMapCallback().showShopDetail(shop, deviceNo, deviceDesc);
            }

            @Override
            public void onShopInfoFailed() {
                if (getView() != null) getView().getMapCallback().onShopInfoFailed();
            }

            @Override
            public void onScanResult(int scanType, int code, String msg) {
                if (getView() != null) getView().getMapCallback().onScanResult(scanType, code, msg);
            }

            @Override
            public void showAdv(AdvResp resp) {
                if (getView() != null) getView().getMapCallback().showAdv(resp);
            }

            @Override
            public void showDevice(DeviceListResp.ListBean device) {
                if (getView() != null) getView().getMapCallback().showDevice(device);
            }

            @Override
            public void hideShopCard() {
                if (getView() != null) getView().getMapCallback().hideShopCard();
            }

            @Override
            public void showShopList(int mode, ArrayList<ShopInfoResp> shopList) {
                if (getView() != null) getView().getMapCallback().showShopList(mode, shopList);
            }

            @Override
            public void onShopListFailed(int code, String msg) {
                if (getView() != null) getView().getMapCallback().onShopListFailed(code, msg);
            }

            @Override
            public void loadShopInfo(Map<String, Object> map, String deviceDesc) {
                // The request map is passed through unchanged, because the model reads deviceNo
                // back out of it when the response arrives.
                model.createViewCallback().loadShopInfo(map, deviceDesc);
            }

            @Override
            public void showUnfinishedOrder(UnfinishedOrderResp resp) {
                // Null-guarded like every other result method here.
                if (getView() != null) getView().getMapCallback().showUnfinishedOrder(resp);
            }
        };
    }
}
