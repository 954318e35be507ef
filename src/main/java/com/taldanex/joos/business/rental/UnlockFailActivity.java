/*
 * Unlock-failure screen for the regular device type, with a home button and a scan button. A tap
 * on scan requests camera permission with code 200; the grant opens the QR scanner for request
 * 300. The returned text is stored in qrCode and passed to a ScanManager that is built on first
 * use. Its callback routes to the rental, station error or coupon screen. releaseResources
 * disposes the manager.
 */
package com.taldanex.joos.business.rental;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.rental.error.StationErrorActivity;
import com.taldanex.joos.manager.sacn.ScanManager;

import app.station.status.StationStatus;

import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;
import com.my.commonlib.app.AppHolder;
import app.common.core.permission.PermissionUtils;

import java.util.Stack;

@ViewLayout(R.layout.activity_unlock_fail)
public class UnlockFailActivity extends BaseJoosActivity {

    /**
     * Last scanned text. It must be assigned before dispatchScan, because handleScanResult puts it
     * into the rental and station error intents.
     */
    public String qrCode;
    public ScanManager scanManager;

    /**
     * Callback adapter for dispatchScan that passes the response type, status and message on to
     * handleScanResult.
     */
    private void onScanResult(int responseType, int systemStatus, String msg) {
        handleScanResult(responseType, systemStatus, msg);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (scanManager != null) {
            scanManager.dispose();
        }
    }

    @OnClick({R.id.button_home, R.id.button_scan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_home:
                popToMain();
                break;
            case R.id.button_scan:
                // Request code 200 must equal the value in @PermissionGranted on onCameraGranted.
                requestCameraPermission(200);
                break;
        }
    }

    public final void popToMain() {
        Stack<Activity> stack = AppHolder.getInstance().getActivityStack();
        while (!stack.isEmpty() && !(stack.peek() instanceof MainActivity)) {
            stack.pop().finish();
        }
    }

    public void requestCameraPermission(int requestCode) {
        PermissionUtils.requestPermission(this, requestCode, Manifest.permission.CAMERA);
    }

    /**
     * Hides the loading first in every case. Type 300 means a network failure and shows a
     * snackbar. Type 200 goes to rental on the success code, or to the station error screen for a
     * status other than UNKNOWN. Type 100 opens coupons with the claim dialog only on success.
     * Every other combination just ends the loading.
     */
    public final void handleScanResult(int type, int status, String msg) {
        dismissLoading();
        if (type == 300) {
            showSnackbarById(R.string.msg_network_error);
        } else if (type == 200) {
            if (status == ScanManager.successCode) {
                Intent intent = new Intent(this, RentalActivity.class);
                intent.putExtra("qr", qrCode);
                startActivity(intent);
            } else if (StationStatus.fromCode(status) != StationStatus.UNKNOWN) {
                // 显示错误原因
                Intent intent = new Intent(this, StationErrorActivity.class);
                intent.putExtra("code", status);
                intent.putExtra("qr", qrCode);
                intent.putExtra("msg", msg);
                startActivity(intent);
            }
        } else if (type == 100) {
            if (status == ScanManager.successCode) {
                Intent intent = new Intent(this, MyCouponActivity.class);
                intent.putExtra("showClaimDialog", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 300 that carries data is handled; a cancelled scan
        // leaves the screen unchanged.
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            // 扫描二维码返回
            showLoading();
            qrCode = data.getStringExtra("SCAN_RESULT");
            // 初始化扫描服务，处理扫描结果
            if (scanManager == null) {
                scanManager = new ScanManager();
            }
            scanManager.dispatchScan(qrCode, this::onScanResult);
        }
    }

    @PermissionGranted(200)
    public void onCameraGranted() {
        // 权限申请成功，进入二维码扫描页面
        Intent intent = new Intent(this, CaptureActivity.class);
        // The scanner's reply arrives in onActivityResult under request code 300.
        startActivityForResult(intent, 300);
    }
}
