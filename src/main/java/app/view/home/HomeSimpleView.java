/*
 * Declares the home map screen contract without loadShopInfo: the same actions and display
 * callbacks as HomeFullView, with matching signatures, in a different order. Neither interface
 * extends the other, so a class implementing HomeFullView must also name HomeSimpleView before it
 * can be used as one.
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

public interface HomeSimpleView {

    void loadAdv();

    void startLocation();

    void hideShopCard();

    void moveCamera(LatLng ll);

    void loadUnfinishedOrder();

    void checkForUpdate();

    void dispatchScan(String scanResult);

    void showShopList(int mode, ArrayList<ShopInfoResp> shopList);

    /**
     * The parameter type is the same as in HomeFullView.showDevice; only the parameter name
     * differs.
     */
    void showDevice(DeviceListResp.ListBean dvcInfo);

    void showUnfinishedOrder(UnfinishedOrderResp order);

    void onShopListFailed(int code, String msg);

    void showShopDetail(ShopInfoResp shopInfo, String deviceNo, String deviceDesc);

    void onShopInfoFailed();

    void showUpdateDialog(String content, String maxVer, String minVer);

    void searchShops(String query);

    void showAdv(AdvResp resp);

    void onScanResult(int scanType, int code, String msg);

    void initMap(GoogleMap map, Context context);

}
