/*
 * Shows why a scanned station can't rent right now, choosing an icon and texts from the status
 * code passed in the launching intent, or a disinfection countdown when the station is
 * disinfecting. preInit reads the code, QR and message extras, and initData draws the matching
 * state. initData runs again in place when a later scan returns another known status. Countdowns
 * are one-second Rx intervals observed on the main thread and collected in one
 * CompositeDisposable, which is disposed when resources are released. The Home button finishes
 * activities down to MainActivity, and a camera-granted callback opens the QR scanner, whose
 * result is routed through ScanManager.
 */
package com.taldanex.joos.business.rental.error;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.client.android.CaptureActivity;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.coupon.MyCouponActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.rental.RentalActivity;
import com.taldanex.joos.manager.sacn.ScanManager;

import app.station.status.StationStatus;

import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;
import com.my.commonlib.app.AppHolder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.activity_station_error)
public class StationErrorActivity extends BaseJoosActivity {

    @BindView(R.id.ivError)
    public ImageView ivError;
    @BindView(R.id.tvInfo)
    public TextView tvInfo;
    @BindView(R.id.tvSubInfo)
    public TextView tvSubInfo;
    @BindView(R.id.tvTimer)
    public TextView tvTimer;
    @BindView(R.id.btnHome)
    public Button btnHome;
    @BindView(R.id.btnNearBy)
    public Button btnNearBy;

    @BindView(R.id.errorContainer)
    public LinearLayout errorContainer;
    @BindView(R.id.disinfectionContainer)
    public LinearLayout disinfectionContainer;
    @BindView(R.id.tvDisinfectionTimer)
    public TextView tvDisinfectionTimer;


    /**
     * Raw station status code, mapped through StationStatus.fromCode by initData; handleScanResult
     * replaces it when a later scan reports another known status.
     */
    public int statusCode;
    /**
     * Holds every running countdown; it is cleared before a wait countdown starts and disposed for
     * good in releaseResources.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * QR text of the station, first from the intent and then overwritten by each scan result, so
     * RentalActivity always receives the latest code.
     */
    public String qrCode;
    /**
     * Latest disinfection countdown, kept apart from the composite so that a restart can stop only
     * this timer and the tick can end it at zero.
     */
    public Disposable countdownDisposable;

    //消毒时间(毫秒)
    public String message;

    @Override
    public void releaseResources() {
        super.releaseResources();
        // Unlike clear, dispose leaves the composite unusable, and anything added later is
        // disposed at once, which fits teardown.
        disposables.dispose();
    }

    @Override
    public void initData() {
        super.initData();
        // Constants without a case here, such as UNKNOWN, match no branch and leave the views as
        // they were.
        StationStatus status = StationStatus.fromCode(statusCode);
        switch (status) {
            case OFFLINE:
            case OFFLINE2:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                ivError.setImageResource(R.mipmap.ic_offline);
                tvInfo.setText(R.string.machine_offline_tip);
                tvSubInfo.setText(R.string.please_find_another_station);
                tvTimer.setVisibility(View.GONE);
                break;
            case UPGRADE:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                ivError.setImageResource(R.mipmap.ic_upgrade);
                tvInfo.setText(R.string.station_upgrade);
                tvSubInfo.setText(R.string.please_wait_upgrade);
                tvTimer.setVisibility(View.GONE);
                break;
            case WAIT:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                // Cancels earlier countdowns, both wait and disinfection since both live in the
                // composite, so re-entering WAIT after a new scan doesn't run two timers on
                // tvTimer.
                disposables.clear();
                ivError.setImageResource(R.mipmap.ic_wait);
                tvInfo.setText(R.string.do_not_remove);
                tvSubInfo.setText(R.string.please_after_10s);
                tvTimer.setVisibility(View.VISIBLE);
                startWaitCountdown();
                break;
            case POWER_LOW:
            case UNAVAILABLE:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                ivError.setImageResource(R.mipmap.ic_unavailable);
                tvInfo.setText(R.string.station_unavailable);
                tvSubInfo.setText(R.string.please_find_another_station2);
                tvTimer.setVisibility(View.GONE);
                break;
            case ERROR:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                ivError.setImageResource(R.mipmap.ic_error);
                tvInfo.setText(R.string.station_error);
                tvSubInfo.setText(R.string.station_error_tip);
                tvTimer.setVisibility(View.GONE);
                break;
            case WRONG:
                errorContainer.setVisibility(View.VISIBLE);
                disinfectionContainer.setVisibility(View.GONE);
                ivError.setImageResource(R.mipmap.ic_wrong);
                tvInfo.setText(R.string.insert_correct_powerbank);
                tvSubInfo.setText(R.string.only_powerbank_fit);
                tvTimer.setVisibility(View.GONE);
                break;
            // Only the disinfection panel is shown, so the error icon and texts are left
            // untouched.
            case DISINFECTION:
                errorContainer.setVisibility(View.GONE);
                disinfectionContainer.setVisibility(View.VISIBLE);
                startDisinfectionCountdown();
                break;
        }
    }

    @Override
    public void onViewsReady() {
        setToolbarTitle("");
    }

    @Override
    public void preInit() {
        super.preInit();
        // A missing code extra falls back to OFFLINE's code, so the screen shows the offline
        // message rather than nothing.
        statusCode = getIntent().getIntExtra("code", StationStatus.OFFLINE.getCode());
        qrCode = getIntent().getStringExtra("qr");
        // For a disinfection status, startDisinfectionCountdown parses this text as a number.
        message = getIntent().getStringExtra("msg");
    }

    /**
     * 开启消毒时间倒计时
     */
    public final void startDisinfectionCountdown() {
        // Stops a countdown still ticking from an earlier call, so only one timer updates
        // tvDisinfectionTimer.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        try {
            // A null or non-numeric message throws NumberFormatException, which is caught below,
            // and then no countdown starts.
            long millis = Long.parseLong(message);
            // Emits 0, 1, 2 and so on, one per second starting immediately, so the full remaining
            // time shows on the first tick.
            Disposable d = Observable.interval(0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(time -> updateDisinfectionCountdown(millis, time));
            countdownDisposable = d;
            disposables.add(d);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void updateDisinfectionCountdown(long millis, Long time) {
        // Elapsed seconds are subtracted and integer division truncates: millis 3725000 at tick 5
        // gives (3725000 - 5000) / 1000 = 3720 s, so seconds 0, 62 total minutes, minute 2 and
        // hour 1.
        long totalSecond = (millis - time * 1000) / 1000;
        long seconds = totalSecond % 60;
        long totalMinutes = totalSecond / 60L;
        long minute = totalMinutes % 60L;
        long hour = totalMinutes / 60;
        tvDisinfectionTimer.setText(getString(R.string.disinfection_time, hour, minute, seconds));
        // The interval stops at the first tick whose remainder is zero or less, after that value
        // has been drawn.
        if(totalSecond <= 0){
            countdownDisposable.dispose();
        }
    }

    public final void exitToMain() {
        // Finish activities from the top of the stack until MainActivity is reached
        AppHolder appHolder = AppHolder.getInstance();
        Stack<Activity> activityStack = appHolder.getActivityStack();
        while (!activityStack.isEmpty()) {
            // Peeking before popping keeps MainActivity on the stack and alive; if no MainActivity
            // is on it, the loop empties the stack and finishes every activity.
            if (activityStack.peek() instanceof MainActivity) {
                break;
            }
            Activity activity = activityStack.pop();
            activity.finish();
        }
    }

    @OnClick({R.id.btnHome, R.id.btnNearBy})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnHome:
                exitToMain();
                break;
            case R.id.btnNearBy:
                // Opens NearbyActivity on top of this screen without finishing it.
                startActivity(new Intent(this, NearbyActivity.class));
                break;
        }
    }

    public ScanManager scanManager;

    /**
     * Runs once permission request code 200 is granted and opens the scanner with request code
     * 100, which onActivityResult matches.
     */
    @PermissionGranted(200)
    public void onCameraGranted() {
        startActivityForResult(new Intent(this, CaptureActivity.class), 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result from that scanner launch that carries data is handled; a cancelled scan
        // does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // Loading stays visible until handleScanResult dismisses it.
            showLoading();
            qrCode = data.getStringExtra("SCAN_RESULT");

            // Created on the first scan and reused for later ones.
            if (scanManager == null) {
                scanManager = new ScanManager();
            }
            scanManager.dispatchScan(qrCode, this::onScanResult);
        }
    }

    private void onScanResult(int resType, int code, String msg) {
        handleScanResult(resType, code, msg);
    }

    public final void handleScanResult(int resType, int code, String msg) {
        dismissLoading();
        if (resType == 300) {
            showSnackbarById(R.string.network_error);
        } else if (resType == 200) {
            // Rentable station: open RentalActivity with the new QR and close this error screen.
            if (code == ScanManager.successCode) {
                Intent intent = new Intent(this, RentalActivity.class);
                intent.putExtra("qr", qrCode);
                startActivity(intent);
                finish();
            } else {
                // Stored first so that a DISINFECTION redraw parses the new message rather than
                // the old one.
                message=msg;
                StationStatus status = StationStatus.fromCode(code);
                // Known failure codes redraw this screen in place through initData; an UNKNOWN
                // code leaves the current state on screen.
                if (status != StationStatus.UNKNOWN) {
                    statusCode = code;
                    initData();
                }
            }
        } else if (resType == 100) {
            // Any other resType, and a resType 100 without the success code, only dismisses the
            // loading.
            if (code == ScanManager.successCode) {
                Intent intent = new Intent(this, MyCouponActivity.class);
                intent.putExtra("showClaimDialog", true);
                startActivity(intent);
            }
        }
    }

    /**
     * 开启等待出机时间倒计时
     */
    public final void startWaitCountdown() {
        // take(11) limits the ticks to 0 through 10, so the label counts from 10 down to 0 and the
        // interval then completes.
        Disposable d = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(11)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateWaitCountdown);
        disposables.add(d);
    }

    private void updateWaitCountdown(Long time) {
        // Tick 0 shows 10 and tick 10 shows 0.
        tvTimer.setText(getString(R.string.please_after_xs, 10L - time));
    }

}
