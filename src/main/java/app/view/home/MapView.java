/*
 * Declares nine map-side actions, all of which also appear in HomeFullView: location, camera
 * moves, scans, shop search and loading, ads, orders and update checks.
 */
package app.view.home;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

import java.util.Map;

public interface MapView {

    void loadAdv();

    void startLocation();

    void moveCamera(LatLng ll);

    void loadUnfinishedOrder();

    void checkForUpdate();

    void dispatchScan(String scanResult);

    void searchShops(String query);

    void initMap(GoogleMap map, Context context);

    void loadShopInfo(Map<String, Object> params, String deviceDesc);

}
