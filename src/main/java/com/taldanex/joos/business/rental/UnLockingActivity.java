/*
 * Shows a bundled instruction video and an unlocking progress bar while it asks the server every
 * two seconds for the take status of the order it was started with. Once the status settles, it
 * leaves for the success, failure or order-detail screen, or unwinds to the main screen. preInit
 * reads the order number before afterInit starts polling, so every query carries it. initData
 * prepares the video, and the prepared callback moves the bar to 95 and installs an info listener
 * that seeks to the saved position. onPause and onStart save and restore that position, and
 * releaseResources stops the video and the polling.
 */
package com.taldanex.joos.business.rental;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.WindowManager;
import android.widget.VideoView;

import butterknife.BindView;

import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.main.MainActivity;
import com.taldanex.joos.business.order.detail.OrderDetailActivity;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.widget.UnlockingProgress;

import app.api.RentalService;
import app.order.status.OrderStatus;

import app.annotation.ViewLayout;
import com.my.commonlib.app.AppHolder;
import app.common.core.util.StatusBarUtils;

import io.reactivex.disposables.Disposable;

import java.util.Stack;
import java.util.concurrent.TimeUnit;

@ViewLayout(R.layout.activity_unlocking)
public class UnLockingActivity extends BaseJoosActivity {

    /**
     * Read from the "orderNo" intent extra in preInit and sent unchanged with every status query;
     * it is null if the extra was not supplied.
     */
    public String orderNo;
    /**
     * Playback position in milliseconds, saved in onPause and used as the seek target on player
     * info events; it starts at 0, so the first play begins at the start.
     */
    public int playbackPosition = 0;

    @BindView(R.id.video_view)
    public VideoView videoView;
    @BindView(R.id.unlocking_progress_bar)
    public UnlockingProgress progressBar;

    /**
     * Ticker subscription, kept so releaseResources can stop polling; it stays null until
     * afterInit runs.
     */
    public Disposable pollDisposable;

    @Override
    public void preInit() {
        super.preInit();
        orderNo = getIntent().getStringExtra("orderNo");
    }

    @Override
    public void initStatusBar() {
        // The screen stays awake for the whole wait, so the video and the polling are not cut
        // short by the device sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        StatusBarUtils.applyStatusBar(this);
    }

    @Override
    public void initData() {
        super.initData();
        setupVideo();
    }

    @Override
    public void afterInit() {
        super.afterInit();
        startPolling();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        videoView.stopPlayback();
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
    }

    public final void setupVideo() {
        // Builds an android.resource URI from the package name and the raw resource id, so
        // VideoView can play the clip packaged with the app.
        String path = "android.resource://" + getPackageName() + "/" + R.raw.unlcok_teach;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up, AUDIOFOCUS_NONE makes the video play without requesting audio
            // focus, so audio from other apps is not interrupted.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        videoView.setVideoPath(path);
        // Preparation is asynchronous, so the progress update and the seek setup wait for
        // onVideoPrepared.
        videoView.setOnPreparedListener(this::onVideoPrepared);
    }

    private void onVideoPrepared(MediaPlayer mediaPlayer) {
        // 视频加载完成，可以开始播放，进度更新至95%
        progressBar.setProgress(95);
        // The info listener is installed only once the player is prepared, so the seeks it
        // performs always act on a prepared player.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> onPlayerInfo(mediaPlayer, mp, what, extra));
    }

    /**
     * Runs for every info event, not only the first one, and each time seeks the player captured
     * at preparation to playbackPosition. When rendering of the first frame starts, it clears the
     * background to transparent so the video shows. Returning false reports the event as
     * unhandled.
     */
    private boolean onPlayerInfo(MediaPlayer playerOrg, MediaPlayer player, int what, int extra) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // The two-argument seek with SEEK_CLOSEST lands on the exact frame and needs API
                // 26. Any exception is printed and ignored, so a failed seek does not stop
                // playback.
                playerOrg.seekTo(playbackPosition, MediaPlayer.SEEK_CLOSEST);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Before API 26 only the single-argument seek exists, and it may land on a nearby sync
            // frame instead of the exact position.
            playerOrg.seekTo(playbackPosition);
        }

        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            videoView.setBackgroundColor(0x00000000);
        }
        return false;
    }

    @Override
    public void onPause() {
        // The position is read before super.onPause while the view still holds it, and onStart
        // uses it when the activity comes back.
        playbackPosition = videoView.getCurrentPosition();
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rewinds half a second on return. For example, 3200 ms becomes 2700 ms, while 400 ms
        // stays 400 ms because only values above 500 are reduced.
        if (playbackPosition > 500) {
            playbackPosition -= 500;
        }
        // Runs on every onStart, including the first, so playback begins as soon as the activity
        // becomes visible.
        videoView.start();
    }

    @Override
    public void onStop() {
        // A white background hides the video surface while the activity is stopped; onPlayerInfo
        // clears it again once rendering restarts.
        videoView.setBackgroundColor(0xffffffff);
        super.onStop();
    }

    public final void startPolling() {
        // A zero initial delay fires the first query at once, then one every 2 seconds. Ticks are
        // observed on the main thread.
        pollDisposable = Observable.interval(0L, 2L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPollTick);
    }

    private void onPollTick(Long tick) {
        queryOrderStatus();
    }

    /**
     * Every call opens its own request, so a slow reply does not hold back the next tick, and
     * several queries can be in flight at once.
     */
    public final void queryOrderStatus() {
        RentalService.getTakeStatus(orderNo)
                .subscribe(new ApiObserver<TakeStatusResp>(this) {
                    @Override
                    public void onSuccess(TakeStatusResp data) {
                        // The isFinishing check drops replies that arrive after an earlier reply
                        // has already navigated and finished this screen, so a second navigation
                        // does not start.
                        if (!isFinishing() && data != null) {
                            switch (OrderStatus.fromCode(data.orderStatus)) {
                                // Unlock still in progress: nothing changes, and the next tick
                                // asks again.
                                case DELIVERING:
                                case EMPOWERING:
                                    // 正在解锁中
                                    break;
                                case EMPOWER_SUCCESS: // 解锁成功
                                case DELIVER_SUCCESS:
                                    progressBar.setProgress(100);
                                    startUnlockSuccess(data);
                                    break;
                                case EMPOWER_FAIL:  // 开锁失败
                                case DELIVER_FAIL:
                                    progressBar.setProgress(100);

                                    // Device type 3 goes to UnlockFail48Activity; any other value
                                    // goes to UnlockFailActivity.
                                    if (data.serveDeviceType == 3){
                                        startActivityWithOrder(data.orderNo,UnlockFail48Activity.class);
                                    }else {
                                        startActivityWithOrder(data.orderNo,UnlockFailActivity.class);
                                    }
                                    break;
                                // The order is already past the unlocking stage, so the
                                // order-detail screen is opened directly.
                                case USING: // 已经取电
                                case REVERTED: // 已经还电
                                case PAYING: // 支付中
                                case PAYED: // 支付完成
                                    progressBar.setProgress(100);
                                    startActivityWithOrder(data.orderNo,OrderDetailActivity.class);
                                    break;
                                // Any other status, including codes that no case matches, unwinds
                                // to the main screen.
                                default:
                                    popToMain();
                                    break;
                            }
                        }
                    }

                    // Errors are dropped, and the next tick simply retries.
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        // do nothing
                    }
                });
    }

    /**
     * Forwards orderNo and rentSlot from the server reply rather than from this screen's field,
     * then finishes so that Back does not return to the unlocking screen.
     */
    public final void startUnlockSuccess(TakeStatusResp resp) {
        Intent intent = new Intent(this, UnlockSuccessActivity.class);
        intent.putExtra("orderNo", resp.orderNo);
        intent.putExtra("rentSlot", resp.rentSlot);
        startActivity(intent);

        finish();
    }

    /**
     * Finishes activities from the top of the shared stack until MainActivity is on top. If no
     * MainActivity is on the stack, it finishes every tracked activity. This screen closes only if
     * it is on that stack.
     */
    public final void popToMain() {
        Stack<Activity> stack = AppHolder.getInstance().getActivityStack();
        while (!stack.isEmpty() && !(stack.peek() instanceof MainActivity)) {
            stack.pop().finish();
        }
    }

    /**
     * Passes only the order number to the target, then finishes this screen once the next one has
     * been started.
     */
    public final void startActivityWithOrder(String no, Class<? extends Activity> targetClass) {
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("orderNo", no);
        startActivity(intent);
        finish();
    }
}
