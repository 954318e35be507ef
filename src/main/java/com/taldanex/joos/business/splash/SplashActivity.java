/*
 * Splash screen that plays a bundled video and then routes the user onward. On each resume it
 * requests fine location permission. A grant marks permissionGranted, starts the SDK and the
 * service client, fades the root view in and plays the video. A denial with any request code
 * except one also marks the flag and plays, but does not start the SDK. When playback completes,
 * navigateNext chooses the guide, login or main screen from stored preferences and the session,
 * then finishes this activity. bizType and bizNo come from the launching intent and are passed on
 * only to the main screen.
 */
package com.taldanex.joos.business.splash;

import com.taldanex.joos.R;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import butterknife.BindView;

import com.taldanex.joos.base.activity.BaseJoosActivity;
import com.taldanex.joos.business.guide.GuideActivity;
import com.taldanex.joos.business.login.LoginActivity;
import com.taldanex.joos.business.main.MainActivity;

import android.animation.AnimatorListenerAdapter;
import app.session.UserSession;
import app.annotation.ViewLayout;
import app.common.core.annotation.PermissionGranted;
import com.my.commonlib.app.AppHolder;
import app.util.Logger;
import core.prefs.PreferenceStore;
import app.common.core.permission.PermissionUtils;
import lib.sdk.core.SdkInitializer;
import lib.service.client.ServiceClient;

import java.util.List;

@ViewLayout(2131558467)
public class SplashActivity extends BaseJoosActivity {

    @BindView(R.id.video_view)
    public VideoView videoView;

    @BindView(R.id.root_view)
    public View rootView;

    /**
     * Kept so releaseResources can cancel a fade that is still running.
     */
    public ViewPropertyAnimator rootAnimator;
    /**
     * Set by both permission callbacks; onRestart replays the video only when it is true.
     */
    public boolean permissionGranted;
    public String bizType;
    public String bizNo;

    @Override
    public void initStatusBar() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = window.getDecorView();
            // Returns the platform's insets with the top inset replaced by 0, so content draws
            // under the transparent status bar instead of being pushed below it.
            decorView.setOnApplyWindowInsetsListener(
                    (v, insets) -> {
                        WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                        return defaultInsets.replaceSystemWindowInsets(
                                defaultInsets.getSystemWindowInsetLeft(),
                                0,
                                defaultInsets.getSystemWindowInsetRight(),
                                defaultInsets.getSystemWindowInsetBottom());
                    });
            // Asks for insets to be dispatched again so the new listener takes effect right away.
            ViewCompat.requestApplyInsets(decorView);
            window.setStatusBarColor(
                    ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    @Override
    public void initData() {
        super.initData();
        setupVideo();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            PackageManager pm = getPackageManager();
            boolean instant = pm.isInstantApp();
            // 用来判断是不是快应用，true是快应用
            UserSession.getInstance().setInstantApp(instant);
        }
    }

    @Override
    public void preInit() {
        super.preInit();

        // Either extra is null when the intent lacks it; both are carried unchanged to
        // MainActivity.
        bizType = getIntent().getStringExtra("bizType");
        bizNo = getIntent().getStringExtra("bizNo");

        Logger.log("firebase", "data:" + bizType + "," + bizNo);

    }

    @Override
    public void afterInit() {
    }

    @Override
    public void releaseResources() {
        if (rootAnimator != null) {
            rootAnimator.cancel();
        }
        rootAnimator = null;
        videoView.stopPlayback();
    }

    private boolean handleInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                // Clears the background color only once the first video frame is drawn, so the
                // color set in onStop or by the layout covers the view until then.
                videoView.setBackgroundColor(Color.TRANSPARENT);
                break;
        }
        // Returning false reports the info event as not consumed.
        return false;
    }

    private void setInfoListener(MediaPlayer mp) {
        // The info listener needs the MediaPlayer instance, which only exists from the prepared
        // callback onward.
        mp.setOnInfoListener((mediaPlayer, what, extra) -> handleInfo(mediaPlayer, what, extra));
    }

    private void onPlaybackCompleted(MediaPlayer mp) {
        navigateNext();
    }

    public final void startPlayback() {

        // The fade runs only when the root view is not fully opaque. For example, at alpha 0 the
        // video starts after a 200 ms delay plus a 500 ms fade, about 700 ms in all; at alpha 1 it
        // starts at once.
        if (rootView.getAlpha() != 1f) {
            rootAnimator = rootView.animate();
            rootAnimator.alpha(1f)
                    .setStartDelay(200)
                    .setDuration(500)
                    .start();

            rootAnimator.setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    videoView.start();
                }
            });
        } else {
            videoView.start();
        }
    }

    public final void navigateNext() {
        String accessToken = UserSession.getInstance().getAccessToken();
        boolean loggedIn = UserSession.getInstance().isFull();
        Intent intent;
        // Routes to the guide until KEY_GUIDED is stored as true, then to login when the token is
        // empty or the session is not full, and otherwise to main.
        if (!PreferenceStore.getInstance().getBoolean(GuideActivity.KEY_GUIDED)) {
            // first run: the guide, which goes on to the login screen
            intent = new Intent(this, GuideActivity.class);
        } else if (TextUtils.isEmpty(accessToken) || !loggedIn) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            //已经登录
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("bizType", bizType);
            intent.putExtra("bizNo", bizNo);
        }
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    public final void setupVideo() {
        String videoUrl = "android.resource://" + getPackageName() + "/2131820546";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // AUDIOFOCUS_NONE keeps the video from taking audio focus, so audio already playing
            // elsewhere is not interrupted.
            videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);
        }
        videoView.setVideoPath(videoUrl);
        videoView.setOnPreparedListener(
                (mp) -> setInfoListener(mp));
        videoView.setOnCompletionListener(
                (mp) -> onPlaybackCompleted(mp));
    }

    @PermissionGranted(1)
    public void onPermissionGranted() {
        permissionGranted = true;

        // The SDK and the service client are started only on this grant path and before playback
        // begins.
        SdkInitializer.init(AppHolder.getInstance().getContext(), getString(R.string.sdk_app_key));
        ServiceClient.getInstance(getApplicationContext()).setAppKey(getString(R.string.sdk_app_key));
        ServiceClient.getInstance(getApplicationContext()).start();

        startPlayback();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (permissionGranted) {
            // Rewinds so the video restarts from the beginning. onPermissionGranted is not rerun
            // here, so the SDK is not started a second time.
            videoView.seekTo(0);
            startPlayback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Request code 1 matches the @PermissionGranted(1) handler, and the request is issued
        // again on every resume.
        PermissionUtils.requestPermissions(this, 1, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public void onStop() {
        // Resets the background to white, so on return the view shows white until the first frame
        // renders again.
        videoView.setBackgroundColor(Color.WHITE);
        super.onStop();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only this request code leads to the license error; any other denial still sets
        // permissionGranted and plays the video, without starting the SDK.
        if (requestCode == -10000086) {
            showLicenseError();
        } else {
            permissionGranted = true;
            startPlayback();
        }
    }

}
