/*
 * Sends a scanned code string to one of two backend flows and reports the outcome through
 * ResultCallback. dispatchScan chooses the flow by substring match. Coupon codes go to
 * claimCoupon. Rental codes go to fetchRentalCost, which on success chains into startScan and then
 * one of two device-scan calls. Each successful response is stored in a static field shared by all
 * instances before the callback fires, so listeners read the data from those fields. Every
 * request's subscription goes into compositeDisposable, so dispose() can cancel anything still
 * pending.
 */
package com.taldanex.joos.manager.sacn;

import com.taldanex.joos.model.resp.ClaimCouponResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.CouponService;

import app.api.RentalService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ScanManager {

    /**
     * errCode reported on success. failCode is reported only for null or unmatched scans; request
     * failures pass ApiObserver's error code instead.
     */
    public static int successCode = 1;
    public static int failCode = -1;

    /**
     * Last successful response of each kind. Each success overwrites it, a later failure leaves
     * the old value, and nothing here clears it.
     */
    public static RentalScanResp rentalScanResp;
    public static RentalCostResp rentalCostResp;
    public static ClaimCouponResp claimCouponResp;

    /**
     * Once dispose() has run, RxJava's CompositeDisposable disposes anything added later at once,
     * so an instance cannot run new requests after dispose().
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void dispose() {
        compositeDisposable.dispose();
    }

    // Result types: 100 = coupon, 200 = rental device, 300 = unrecognised code
    public void dispatchScan(String result, final ResultCallback resultCallback) {
        if (result == null) {
            resultCallback.onResult(300, failCode, null);
        } else if (result.contains("mktprom/inner/coupon/") || result.contains("file.joospw.com/joos/index.html")) {
            claimCoupon(result, resultCallback);
        } else if (result.contains("joospw.com/")) {
            fetchRentalCost(result, resultCallback);
        } else {
            resultCallback.onResult(300, failCode, null);
        }
    }

    public final void claimCoupon(String scanValue, final ResultCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("qrcode", scanValue);
        CouponService.claimCoupon(params).subscribe(new ApiObserver<ClaimCouponResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Registered so dispose() cancels the request if it is still in flight.
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(ClaimCouponResp claimCouponResp) {
                // Stored before the callback so the listener can read it when handling type 100.
                ScanManager.claimCouponResp = claimCouponResp;
                callback.onResult(100, successCode, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onResult(100, errorCode, errorMsg);
            }
        });
    }

    public final void fetchRentalCost(final String scanValue, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scanUrl", scanValue);
        RentalService.getRentalCost(params).subscribe(new ApiObserver<RentalCostResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(RentalCostResp rentalCostResp) {
                ScanManager.rentalCostResp = rentalCostResp;
                // A successful cost lookup does not report anything yet. Type 200 is reported by
                // the scan call made next, so one rental scan makes two requests in sequence.
                startScan(scanValue, callback);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onResult(200, errorCode, errorMsg);
            }
        });
    }

    // Devices on the new version are scanned by device number, others by the scanned URL
    public void startScan(String scanValue, final ResultCallback callback) {
        // Reads the static rentalCostResp, so when called on its own it uses the last stored cost
        // response; with none stored it takes the URL path.
        if (rentalCostResp == null || rentalCostResp.isUseOldVersion()) {
            fetchRentalScanByUrl(scanValue, callback);
        } else {
            fetchRentalScanByDevice(rentalCostResp.getDeviceNo(), callback);
        }
    }

    public final void fetchRentalScanByUrl(String scanValue, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scanUrl", scanValue);
        RentalService.scanDevice(params).subscribe(new ApiObserver<RentalScanResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.add(disposable);
            }

            @Override
            public void onSuccess(RentalScanResp rentalScanResp) {
                ScanManager.rentalScanResp = rentalScanResp;
                callback.onResult(200, successCode, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onResult(200, errorCode, errorMsg);
            }
        });
    }

    public final void fetchRentalScanByDevice(String deviceNo, final ResultCallback callback) {
        RentalService.scanDeviceV2(deviceNo).subscribe(new ApiObserver<RentalScanResp>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                compositeDisposable.add(disposable);

            }

            @Override
            public void onSuccess(RentalScanResp rentalScanResp) {
                ScanManager.rentalScanResp = rentalScanResp;
                callback.onResult(200, successCode, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                callback.onResult(200, errorCode, errorMsg);
            }
        });
    }

    public interface ResultCallback {
        void onResult(int type, int errCode, String errMsg);
    }
}
