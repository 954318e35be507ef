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

    void showEmpty();

    void moveCamera(LatLng ll);

    void loadUnfinishedOrder();

    void checkForUpdate();

    void dispatchScan(String scanResult);

    void showShopList(int distance, ArrayList<ShopInfoResp> dataList);

    void showDevice(DeviceListResp.ListBean dvcInfo);

    void showUnfinishedOrder(UnfinishedOrderResp order);

    void showError(int count, String message);

    void showShopDetail(ShopInfoResp resp, String distance, String unit);

    void clearDevices();

    void showShopInfo(String shopName, String address, String copyright);

    void searchShops(String query);

    void showAdv(AdvResp resp);

    void showCount(int powerNum, int slotNum, String currency);

    void initMap(GoogleMap map, Context context);

}
