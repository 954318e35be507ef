/*
 * Declares the contract for the home map screen. It mixes actions (locating, scanning, searching,
 * loading shops, ads, orders and updates) with callbacks that display results or failures. It
 * declares every method of both HomeSimpleView and MapView; loadShopInfo is the one method
 * HomeSimpleView lacks.
 */
package app.view.home;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;

import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.Map;

public interface HomeFullView {

    void showAdv(AdvResp resp);

    void showDevice(DeviceListResp.ListBean listBean);

    void showShopList(int mode, ArrayList<ShopInfoResp> shopList);

    void showShopDetail(ShopInfoResp shopInfo, String deviceNo, String deviceDesc);

    void showUpdateDialog(String content, String maxVer, String minVer);

    void searchShops(String query);

    void hideShopCard();

    void onShopInfoFailed();

    void loadUnfinishedOrder();

    void initMap(GoogleMap map, Context context);

    /**
     * deviceDesc travels with the params map, and showShopDetail takes a deviceDesc of the same
     * kind along with the shop and deviceNo.
     */
    void loadShopInfo(Map<String, Object> params, String deviceDesc);

    void moveCamera(LatLng ll);

    void showUnfinishedOrder(UnfinishedOrderResp resp);

    void onScanResult(int scanType, int code, String msg);

    void onShopListFailed(int code, String msg);

    void dispatchScan(String scanResult);

    void loadAdv();

    void checkForUpdate();

    void startLocation();

}
