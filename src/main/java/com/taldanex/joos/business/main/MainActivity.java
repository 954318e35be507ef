/*
 * Runs the home screen: a map card, a personal panel that slides in from the side, a draggable
 * shop drawer, a search bar and a first-run guide, plus routing to order, coupon, rental and
 * payment screens. Clicks arrive in onClick, and map, search, scan and location work is handed to
 * the presenter through the adapter that getMapCallback builds, which forwards each call to
 * presenter.getViewCallback(). The adapter also holds display methods that update overlays, the
 * shop fragment and scan routing. Several methods share state: the unfinished order, the click
 * debounce time, the map mode, the measured search width and the pending push data. The base-class
 * order preInit, initData, afterInit matters because later steps read what earlier ones set.
 */
package com.taldanex.joos.business.main;

import io.reactivex.disposables.Disposable;
import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.zxing.client.android.CaptureActivity;
import com.my.commonlib.base.dialog.BaseDialog;
import com.my.commonlib.base.dialog.CustomDialog;
import com.my.commonlib.base.dialog.ViewConvertListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosMvpActivity;
import com.taldanex.joos.business.coupon.CouponClaimActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.main.personal.HelpActivity;
import com.taldanex.joos.business.main.personal.PersonalFragment;
import com.taldanex.joos.business.main.shop.ShopFragment;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.business.order.detail.PaySuccessActivity;
import com.taldanex.joos.business.rental.ChooseRentOrBuyActivity;
import com.taldanex.joos.business.rental.RentalActivity;
import com.taldanex.joos.business.rental.error.StationErrorActivity;
import com.taldanex.joos.dialog.SearchAddressDialog;
import com.taldanex.joos.dialog.UpdateDialog;
import com.taldanex.joos.manager.order.OrderStatusBus;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.DeviceListResp;
import com.taldanex.joos.model.resp.ShopInfoResp;
import com.taldanex.joos.model.resp.UnfinishedOrderResp;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.widget.DragMoveDownView;
import com.taldanex.joos.widget.InterceptTouchCard;

import app.api.ApiRequests;
import app.api.CouponService;
import app.analytics.AnalyticsEvents;
import app.order.status.OrderStatus;
import app.session.UserSession;
import app.location.LocationHelper;
import app.client.core.text.SimpleTextWatcher;
import app.view.home.HomeSimpleView;
import app.view.home.overlay.OverlayViews;
import app.station.status.StationStatus;
import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;
import ui.viewholder.DialogViewHelper;
import app.common.core.keyboard.KeyboardUtils;
import app.common.core.permission.PermissionUtils;
import app.util.AppUtils;
import app.common.core.util.DensityUtil;
import app.util.Logger;
import core.prefs.PreferenceStore;
import app.common.core.util.StatusBarUtils;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.GoogleMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ViewLayout(R.layout.activity_home)
public class MainActivity extends BaseJoosMvpActivity<MainPresent, HomeSimpleView> {
    @BindView(R.id.map_container)
    public FrameLayout                 rootView;
    @BindView(R.id.card_search)
    public CardView                    cardSearch;
    @BindView(R.id.cardMap)
    public InterceptTouchCard          cardMap;
    @BindView(R.id.iv_my_location)
    public ImageView                   ivMyLocation;
    @BindView(R.id.iv_joos_logo)
    public ImageView                   ivJoosLogo;
    @BindView(R.id.btn_chat)
    public ImageButton                 btnChat;
    @BindView(R.id.btn_scan)
    public Button                      btnScan;
    @BindView(R.id.flContainer)
    public FrameLayout                 flPersonalContainer;
    @BindView(R.id.flShopContainer)
    public DragMoveDownView            flShopContainer;
    @BindView(R.id.tvCancel)
    public TextView                    tvCancel;
    @BindView(R.id.rlGuid)
    public RelativeLayout              rlGuid;
    @BindView(R.id.tvGuidTip)
    public TextView                    tvGuidTip;
    @BindView(R.id.tvGuidContent)
    public TextView                    tvGuidContent;
    @BindView(R.id.btnChatGuid)
    public ImageButton                 btnChatGuid;
    @BindView(R.id.btnScanGuid)
    public Button                      btnScanGuid;
    @BindView(R.id.btnLocateGuid)
    public ImageButton                 btnLocateGuid;
    @BindView(R.id.llGuid1)
    public LinearLayout                llGuid1;
    @BindView(R.id.llGuid2)
    public LinearLayout                llGuid2;
    @BindView(R.id.tvGuidNext)
    public TextView                    tvGuidNext;
    @BindView(R.id.rlMapTopContainer)
    public RelativeLayout              rlMapTopContainer;
    @BindView(R.id.etSearch)
    public EditText                    etSearch;
    /**
     * Full width of the search card, measured after the first layout pass by collapseSearchCard;
     * it is 0 until then, so search width animations run from 0 to 0 and change nothing.
     */
    public int                         cardSearchWidth;
    /**
     * Kept so a new search animation can cancel one still running, and so cancelAnimators can stop
     * it on teardown.
     */
    public ValueAnimator               searchWidthAnimator;
    /**
     * Despite the name, this drives the slide, scale and fade between map and menu modes; the
     * corner radius itself is set at once in setMapExpanded.
     */
    public ValueAnimator               mapRadiusAnimator;
    /**
     * One debounce time shared by the scan and search buttons, so a tap on either blocks both for
     * 2000 ms.
     */
    public long                        lastClickTime        = 0;
    public ShopFragment                shopFragment;
    /**
     * Last decoded QR text, kept so handleScanResult can pass it on to the rental, choice or
     * station error screen once the presenter answers.
     */
    public String                      scanQrCode;
    /**
     * Push payload from the launching or newest intent; "1" with a number opens that order, "2"
     * opens coupon claiming, anything else falls back to deep-link parsing.
     */
    public String                      bizType, bizNo;
    /**
     * Set only by refreshOrderButton when a non-null order arrives, so a later null result keeps
     * the previous order here.
     */
    public UnfinishedOrderResp         unfinishedOrder      = null;
    public boolean                     hasGuided;
    /**
     * 2 means the map fills the screen, 1 means the map card is shrunk and the personal panel is
     * shown; it starts at 2.
     */
    public int                         currentMode          = 2;
    /**
     * Taken from the locale's right-to-left flag in preInit; it chooses the sign of every sideways
     * offset in the panel and search animations.
     */
    public boolean personalOnLeft;
    /**
     * While true, collapsing the map back to full screen also hides the logo; a fully collapsed
     * search card sets it back to false.
     */
    public boolean hideLogoOnCollapse;

    @Override
    public MainPresent createPresenter() {
        return new MainPresent();
    }

    /**
     * Request code 100 is the QR capture screen started by onCameraGranted, and 200 is the system
     * location settings screen opened from the settings dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == RESULT_OK && data != null) {
                showLoading();
                scanQrCode = data.getStringExtra("SCAN_RESULT");
                // The loading indicator stays up until the presenter answers through onScanResult,
                // which dismisses it before routing.
                getMapCallback().dispatchScan(scanQrCode);
            }
        } else if (requestCode == 200) {
            // Passing false means that if GPS is still off after returning from settings, the
            // settings dialog is not shown again, so the user is not looped back into it.
            checkLocationPermission(2, false);
        }
    }

    /**
     * Runs once permission request code 1 (camera) is granted, and opens the scanner whose result
     * returns in onActivityResult with code 100.
     */
    @PermissionGranted(1)
    public void onCameraGranted() {
        startActivityForResult(new Intent(this, CaptureActivity.class), 100);
    }

    /**
     * One handler for all bound buttons; the scan and search branches share the debounce, and the
     * two mode branches return early when the screen is already in the requested mode, skipping
     * their analytics.
     */
    @OnClick({R.id.btn_chat, R.id.btn_scan, R.id.map_card_iv_list, R.id.iv_find_me, R.id.iv_search,
              R.id.cardMap, R.id.ivClear, R.id.btnChatGuid,
              R.id.tvCancel, R.id.btnScanGuid, R.id.tvGuidNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                onHelpClicked();
                AnalyticsEvents.trackHomeLiveChat();
                break;
            case R.id.btn_scan:
                // Worked example: a scan tap at t=1000 ms sets lastClickTime, so a search tap at
                // t=2500 ms is ignored because 1500 is not above 2000.
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    lastClickTime = System.currentTimeMillis();
                    // With an order in use or paused, the scan button opens that order's details
                    // instead of the scanner, and no scan event is tracked.
                    if (unfinishedOrder != null) {
                        OrderStatus status = OrderStatus.fromCode(unfinishedOrder.orderStatus);
                        if (status == OrderStatus.USING || status == OrderStatus.PAUSE_TIME) {
                            startActivity(new Intent(this, OrderDetailActivity.class)
                                    .putExtra("orderNo", unfinishedOrder.orderNo));
                            return;
                        }
                    }
                    requestCameraPermission(1);
                    AnalyticsEvents.trackHomeScan();
                }
                break;
            case R.id.iv_find_me:
                checkLocationPermission(2, true);
                AnalyticsEvents.trackHomeFindMe();
                break;
            case R.id.iv_search:
                if (System.currentTimeMillis() - lastClickTime > 2000) {
                    lastClickTime = System.currentTimeMillis();
                    showSearchAddressDialog(LocationHelper.getInstance().getCountryCode());
                }
                break;
            case R.id.map_card_iv_list:
                // Entering menu mode hides the keyboard first, then shrinks the map card and
                // slides the personal panel in.
                if (currentMode != 1) {
                    KeyboardUtils.hideKeyboard(this, etSearch);
                    currentMode = 1;
                    // The card's intercept flag is on only in menu mode, so a tap on the shrunken
                    // card reaches the cardMap case below and restores map mode.
                    cardMap.setIntercept(true);
                    setMapExpanded(true);
                    AnalyticsEvents.trackHomeMenu();
                } else {
                    return;
                }

                break;
            case R.id.ivClear:
                etSearch.getText().clear();
                break;
            case R.id.cardMap:
                if (currentMode != 2) {
                    currentMode = 2;
                    cardMap.setIntercept(false);
                    setMapExpanded(false);

                } else {
                    return;
                }
                break;
            case R.id.btnChatGuid:
                // The chat step of the guide swaps the first guide layout for the second before
                // moving on.
                llGuid1.setVisibility(View.GONE);
                llGuid2.setVisibility(View.VISIBLE);
                advanceGuide();
                break;
            case R.id.btnScanGuid:
                advanceGuide();
                break;
            case R.id.tvCancel:
                resetSearch();
                break;
            // The null check guards the guide text view before advanceGuide reads it.
            case R.id.tvGuidNext:
                if (tvGuidTip != null) {
                    advanceGuide();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts location tracking through the presenter once permission request code 2 (fine
     * location) is granted.
     */
    @PermissionGranted(2)
    public void onLocationGranted() {
        getMapCallback().startLocation();
    }

    /**
     * Reads the push extras before any view setup, so openPendingBizPage can use them once the
     * guide is done or skipped.
     */
    @Override
    public void preInit() {
        super.preInit();
        bizType = getIntent().getStringExtra("bizType");
        bizNo = getIntent().getStringExtra("bizNo");
        Logger.log("firebase", "data:" + bizType + "," + bizNo);
        personalOnLeft = LocationHelper.isRtl();
    }

    /**
     * Lays out the home screen around the status bar, parks the personal panel off screen, adds
     * the fragments and then either starts the guide or opens any pending page.
     */
    @Override
    public void initData() {
        super.initData();
        hasGuided = PreferenceStore.getInstance().getBoolean("hasGuided");
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ivJoosLogo.getLayoutParams();
        // The logo and the map card content are pushed down by the status bar height so they sit
        // below it.
        params.topMargin += statusBarHeight;
        ivJoosLogo.setLayoutParams(params);
        cardMap.setContentPadding(0, statusBarHeight, 0, 0);
        // Posted so the card's width is read after layout; reading it earlier would store 0 in
        // cardSearchWidth.
        cardSearch.post(this::collapseSearchCard);

        // The panel starts one full screen width off to the side, with its sign set by
        // personalOnLeft; setMapExpanded slides it back to 0.
        flPersonalContainer.setTranslationX(
                personalOnLeft ? DensityUtil.getScreenWidth(this) : -DensityUtil.getScreenWidth(this));
        flShopContainer.setOnDragEndListener(this::onShopDragEnd);
        initFragments();
        initSearchInput();

        // A user who already finished the guide goes straight to the pending page; otherwise
        // openPendingBizPage waits for the last guide step.
        if (!hasGuided) {
            showGuide();
        } else {
            rlGuid.setVisibility(View.GONE);
            openPendingBizPage();
        }
    }

    /**
     * Each text change, including the clear done by resetSearch, sends the whole current text to
     * the presenter as a shop search.
     */
    public final void initSearchInput() {
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                getMapCallback().searchShops(editable.toString());
            }
        });
        etSearch.setOnClickListener(this::onSearchClicked);
    }

    private void onSearchClicked(View view) {
        etSearch.setHint(R.string.search_hint);
    }

    /**
     * Stores the full measured width for later animations, then sets the width to 0 so the search
     * card starts hidden.
     */
    private void collapseSearchCard() {
        cardSearchWidth = cardSearch.getWidth();
        ViewGroup.LayoutParams params = cardSearch.getLayoutParams();
        params.width = 0;
        cardSearch.setLayoutParams(params);
    }

    /**
     * Runs after views and data are set up: update check, the Places client, order status polling
     * and the user profile fetch.
     */
    @Override
    public void afterInit() {
        super.afterInit();
        // The update check runs only for sessions that are not verified.
        if (!UserSession.getInstance().isVerified()) {
            getMapCallback().checkForUpdate();
        }
        Places.initialize(getApplicationContext(), getString(R.string.map_key));
        // Order changes from the bus go through refreshOrderButton, which updates the scan button
        // and the order overlay.
        OrderStatusBus.Companion.getInstance().observeOrder(this, this::refreshOrderButton);
        OrderStatusBus.Companion.getInstance().startPolling(this);
        fetchUserInfo();
    }

    /**
     * A new intent replaces the stored push data and is routed at once, with no guide check, since
     * the activity is already showing.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bizType = intent.getStringExtra("bizType");
        bizNo = intent.getStringExtra("bizNo");
        if ("1".equals(bizType) && bizNo != null) {
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderNo", bizNo));
        } else if ("2".equals(bizType)) {
            startActivity(new Intent(this, CouponClaimActivity.class));
        } else {
            handleDeepLink(intent);
        }
    }

    /**
     * Coming back from another screen reloads the unfinished order so the scan button reflects any
     * change made there.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        getMapCallback().loadUnfinishedOrder();
    }

    /**
     * Ads are requested again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMapCallback().loadAdv();
    }

    /**
     * A light status bar is requested only on API 23 and above.
     */
    @Override
    public void initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtils.setLightStatusBar(this);
        }
    }

    /**
     * Called once the map is ready; it hands the map to the presenter, asks for location with the
     * settings dialog allowed, and hides the keyboard on any map tap.
     */
    private void initMap(GoogleMap googleMap) {
        getMapCallback().initMap(googleMap, this);
        checkLocationPermission(2, true);
        googleMap.setOnMapClickListener(this::onMapClick);
    }

    private void onMapClick(LatLng latLng) {
        KeyboardUtils.hideKeyboard(this, etSearch);
    }

    public void requestCameraPermission(int code) {
        PermissionUtils.requestPermission(this, code, Manifest.permission.CAMERA);
    }

    /**
     * Permission is requested only when the GPS provider is on; with GPS off, the settings dialog
     * appears only when showDialog is true, and otherwise nothing happens.
     */
    public void checkLocationPermission(int code, boolean showDialog) {
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        boolean gpsIsOn = locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gpsIsOn) {
            PermissionUtils.requestPermission(this, code, Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (showDialog) {
            showLocationSettingsDialog();
        }
    }

    public final void showLocationSettingsDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.lbl_enable_location_msg)
                .setNegativeButton(R.string.lbl_cancel, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.lbl_settings, this::openLocationSettings)
                .show();
    }

    /**
     * Result code 200 brings control back to onActivityResult, which checks location again without
     * the dialog.
     */
    private void openLocationSettings(DialogInterface dialogInterface, int i) {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 200);
    }

    /**
     * Routes a presenter scan answer by scanType and code; scanQrCode must still hold the code
     * scanned for this answer, since it is passed along as "qr".
     */
    public final void handleScanResult(int scanType, int code, String msg) {
        // Scan type 300 shows the map load error message, whatever code came back.
        if (scanType == 300) {
            showSnackbarById(R.string.map_load_error);
        } else if (scanType == 200) {
            if (code == ScanManager.successCode) {
                // a station that offers more than one way (rent, buy) lets the person choose first
                List<?> styles = ScanManager.rentalScanResp == null ? null : ScanManager.rentalScanResp.supportStyle;
                Intent intent = new Intent(this, styles != null && styles.size() > 1 ? ChooseRentOrBuyActivity.class : RentalActivity.class);
                intent.putExtra("qr", scanQrCode);
                startActivity(intent);
            } else if (StationStatus.fromCode(code) != StationStatus.UNKNOWN) {

                Intent intent = new Intent(this, StationErrorActivity.class);
                intent.putExtra("code", code);
                intent.putExtra("qr", scanQrCode);
                intent.putExtra("msg", msg);
                startActivity(intent);
            }
        } else if (scanType == 100) {
            if (code == ScanManager.successCode) {
                Intent intent = new Intent(this, MyCouponActivity.class);
                intent.putExtra("showClaimDialog", true);
                startActivity(intent);
            }
        }
    }

    /**
     * Starts the guide with the first layout and every guide button hidden; the tip text is left
     * as is, so advanceGuide matches it against the empty-string step.
     */
    public final void showGuide() {
        rlGuid.setVisibility(View.VISIBLE);
        llGuid1.setVisibility(View.VISIBLE);
        llGuid2.setVisibility(View.GONE);
        btnChatGuid.setVisibility(View.GONE);
        btnLocateGuid.setVisibility(View.GONE);
        btnScanGuid.setVisibility(View.GONE);
    }

    /**
     * Moves the guide one step by matching the tip text currently shown, so each step's string
     * resource must display exactly the literal checked in the next case or the guide stops
     * advancing. Order: empty, "Help", "Scan", "Locate", then the guide closes.
     */
    public final void advanceGuide() {
        switch (tvGuidTip.getText().toString()) {
            case "":
                tvGuidTip.setText(R.string.guide_scan);
                tvGuidContent.setText(R.string.guide_scan_content);
                btnChatGuid.setVisibility(View.VISIBLE);
                btnScanGuid.setVisibility(View.GONE);
                btnLocateGuid.setVisibility(View.GONE);
                break;

            case "Help":
                tvGuidTip.setText(R.string.guide_scan_long);
                tvGuidContent.setText(R.string.guide_scan_long_content);
                btnChatGuid.setVisibility(View.GONE);
                btnScanGuid.setVisibility(View.VISIBLE);
                btnLocateGuid.setVisibility(View.GONE);
                break;
            case "Scan":
                tvGuidTip.setText(R.string.guide_locate);
                tvGuidContent.setText(R.string.guide_scan_locate_content);
                btnChatGuid.setVisibility(View.GONE);
                btnScanGuid.setVisibility(View.GONE);
                btnLocateGuid.setVisibility(View.VISIBLE);
                tvGuidNext.setText(R.string.text_done);
                break;
            // The last step hides the guide, opens any pending page and records hasGuided, so
            // later launches skip the guide in initData.
            case "Locate":
                rlGuid.setVisibility(View.GONE);
                openPendingBizPage();
                PreferenceStore.getInstance().putBoolean("hasGuided", true);
                break;
            // Closing the order guide stores the order number, which refreshOrderButton compares
            // so this guide appears only once per order.
            case "Order in progress":
                if (unfinishedOrder != null) {
                    PreferenceStore.getInstance().putString("lastShowOrderNum", unfinishedOrder.orderNo);
                }
                btnScanGuid.setVisibility(View.GONE);
                rlGuid.setVisibility(View.GONE);

                break;
            default:
                break;
        }
    }

    /**
     * Reuses the guide overlay to point at the scan button for an order in progress; the scan
     * button gets the main color background.
     */
    public final void showPowerBankGuide() {
        tvGuidTip.setText(R.string.str_display_power_bank_title);
        tvGuidContent.setText("Press here to view your power bank rental info at any time");
        tvGuidNext.setText(R.string.text_done);
        btnScanGuid.setVisibility(View.VISIBLE);
        btnScanGuid.setBackground(getResources().getDrawable(R.drawable.btn_corner_main_color));
        rlGuid.setVisibility(View.VISIBLE);
        llGuid2.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the page named by the push data or, failing that, by the launch intent's deep link,
     * and then always asks the server to release direct coupons.
     */
    public final void openPendingBizPage() {
        //如果有bizType，跳转到新的页面
        if ("1".equals(bizType) && bizNo != null) {
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderNo", bizNo));
        } else if ("2".equals(bizType)) {
            startActivity(new Intent(this, CouponClaimActivity.class));
        } else {
            handleDeepLink(getIntent());
        }
        releaseDirectCoupons();
    }

    /**
     * The picked location comes back through onSearchAddressPicked; a null result leaves the
     * camera where it is.
     */
    public final void showSearchAddressDialog(String countryCode) {
        SearchAddressDialog.newInstance(countryCode)
                           .setCallback(this::onSearchAddressPicked)
                           .showDialog(getSupportFragmentManager());
    }

    private void onSearchAddressPicked(LatLng latLng) {
        if (latLng != null) {
            getMapCallback().moveCamera(latLng);
        }
    }

    /**
     * Switches between map mode and menu mode; the corner radius and logo change at once, while
     * position, scale and alpha animate over 200 ms.
     */
    public final void setMapExpanded(boolean expand) {
        // A running animation is cancelled first so two animators never write the same view
        // properties at once.
        if (mapRadiusAnimator != null && mapRadiusAnimator.isStarted()) {
            mapRadiusAnimator.cancel();
        }
        if (expand) {
            cardMap.setRadius(DensityUtil.dp2px(this, 20));
            ivJoosLogo.setVisibility(View.VISIBLE);
        } else {
            cardMap.setRadius(DensityUtil.dp2px(this, 0));
            if (hideLogoOnCollapse) {
                ivJoosLogo.setVisibility(View.GONE);
            }
        }
        // Screen width, a 35 dp lift and a 144 dp sideways shift are fixed before the animation
        // starts and captured by each frame.
        int width = DensityUtil.getScreenWidth(this);
        int shopHeight = DensityUtil.dp2px(this, 35);
        int cardWidth = DensityUtil.dp2px(this, 144);
        mapRadiusAnimator = ValueAnimator.ofFloat(0, 1);
        mapRadiusAnimator.addUpdateListener(va -> applyMapCardAnimation(expand, width, shopHeight,
                                                                        cardWidth, va));
        mapRadiusAnimator.setDuration(200);
        mapRadiusAnimator.start();
    }

    // Slides the personal panel in or out while shifting, scaling and fading the map card.
    private void applyMapCardAnimation(boolean expand, int width, int shopHeight, int cardWidth,
                                       ValueAnimator va) {
        float value = (Float) va.getAnimatedValue();
        if (expand) {
            if (personalOnLeft) {
                flPersonalContainer.setTranslationX(width - value * width);
                cardMap.setTranslationX(-value * cardWidth);
                cardMap.setPivotX(cardMap.getLeft());
            } else {
                flPersonalContainer.setTranslationX(value * width - width);
                cardMap.setTranslationX(cardWidth * value);
                cardMap.setPivotX(cardMap.getRight());
            }
            cardMap.setTranslationY(-shopHeight * value);
            cardMap.setPivotY(cardMap.getBottom());
            // Expanding, the card shrinks from scale 1 toward 0.64 and fades to 0.75 alpha; at
            // value 0.5 the scale is 0.82 and alpha 0.875, while the panel is half a screen width
            // in.
            float scale = 1.0F - 0.36F * value;
            cardMap.setScaleX(scale);
            cardMap.setScaleY(scale);
            cardMap.setAlpha(1.0F - value * 0.25F);
        } else {
            if (personalOnLeft) {
                flPersonalContainer.setTranslationX(width * value);
                cardMap.setTranslationX(-(1.0F - value) * cardWidth);
                cardMap.setPivotX(cardMap.getLeft());
            } else {
                flPersonalContainer.setTranslationX(-value * width);
                cardMap.setTranslationX((1.0F - value) * cardWidth);
                cardMap.setPivotX(cardMap.getRight());
            }
            cardMap.setTranslationY((1.0F - value) * -shopHeight);
            cardMap.setPivotY(cardMap.getBottom());
            // Collapsing runs the same curve backwards: at value 0 the scale is 0.64 and alpha
            // 0.75, and at value 1 both are back to 1.
            float scale = 0.36F * value + 0.64F;
            cardMap.setScaleX(scale);
            cardMap.setScaleY(scale);
            cardMap.setAlpha(value * 0.25F + 0.75F);
        }
    }

    /**
     * Grows or shrinks the search card between 0 and cardSearchWidth over 200 ms, and enables the
     * cancel text only while it is expanding.
     */
    public final void animateSearchCard(boolean expand) {
        tvCancel.setEnabled(expand);
        if (expand) {
            ivJoosLogo.setVisibility(View.GONE);
        }
        // A running width animation is cancelled so the new one starts from the card's current
        // state without two writers.
        if (searchWidthAnimator != null && searchWidthAnimator.isStarted()) {
            searchWidthAnimator.cancel();
        }
        // One layout params object is changed on every frame and set again so each frame triggers
        // a new layout.
        ViewGroup.LayoutParams params = cardSearch.getLayoutParams();
        searchWidthAnimator = ValueAnimator.ofFloat(0, cardSearchWidth);
        searchWidthAnimator.addUpdateListener(va -> applySearchCardAnimation(expand, params, va));
        searchWidthAnimator
                .setDuration(200);
        searchWidthAnimator.start();
    }

    private void applySearchCardAnimation(boolean expand, ViewGroup.LayoutParams params,
                                          ValueAnimator va) {
        float value = (Float) va.getAnimatedValue();
        if (expand) {
            // Worked example with cardSearchWidth 600: at value 150 the width is 150 and, outside
            // right-to-left, the card is shifted 450 px, sliding in from its side.
            params.width = (int) (value + 0.5);
            cardSearch.setLayoutParams(params);
            if (personalOnLeft) {
                cardSearch.setTranslationX(-cardSearchWidth + value);
            } else {
                cardSearch.setTranslationX(cardSearchWidth - value);
            }
        } else {
            // The collapsing width is truncated, so at value 599.6 it becomes 0 px and the card
            // vanishes just before the last frame.
            params.width = (int) (cardSearchWidth - value);
            cardSearch.setLayoutParams(params);
            if (personalOnLeft) {
                cardSearch.setTranslationX(-value);
            } else {
                cardSearch.setTranslationX(value);
            }
            // the search card is fully collapsed
            if (value == cardSearchWidth) {
                ivJoosLogo.setVisibility(View.VISIBLE);
                hideLogoOnCollapse = false;
            }
        }
    }

    /**
     * Slides the shop drawer open to 0 or shut over 200 ms, cancelling any slide already running.
     */
    public final void animateShopContainer(boolean expand) {
        flShopContainer.animate()
                       .cancel();
        float translationY = 0;
        if (expand) {
            shopFragment.scrollToTop();
            translationY = 0;
        } else {
            // The closed position is 360 dp down, less any vertical offset of the personal panel.
            translationY = DensityUtil.dp2px(this, 360) - flPersonalContainer.getTranslationY();
        }
        flShopContainer.animate()
                       .translationY(translationY)
                       .setDuration(200)
                       .start();
    }

    /**
     * Ending a drag on the shop drawer resets the search, which also closes the drawer.
     */
    private void onShopDragEnd() {
        resetSearch();
    }

    /**
     * Only intents using the custom scheme checked below are handled; the host holds a "type="
     * value and the "param" query holds an order number.
     */
    public final void handleDeepLink(Intent intent) {
        String scheme = intent.getScheme();
        if ("vexa".equals(scheme)) {
            Uri data = intent.getData();
            if (data != null) {
                String host = data.getHost();
                // Payment success and order links need a non-empty param; without one, no screen
                // opens.
                if ("type=paySuccess".equals(host)) {
                    String param = data.getQueryParameter("param");
                    if (!TextUtils.isEmpty(param)) {
                        Intent paySuccessIntent = new Intent(this, PaySuccessActivity.class);
                        paySuccessIntent.putExtra("orderNo", param);
                        startActivity(paySuccessIntent);
                    }
                } else if ("type=order".equals(host)) {
                    String param = data.getQueryParameter("param");
                    if (!TextUtils.isEmpty(param)) {
                        Intent orderIntent = new Intent(this, OrderDetailActivity.class);
                        orderIntent.putExtra("orderNo", param);
                        startActivity(orderIntent);
                    }
                } else if ("type=coupon".equals(host)) {
                    String query = data.toString();
                    Intent couponIntent = new Intent(this, MyCouponActivity.class);
                    int index = query.indexOf("?");
                    if (index != -1 && query.length() > index + 1) {
                        String qrCode = query.substring(index + 1);
                        couponIntent.putExtra("claimCoupon", true);
                        couponIntent.putExtra("qrCode", qrCode);
                    }
                    startActivity(couponIntent);
                }
            }
        }
    }

    /**
     * Tears down what afterInit and the animations set up: the Places client, both animators and
     * the map card overlays.
     */
    @Override
    public void releaseResources() {
        super.releaseResources();
        Places.deinitialize();
        cancelAnimators();
        OverlayViews.clearOverlays(cardMap);
    }

    /**
     * Each call builds a new stateless adapter; request methods forward to the presenter's view
     * callback, and display methods update this activity's views.
     */
    public HomeSimpleView getMapCallback() {
        return new HomeSimpleView() {

            @Override
            public void initMap(GoogleMap googleMap, Context context) {
                presenter.getViewCallback().initMap(googleMap,context);
            }

            @Override
            public void showUpdateDialog(String content, String maxVer, String minVer) {
                UpdateDialog.newInstance(content, minVer).showDialog(getSupportFragmentManager());
            }

            @Override
            public void moveCamera(LatLng latLng) {
                presenter.getViewCallback().moveCamera(latLng);
            }

            @Override
            public void loadAdv() {
                presenter.getViewCallback().loadAdv();
            }

            @Override
            public void startLocation() {
                presenter.getViewCallback().startLocation();
            }

            @Override
            public void searchShops(String query) {
                presenter.getViewCallback().searchShops(query);
            }

            @Override
            public void loadUnfinishedOrder() {
                presenter.getViewCallback().loadUnfinishedOrder();
            }

            @Override
            public void checkForUpdate() {
                presenter.getViewCallback().checkForUpdate();
            }

            @Override
            public void hideShopCard() {
                // Calling showShopCard with null shop and device and an empty description is how
                // the shop card is hidden.
                OverlayViews.showShopCard(MainActivity.this, cardMap, null, null, "");
            }

            @Override
            public void dispatchScan(String scanResult) {
                presenter.getViewCallback().dispatchScan(scanResult);
            }

            // Builds the shop info request from the device's shop and device numbers; the loading
            // indicator stays until showShopDetail or onShopInfoFailed dismisses it.
            @Override
            public void showDevice(DeviceListResp.ListBean device) {
                MainActivity.this.showLoading();
                Map<String, Object> map = new HashMap<>();
                map.put("showDeviceInfo", true);
                map.put("shopId", device.shopId);
                map.put("deviceNo", device.deviceNo);
                showDeviceInfo(map, device.deviceDesc);
            }

            @Override
            public void onShopInfoFailed() {
                dismissLoading();
            }

            @Override
            public void showShopDetail(ShopInfoResp shopInfo, String deviceNo, String deviceDesc) {
                dismissLoading();
                OverlayViews
                        .showShopCard(MainActivity.this, cardMap, shopInfo, deviceNo, deviceDesc);
            }

            @Override
            public void onScanResult(int scanType, int code, String msg) {
                dismissLoading();
                handleScanResult(scanType, code, msg);
            }

            @Override
            public void showAdv(AdvResp advertisement) {
                OverlayViews.showAdv(MainActivity.this, cardMap, advertisement);
            }

            // The mode argument is ignored; the list always replaces the shop fragment's contents,
            // and a failed load clears them.
            @Override
            public void showShopList(int mode, ArrayList<ShopInfoResp> list) {
                shopFragment.setShops(list);
            }

            @Override
            public void onShopListFailed(int code, String msg) {
                shopFragment.clearShops();
            }

            public void showDeviceInfo(Map<String, Object> map, String deviceDesc) {
                presenter.getViewCallback().loadShopInfo(map, deviceDesc);
            }

            @Override
            public void showUnfinishedOrder(UnfinishedOrderResp order) {
                refreshOrderButton(order);
            }
        };
    }

    /**
     * Sends the app version code as text; a positive count in the reply opens the coupon dialog,
     * while an empty reply or zero shows nothing.
     */
    public final void releaseDirectCoupons() {
        CouponService.releaseDirectCoupon(AppUtils.getVersionCode(this) + "")
                .subscribe(new ApiObserver<String>(this) {
                    @Override
                    public void onError(int code, String errMsg) {
                        dismissLoading();
                    }

                    @Override
                    public void onSuccess(String usableNumber) {
                        if (!TextUtils.isEmpty(usableNumber)) {
                            // Worked example: a reply of "3" gives number 3, which is above 0, so
                            // the dialog shows 3 with the plural title.
                            int number = Integer.parseInt(usableNumber);
                            if (number > 0) {
                                showCouponAddedDialog(number);
                            }
                        }
                    }
                });
    }

    /**
     * Shows how many coupons were added, with plural wording above one; the dialog cannot be
     * dismissed by tapping outside it, and its open button goes to the coupon list.
     */
    public final void showCouponAddedDialog(int number) {
        CustomDialog.newInstance()
                    .setLayoutId(R.layout.dialog_tips)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convert(DialogViewHelper holder, final BaseDialog dialog) {
                            TextView tvCouponNumber = holder.getView(R.id.tv_coupon_number);
                            tvCouponNumber.setText(number + "");
                            TextView tvTitle = holder.getView(R.id.tv_title);
                            TextView tvContent = holder.getView(R.id.tv_content);
                            if (number > 1) {
                                tvTitle.setText("Coupons added!");
                                tvContent.setText("These coupons has been added to your Vexa account.");
                            } else {
                                tvTitle.setText("Coupon added!");
                                tvContent.setText("These coupon has been added to your Vexa account.");
                            }
                            holder.setOnClickListener(R.id.btn_later, v -> dialog.dismiss());
                            holder.setOnClickListener(R.id.btn_open, v -> openCouponList(dialog, v));

                        }

                        private void openCouponList(BaseDialog dialog, View v) {
                            Intent intent = new Intent(MainActivity.this, MyCouponActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    })
                    .setHeight(290)
                    .setMargin(36)
                    .setOutCancel(false)
                    .showDialog(getSupportFragmentManager());
    }

    /**
     * Cancels any running animator and drops both references, so a later call starts with fresh
     * animators.
     */
    public final void cancelAnimators() {
        if (searchWidthAnimator != null && searchWidthAnimator.isStarted()) {
            searchWidthAnimator.cancel();
        }
        if (mapRadiusAnimator != null && mapRadiusAnimator.isStarted()) {
            mapRadiusAnimator.cancel();
        }
        searchWidthAnimator = null;
        mapRadiusAnimator = null;
    }

    /**
     * Hides the keyboard, collapses the search card, clears the text and closes the shop drawer;
     * clearing the text also sends an empty shop search through the text watcher.
     */
    public void resetSearch() {
        KeyboardUtils.hideKeyboard(this, etSearch);
        animateSearchCard(false);
        etSearch.getText().clear();
        animateShopContainer(false);
    }

    /**
     * Help opens only once a user id is in the session, for example after fetchUserInfo stores it;
     * before that the tap does nothing.
     */
    public final void onHelpClicked() {
        if (TextUtils.isEmpty(UserSession.getInstance().getUid())) {
            return;
        }
        startActivity(new Intent(this, HelpActivity.class));
    }

    /**
     * Updates the scan button and order overlay from the latest order state; a null order only
     * disables the button and leaves the stored order and overlay as they were.
     */
    public final void refreshOrderButton(UnfinishedOrderResp order) {
        if (order == null) {
            btnScan.setEnabled(false);
        } else {
            this.unfinishedOrder = order;
            btnScan.setBackground(getResources().getDrawable(R.drawable.btn_corner_blue));
            // Scanning is allowed only with no order, except that the switch below turns it back
            // on for an order in use or paused, where the tap opens the order instead.
            btnScan.setEnabled(!order.hasOrder);
            OrderStatus status = OrderStatus.fromCode(order.orderStatus);
            switch (status) {
                case USING:
                case PAUSE_TIME:
                    btnScan.setEnabled(true);
                    btnScan.setBackground(getResources().getDrawable(R.drawable.btn_corner_main_color));
                    // The power bank guide appears once per order number; the number is stored
                    // when the user closes that guide.
                    if (!order.orderNo
                            .equals(PreferenceStore.getInstance()
                                                   .getString("lastShowOrderNum"))) {
                        showPowerBankGuide();
                    }
                    break;
                default:
            }
            OverlayViews.updateOrderStatus(this, cardMap, order);
        }
    }

    /**
     * Loads the profile into the session, with the display name as first and last name joined by
     * one space; an error leaves the session unchanged.
     */
    public final void fetchUserInfo() {
        ApiRequests.fetchUserInfo().subscribe(new ApiObserver<UserInfoResp>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(int code, String errMsg) {

            }

            @Override
            public void onSuccess(UserInfoResp userInfoResp) {
                UserSession.getInstance().setUserId(userInfoResp.userId);
                UserSession.getInstance().setUid(String.valueOf(userInfoResp.id));
                UserSession.getInstance()
                        .setUserName(String.format("%s %s", userInfoResp.firstName, userInfoResp.lastName));
                UserSession.getInstance().setInternationalCode(userInfoResp.internationalCode);
                // The personal fragment is found by the tag initFragments gave it, and its name is
                // refreshed only if its view already exists.
                PersonalFragment personal = (PersonalFragment) getSupportFragmentManager()
                        .findFragmentByTag(PersonalFragment.class.getSimpleName());
                if (personal != null && personal.getView() != null) personal.showUserName();

            }
        });
    }

    /**
     * Adds the personal and shop fragments, then starts loading the map only when Play services
     * are available and the layout holds a map fragment.
     */
    public final void initFragments() {
        FragmentTransaction
                transaction = getSupportFragmentManager().beginTransaction();
        PersonalFragment personalFragment = PersonalFragment.newInstance();
        shopFragment = ShopFragment.newInstance();

        // Each fragment is tagged with its class's simple name, the tag fetchUserInfo uses to find
        // the personal fragment.
        transaction.add(R.id.flContainer, personalFragment, PersonalFragment.class.getSimpleName());
        transaction.add(R.id.flShopContainer, shopFragment, ShopFragment.class.getSimpleName());
        transaction.commit();

        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            SupportMapFragment
                    mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // Without a map fragment, or without Play services, initMap never runs, so no location
            // request starts from map setup.
            if (mapFragment == null) {
                return;
            }
            mapFragment.getMapAsync(this::initMap);
        }
    }

}
