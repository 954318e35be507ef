/*
 * Model half of the home map screen: it runs network requests and map actions and sends results to
 * the presenter's view callback. It owns the shared state: the map manager created by initMap, the
 * last search text, a lazily built scan manager and a CompositeDisposable. Every request adds its
 * subscription to that CompositeDisposable, and onDestroy cancels them all. The MapView from
 * createViewCallback holds no state of its own, so a fresh instance per call still sees the same
 * fields. searchShops, moveCamera and startLocation do their map work only after initMap has set
 * mapHelper. Before that, searchShops reports a failure and the other two do nothing.
 */
package com.taldanex.joos.business.main;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.ShopListResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.model.resp.VersionResp;
import com.taldanex.joos.net.ApiObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import app.api.ApiRequests;
import app.api.OrderService;
import app.api.ShopService;
import app.view.home.MapView;
import app.session.UserSession;
import app.map.MapManager;
import com.my.commonlib.app.AppHolder;
import com.my.commonlib.mvp.BaseModule;
import app.util.AppUtils;
import com.google.android.gms.maps.GoogleMap;

import java.util.HashMap;
import java.util.Map;

public class MainModule extends BaseModule<MainPresent, MapView> {
    /**
     * Stays null until initMap runs. Device results and map actions are skipped while it is null.
     */
    public MapManager mapHelper;
    /**
     * Last query passed to searchShops. Mode 1 shop results and failures are shown only while it
     * is empty.
     */
    public String shopName;
    public ScanManager scanManager;
    /**
     * Once disposed, a CompositeDisposable disposes anything added later straight away, so
     * requests started after onDestroy are cancelled when they subscribe.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public MainModule(MainPresent present) {
        super(present);
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        if (mapHelper != null) mapHelper.destroy();
        if (scanManager != null) scanManager.dispose();
    }

    /**
     * Returns a new anonymous MapView on each call; all state it touches lives in this module's
     * fields.
     */
    public MapView createViewCallback() {
        return new MapView() {
            @Override
            public void dispatchScan(String scanResult) {
                // Created on first scan and reused; its result callback reports through the
                // presenter.
                if (scanManager == null) scanManager = new ScanManager();
                scanManager.dispatchScan(scanResult, (scanType, code, msg) -> onScanResult(scanType, code, msg));
            }

            private void onScanResult(int scanType, int code, String msg) {
                presenter.getViewCallback().onScanResult(scanType, code, msg);
            }

            @Override
            public void searchShops(String query) {
                // Stored before the checks below, so even a search that fails here changes how
                // later mode 1 shop results are filtered.
                shopName = query;
                if (mapHelper == null) {
                    // Code -1 with "fail" means the map has not been set up; -1 with a null
                    // message means the map has no centre position.
                    presenter.getViewCallback().onShopListFailed(-1, "fail");
                    return;
                }
                LatLng latLng = mapHelper.getCenter();
                if (latLng == null) {
                    presenter.getViewCallback().onShopListFailed(-1, null);
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                // An empty or null query leaves the shopName key out, so the request carries only
                // showDeviceInfo and the centre coordinates.
                if (!TextUtils.isEmpty(query)) map.put("shopName", query);
                map.put("showDeviceInfo", true);
                map.put("shopLat", latLng.latitude);
                map.put("shopLng", latLng.longitude);
                // Mode 0x2 makes loadShops show the result whatever shopName holds.
                loadShops(map, 0x2, -1);
            }

            @Override
            public void initMap(GoogleMap googleMap, Context context) {
                mapHelper = new MapManager(googleMap, context);
                mapHelper.observeMap(new MapManager.MapListener() {
                    @Override
                    public void onDeviceSelected(DeviceListResp.ListBean device) {
                        presenter.getViewCallback().showDevice(device);
                    }

                    @Override
                    public void onSelectionCleared() {
                        presenter.getViewCallback().hideShopCard();
                    }

                    @Override
                    public void onCameraIdle(LatLng pos, int action) {
                        // Each time the camera stops, its position is saved to the session before
                        // devices are requested.
                        UserSession.getInstance().setLatitude(pos.latitude);
                        UserSession.getInstance().setLongitude(pos.longitude);
                        Map<String, Object> params = new HashMap<>();
                        params.put("showDeviceInfo", false);
                        params.put("deviceLat", pos.latitude);
                        params.put("deviceLng", pos.longitude);
                        // Zoom 10 or below requests city-level devices with shopType 0x2. For
                        // example, zoom 10 gives showCityDevice true and type 2, and zoom 14 gives
                        // false and type 1.
                        params.put("showCityDevice", mapHelper.getZoom() <= 10);
                        // The cast succeeds because params was created as a HashMap. The map's
                        // action value is passed on as the mode.
                        loadDevices((HashMap<String, Object>) params, action, mapHelper.getZoom() <= 10 ? 0x2 : 0x1);
                    }
                });
            }

            @Override
            public void loadUnfinishedOrder() {
                HashMap<String, Object> map = new HashMap<>();
                // The orderNo key is present with a null value.
                map.put("orderNo", null);
                OrderService.getRentInfo(map).subscribe(new ApiObserver<UnfinishedOrderResp>() {
                    @Override
                    public void onSuccess(UnfinishedOrderResp ret) {
                        presenter.getViewCallback().showUnfinishedOrder(ret);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    // Failures are ignored, so the view is not told when no unfinished order could
                    // be fetched.
                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
            }

            @Override
            public void moveCamera(LatLng latLng) {
                if (mapHelper != null) mapHelper.moveCameraTo(latLng);
            }

            @Override
            public void checkForUpdate() {
                ApiRequests.fetchVersion("JOOS", "android").subscribe(new ApiObserver<VersionResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(VersionResp resp) {
                        // The dialog is skipped for a null response, an empty maxVer or an unknown
                        // local version name.
                        if (resp == null) return;
                        if (TextUtils.isEmpty(resp.maxVer)) return;
                        try {
                            String local = AppUtils.getVersionName(AppHolder.getInstance().getContext());
                            if (local == null) return;
                            // Asks for the dialog only when compareVersion returns a positive
                            // value for the server's maxVer against the installed version.
                            if (AppUtils.compareVersion(resp.maxVer, local) > 0)
                                presenter.getViewCallback().showUpdateDialog(resp.updateContent, resp.maxVer, resp.minVer);
                        } catch (Exception e) {
                            // Any exception from the version lookup or comparison is printed and
                            // swallowed, and no dialog is shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }

            @Override
            public void loadAdv() {
                ApiRequests.fetchAdv().subscribe(new ApiObserver<AdvResp>(false) {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(AdvResp resp) {
                        presenter.getViewCallback().showAdv(resp);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                        // On failure showAdv receives null, so the view handles both outcomes
                        // through one method.
                        presenter.getViewCallback().showAdv(null);
                    }
                });
            }

            @Override
            public void startLocation() {
                if (mapHelper != null) mapHelper.startLocation();
            }

            @Override
            public void loadShopInfo(Map<String, Object> map, String deviceDesc) {
                ShopService.getShopInfo(map).subscribe(new ApiObserver<ShopInfoResp>() {
                    @Override
                    public void onSuccess(ShopInfoResp resp) {
                        // Reads deviceNo back from the request map, which must be a String or
                        // absent for this cast.
                        presenter.getViewCallback().showShopDetail(resp, (String) map.get("deviceNo"), deviceDesc);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int type, String msg) {
                        presenter.getViewCallback().onShopInfoFailed();
                    }
                });
            }
        };
    }

    /**
     * The mode decides filtering: for mode 1, results and failures are shown only while shopName
     * is empty, and every other mode always shows them. For example, mode 1 after searching "cafe"
     * drops the list.
     */
    public final void loadShops(Map<String, Object> map, int mode, int shopType) {
        ShopService.listShops(map).subscribe(new ApiObserver<ShopListResp>() {
            // In mode 1 results are only shown while no shop name search is active
            @Override
            public void onSuccess(ShopListResp resp) {
                if (mode == 1) {
                    if (TextUtils.isEmpty(shopName)) {
                        presenter.getViewCallback().showShopList(mode, resp == null ? null : resp.list);
                    }
                } else {
                    presenter.getViewCallback().showShopList(mode, resp == null ? null : resp.list);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mode == 1) {
                    // In mode 1 a failure is also dropped when the map has not been set up.
                    if (mapHelper == null) return;
                    if (TextUtils.isEmpty(shopName)) {
                        presenter.getViewCallback().onShopListFailed(code, msg);
                    }
                } else {
                    presenter.getViewCallback().onShopListFailed(code, msg);
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }

    /**
     * Sends the device list to the map manager with mode and shopType unchanged; the results are
     * dropped if the map is not set up.
     */
    public void loadDevices(HashMap<String, Object> map, int mode, int shopType) {
        ShopService.listOverseasShops(map).subscribe(new ApiObserver<DeviceListResp>() {
            @Override
            public void onSuccess(DeviceListResp resp) {
                if (mapHelper != null) mapHelper.onDevicesLoaded(resp == null ? null : resp.list, mode, shopType);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mapHelper == null) return;
                // On failure the manager gets a null list with the same mode and shopType, which
                // is the same call a successful empty response makes.
                mapHelper.onDevicesLoaded(null, mode, shopType);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }
        });
    }
}
