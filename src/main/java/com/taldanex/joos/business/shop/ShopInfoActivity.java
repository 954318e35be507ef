/*
 * Loads a shop's details for the shop id and device number taken from the launching intent, then
 * fills in the name, address, phone, offer row, charger and slot counts and opening hours. The
 * response is kept in shopInfo, which the click handlers read for directions and the offer dialog.
 * Scanning runs from permission code 200 to the scanner with request 300, then through
 * onActivityResult and ScanManager to handleScanResult, which opens rental, a station error screen
 * or the coupon list. Calling uses permission code 100. Directions open a bottom dialog that
 * starts Google Maps when it resolves and otherwise opens its store page.
 */
package com.taldanex.joos.business.shop;

import com.google.gson.JsonSyntaxException;

import com.google.gson.reflect.TypeToken;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.rental.RentalActivity;
import com.taldanex.joos.business.rental.error.StationErrorActivity;
import com.taldanex.joos.dialog.ShopAdvDialog;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.bean.BusinessTimeBean;
import com.taldanex.joos.model.bean.ShopAdvInfoBean;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.net.ApiObserver;

import app.analytics.AnalyticsEvents;
import app.api.ShopService;
import app.station.status.StationStatus;

import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;
import ui.viewholder.DialogViewHelper;
import app.common.core.permission.PermissionUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

@ViewLayout(R.layout.activity_shop_info)
public class ShopInfoActivity extends BaseJoosActivity {

    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_address)
    public TextView tvAddress;
    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.btn_direct)
    public Button btnDirect;
    @BindView(R.id.tv_chargers_count)
    public TextView tvChargersCount;
    @BindView(R.id.tv_empty_slots_count)
    public TextView tvEmptySlotsCount;

    @BindView(R.id.tv_business_hours)
    public TextView tvBusinessHours;

    @BindView(R.id.tv_chargers_count_tip)
    public TextView tvChargersCountTip;
    @BindView(R.id.tv_empty_slots_count_tip)
    public TextView tvEmptySlotsCountTip;

    @BindView(R.id.ll_adv)
    public LinearLayout llAdv;
    @BindView(R.id.tv_adv_title)
    public TextView tvAdvTitle;
    @BindView(R.id.iv_adv__icon)
    public ImageView ivAdvIcon;

    @BindView(R.id.iv_loading)
    public ImageView ivLoading;
    @BindView(R.id.btn_scan)
    public Button btnScan;

    /**
     * QR text of the last scan, which handleScanResult forwards to RentalActivity or
     * StationErrorActivity.
     */
    public String scanResult;
    /**
     * Created lazily on the first scan result and disposed in releaseResources only if it exists.
     */
    public ScanManager scanManager;
    /**
     * Null until the shop request succeeds with a non-null body.
     */
    public ShopInfoResp shopInfo;

    /**
     * Address passed by the caller; when it is non-empty it takes priority over any address the
     * server returns.
     */
    public String deviceAddress;

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (scanManager != null) {
            scanManager.dispose();
        }
    }

    @Override
    public void initData() {
        super.initData();
        // The animated loader stays until afterInit's request returns; both success and failure
        // hide it.
        Glide.with(this)
                .asGif()
                .load(R.mipmap.ic_shop_loading)
                .into(ivLoading);
    }

    public final void navigateToLocation(double latitude, double longitude) {
        Uri gmmIntentUri;
        // -1,-1 marks unknown coordinates and yields a navigation URI with an empty query;
        // otherwise, for example, 1.5 and 103.8 give google.navigation:q=1.5,103.8.
        if (latitude == -1 && longitude == -1) {
            gmmIntentUri = Uri.parse("google.navigation:q=");
        } else {
            gmmIntentUri = Uri.parse("google.navigation:q=" + latitude + "," + longitude);
        }
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Pinning the Maps package makes resolveActivity in showMapChooser return null when that
        // app is absent.
        mapIntent.setPackage("com.google.android.apps.maps");

        showMapChooser(mapIntent);
    }

    public final void openMapsMarketPage() {
        // Any failure to open the store page, such as no activity handling market links, is caught
        // and only logged.
        try {
            Uri uri = Uri.parse("market://details?id=com.google.android.apps.maps");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.android.vending");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestCallPermission() {
        // Code 100 ties this request to call(), which is annotated @PermissionGranted(100).
        PermissionUtils.requestPermission(this, 100, Manifest.permission.CALL_PHONE);
    }

    public final void requestCameraPermission() {
        // Code 200 ties this request to scan().
        PermissionUtils.requestPermission(this, 200, Manifest.permission.CAMERA);
    }

    @SuppressLint("MissingPermission")
    @PermissionGranted(200)
    public void scan() {
        // onActivityResult handles request code 300.
        startActivityForResult(new Intent(this, CaptureActivity.class), 300);
    }

    @SuppressLint("MissingPermission")
    @PermissionGranted(100)
    public void call() {
        String phone = tvPhone.getText().toString().trim();
        // An empty phone opens the dialer with a bare tel: URI; otherwise ACTION_CALL places the
        // call at once, which relies on the CALL_PHONE grant.
        if (TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_adv, R.id.btn_direct, R.id.btn_scan, R.id.btn_call})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_scan:
                requestCameraPermission();
                // The scan event is tracked as soon as the button is pressed, whether or not the
                // camera permission is granted afterwards.
                AnalyticsEvents.trackRentalScan();
                break;
            case R.id.btn_direct:
                // A missing response or 0,0 coordinates fall back to the -1,-1 marker, so
                // directions open without a target.
                if (shopInfo == null || (shopInfo.shopLat == 0 && shopInfo.shopLng == 0)) {
                    navigateToLocation(-1, -1);
                } else {
                    navigateToLocation(shopInfo.shopLat, shopInfo.shopLng);
                }
                break;
            case R.id.btn_call:
                requestCallPermission();
                break;
            case R.id.ll_adv:
                // showShopInfo sets shopInfo before it makes this row visible; the icon passed is
                // null when there is no shop type.
                ShopAdvInfoBean shopAdvResDTO = shopInfo.shopAdvResDTO;
                ShopAdvDialog.newInstance(shopAdvResDTO, shopInfo.shopTypeResDTO == null ? null : shopInfo.shopTypeResDTO.icon)
                        .showDialog(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a completed scan from scan() that carries data is handled; cancelling the scanner
        // does nothing.
        if (requestCode == 300 && resultCode == RESULT_OK && data != null) {
            showLoading();
            scanResult = data.getStringExtra("SCAN_RESULT");
            if (scanManager == null) {
                scanManager = new ScanManager();
            }
            // The loading shown above is dismissed in handleScanResult.
            scanManager.dispatchScan(scanResult, (resType, code, msg) -> handleScanResult(resType, code, msg));
        }
    }

    public final void handleScanResult(int resType, int code, String message) {
        // Once the activity is finishing the result is dropped, so no loading, snackbar or new
        // screen is touched.
        if (isFinishing()) return;
        dismissLoading();
        if (resType == 300) {
            showSnackbarById(R.string.network_error);
        } else if (resType == 200) {
            // Unlike the error screen, this activity stays open beneath RentalActivity.
            if (code == ScanManager.successCode) {
                Intent intent = new Intent(this, RentalActivity.class);
                intent.putExtra("qr", scanResult);
                startActivity(intent);
            } else {
                StationStatus status = StationStatus.fromCode(code);
                // Known failure codes open StationErrorActivity with the code, QR and server
                // message that it reads in preInit; UNKNOWN codes show nothing further.
                if (status != StationStatus.UNKNOWN) {
                    Intent intent = new Intent(this, StationErrorActivity.class);
                    intent.putExtra("code", code);
                    intent.putExtra("qr", scanResult);
                    intent.putExtra("msg", message);
                    startActivity(intent);
                }
            }
        } else if (resType == 100) {
            // Other resType values, and resType 100 without the success code, only end the
            // loading.
            if (code == ScanManager.successCode) {
                Intent intent = new Intent(this, MyCouponActivity.class);
                intent.putExtra("showClaimDialog", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        HashMap<String, Object> params = new HashMap<>();
        // -1 is sent when no shopId extra is given.
        long shopId = getIntent().getLongExtra("shopId", -1);
        deviceAddress = getIntent().getStringExtra("deviceAddress");
        String deviceNo = getIntent().getStringExtra("deviceNo");
        params.put("showDeviceInfo", true);
        params.put("shopId", shopId);
        params.put("deviceNo", deviceNo);

        ShopService.getShopInfo(params)
                .subscribe(new ApiObserver<ShopInfoResp>(this) {
                    @Override
                    public void onSuccess(ShopInfoResp response) {
                        ivLoading.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                        showShopInfo(response);
                    }

                    @Override
                    public void onFailure(int retCode, String retMsg) {
                        // Failure hides the loader but leaves llContent with the visibility the
                        // layout gave it.
                        ivLoading.setVisibility(View.GONE);
                    }
                });
    }

    public final void showShopInfo(ShopInfoResp shopInfo) {
        // A null body leaves shopInfo unchanged and the views unfilled.
        if (shopInfo == null) {
            return;
        }
        this.shopInfo = shopInfo;
        tvName.setText(shopInfo.shopName);
        // No deviceInfo counts as offline.
        boolean onlineStatus = shopInfo.deviceInfo != null && shopInfo.deviceInfo.onlineStatus;
        // Address priority: the caller's deviceAddress if non-empty, then deviceDesc if non-null,
        // then the shop address.
        if (!TextUtils.isEmpty(deviceAddress)) {
            tvAddress.setText(deviceAddress);
        } else if (shopInfo.deviceDesc != null) {
            tvAddress.setText(shopInfo.deviceDesc);
        } else {
            tvAddress.setText(shopInfo.address);
        }
        tvPhone.setText(shopInfo.mobile);
        // Hidden first, and shown only when an offer with a non-empty title exists.
        llAdv.setVisibility(View.GONE);
        // The shop's offer (icon and title) opens its ad dialog
        if (shopInfo.shopAdvResDTO != null && !TextUtils.isEmpty(shopInfo.shopAdvResDTO.advTitle)) {
            llAdv.setVisibility(View.VISIBLE);
            tvAdvTitle.setText(shopInfo.shopAdvResDTO.advTitle);
            Glide.with(this).load(shopInfo.shopTypeResDTO == null ? null : shopInfo.shopTypeResDTO.icon).into(ivAdvIcon);
        }
        // isCanRent sets the starting selected state of both counters; the checks below may clear
        // it.
        tvChargersCount.setSelected(shopInfo.isCanRent);
        tvEmptySlotsCount.setSelected(shopInfo.isCanRent);


        if (onlineStatus) {
            tvChargersCountTip.setText(R.string.available_chargers);
            tvEmptySlotsCountTip.setText(R.string.empty_slot);
        } else {
            tvChargersCountTip.setText(R.string.num_online);
            tvEmptySlotsCountTip.setText(R.string.num_empty);
        }

        if (shopInfo.deviceInfo != null) {
            if (onlineStatus) {
                tvChargersCount.setText("" + shopInfo.deviceInfo.powerbankNum);
                tvEmptySlotsCount.setText("" + shopInfo.deviceInfo.availableSlot);
                // Example: online with isCanRent true, 0 power banks and 4 slots gives chargers
                // "0" unselected and slots "4" selected.
                if (shopInfo.deviceInfo.powerbankNum < 1) {
                    tvChargersCount.setSelected(false);
                }
                if (shopInfo.deviceInfo.availableSlot < 1) {
                    tvEmptySlotsCount.setSelected(false);
                }
            } else {
                // Offline counts show as unknown and keep the isCanRent selection.
                tvChargersCount.setText(R.string.text_unknown);
                tvEmptySlotsCount.setText(R.string.text_unknown);
            }
        } else {
            // Without device info both counters are unselected and keep their layout text.
            tvChargersCount.setSelected(false);
            tvEmptySlotsCount.setSelected(false);
        }

        if (shopInfo.openingHours != null) {
            ArrayList<BusinessTimeBean> businessTimeList = null;
            try {
                Type beanType = new TypeToken<ArrayList<BusinessTimeBean>>() {
                }.getType();
                // openingHours is a JSON array string of BusinessTimeBean; malformed JSON is
                // caught and leaves the hours text untouched.
                businessTimeList = new Gson().fromJson(shopInfo.openingHours, beanType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            if (businessTimeList != null) {
                for (int i = 0; i < businessTimeList.size(); i++) {
                    BusinessTimeBean businessTimeBean = businessTimeList.get(i);
                    // Each entry appends weekStart~weekEnd startTime~endTime; appending rather
                    // than setting keeps any text already in the view.
                    tvBusinessHours.append(businessTimeBean.weekStart);
                    tvBusinessHours.append("~");
                    tvBusinessHours.append(businessTimeBean.weekEnd);
                    tvBusinessHours.append(" ");
                    tvBusinessHours.append(businessTimeBean.startTime);
                    tvBusinessHours.append("~");
                    tvBusinessHours.append(businessTimeBean.endTime);
                    // A newline goes only between entries, so the last line has no trailing break.
                    if (i < businessTimeList.size() - 1) {
                        tvBusinessHours.append("\n");
                    }
                }
            }
        }

    }

    //显示导航选择器
    public final void showMapChooser(final Intent intent) {
        // Null when no installed activity matches the Maps-pinned intent; it decides both the
        // label and the click action.
        ComponentName cn = intent.resolveActivity(getPackageManager());
        CustomDialog.newInstance()
                .setLayoutId(R.layout.dialog_navigation)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                        holder.setText(R.id.tvGoogleMap, cn != null ?
                                "Google Maps" : "Install Google Map");
                        holder.setOnClickListener(R.id.tvGoogleMap, v -> handleChoice(dialog, cn, intent, v));
                        holder.setOnClickListener(R.id.tvCancel, v -> dialog.dismiss());
                    }
                })
                .setHeight(150)
                .setMargin(30)
                .setShowBottom(true)
                .setOutCancel(false)
                .setAnimStyle(com.google.android.material.R.style.Animation_Design_BottomSheetDialog)
                .showDialog(getSupportFragmentManager());
    }

    private void handleChoice(BaseDialog dialog, ComponentName cn, Intent intent, View v) {

        // The dialog is dismissed first either way; then Maps starts if it resolved, otherwise its
        // store page opens.
        dialog.dismiss();
        if (cn != null) {
            startActivity(intent);
        } else {
            openMapsMarketPage();
        }
    }

}
