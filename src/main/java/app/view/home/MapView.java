package app.view.home;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import com.google.android.gms.maps.GoogleMap;

import java.util.Map;

public interface MapView {

    void showLoading();

    void hideLoading();

    void moveCamera(LatLng ll);

    void refresh();

    void getVersion();

    void showTitle(String title);

    void showMessage(String msg);

    void initMap(GoogleMap map, Context context);

    void onMarkersLoaded(Map<String, Object> params, String token);

}
