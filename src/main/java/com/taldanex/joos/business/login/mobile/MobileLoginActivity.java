/*
 * Runs phone-number sign-in and phone binding: the user picks an area code and number, passes a
 * captcha, receives an SMS code and confirms it. A send click validates the number and asks the
 * presenter for a captcha channel. showCaptcha then takes one of two routes: it loads an image
 * captcha into a CaptchaDialog and sends the answer as a VerifyCodeReqV2, or it runs the Captcha
 * SDK and sends its result as a VerifyCodeReq. A successful send starts a 60-second resend
 * countdown and shows the code entry, which an SMS Retriever broadcast can fill in. Confirm sends
 * login or bind data depending on the isBind extra, and the chosen area code feeds every request
 * and is saved for the next launch.
 */
package com.taldanex.joos.business.login.mobile;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.taldanex.joos.R;
import com.taldanex.joos.base.activity.BaseJoosMvpActivity;
import com.taldanex.joos.business.login.LoginUserInfoActivity;
import com.taldanex.joos.dialog.CaptchaDialog;
import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.net.ApiObserver;
import com.taldanex.joos.widget.PhoneCodeView;

import app.api.ApiRequests;
import app.analytics.AnalyticsEvents;
import app.session.LoginType;
import app.session.UserSession;
import app.util.PhoneValidator;
import app.view.login.callback.VerifyCodeSimpleView;

import app.annotation.ViewLayout;
import core.prefs.PreferenceStore;
import lib.util.ClickHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@ViewLayout(R.layout.activity_mobile_login)
public class MobileLoginActivity extends BaseJoosMvpActivity<MobileLoginPresenter, VerifyCodeSimpleView> implements CaptchaDialog.CaptchaCallback {
    @BindView(R.id.tv_mobile_pre)
    public TextView tvMobilePre;

    @BindView(R.id.et_mobile)
    public EditText etMobile;

    @BindView(R.id.tv_warn)
    public TextView tvWarn;

    @BindView(R.id.btn_send)
    public Button btnSend;

    @BindView(R.id.btn_confirm)
    public Button btnConfirm;

    @BindView(R.id.ll_mobile_container)
    public RelativeLayout llMobileContainer;

    @BindView(R.id.phone_code_view)
    public PhoneCodeView phoneCodeView;

    @BindView(R.id.ll_phone_code_container)
    public LinearLayout llPhoneCodeContainer;
    /**
     * Dialling prefix digits without the plus sign. preInit replaces it with the saved value, and
     * it feeds the prefix label and every request.
     */
    public String areaCode = "44";

    /**
     * Countdown timer from startCountdown. releaseResources disposes it so ticks stop updating
     * views after teardown.
     */
    public Disposable subscription;
    /**
     * Read only on the bind path. It comes from the intent when binding and decides whether
     * onBindSuccess opens the profile screen or finishes. It is also set true once that screen
     * returns OK.
     */
    public boolean isFull;

    /**
     * Chooses bind over login when confirm is clicked.
     */
    public boolean isBind;
    /**
     * Created and registered in initData and unregistered in releaseResources.
     */
    public MobileLoginActivity.MySMSBroadcastReceiver smsReceiver;

    /**
     * The captcha dialog.
     */
    public CaptchaDialog captchaDialog;
    /**
     * Last channel given to showCaptcha; when it is IMAGE, a failed send fetches a new image
     * captcha.
     */
    public String captchaMode = "NE";

    /**
     * Rejects an empty trimmed number, then applies a per-prefix validator for +44, +86, +852 or
     * +853. Any other prefix accepts any non-empty number, so +1 with 555 returns true. The prefix
     * is read from the label, which the area-code handlers keep in step with areaCode.
     */
    public final boolean isMobileValid() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            return false;
        }

        String pre = tvMobilePre.getText().toString();
        if (pre.equals("+44")) {
            if (!PhoneValidator.isValidUk(mobile)) {
                return false;
            }
        }

        if (pre.equals("+86")) {
            if (!PhoneValidator.isValidCn(mobile)) {
                return false;
            }
        }

        if (pre.equals("+852")) {
            if (!PhoneValidator.isValidHk(mobile)) {
                return false;
            }
        }

        if (pre.equals("+853")) {
            if (!PhoneValidator.isValidMo(mobile)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public MobileLoginPresenter createPresenter() {
        return new MobileLoginPresenter();
    }

    @Override
    public void preInit() {
        super.preInit();

        // isFull is taken from the intent only when binding; in login mode the server response
        // decides instead.
        isBind = getIntent().getBooleanExtra("isBind", false);
        if (isBind) {
            isFull = getIntent().getBooleanExtra("isFull", false);
        }
        // Restores the area code saved by requestVerifyCode or submitCaptchaVerify, falling back
        // to 44 when nothing is stored.
        String num = PreferenceStore.getInstance().getString("areaNum");
        if (TextUtils.isEmpty(num)) {
            areaCode = "44";
        } else {
            areaCode = num;
        }
    }

    @Override
    public void initData() {
        super.initData();
        tvMobilePre.setText("+" + areaCode);
        etMobile.requestFocus();
        setupListeners();
        registerSmsReceiver();
        // Send starts disabled because the field starts empty; afterTextChanged enables it once
        // text is typed.
        btnSend.setEnabled(false);
    }

    public final void setupListeners() {
        etMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send and the highlight follow whether the field has any text at all; full
                // validation waits for the send click.
                if (TextUtils.isEmpty(s.toString())) {
                    btnSend.setEnabled(false);
                    tvMobilePre.setSelected(false);
                    etMobile.setSelected(false);
                } else {
                    btnSend.setEnabled(true);
                    tvMobilePre.setSelected(true);
                    etMobile.setSelected(true);
                }
                // Any edit hides and clears the code entry and the warning, so a code received for
                // a previous number cannot be confirmed against a new one.
                llPhoneCodeContainer.setVisibility(View.GONE);
                tvWarn.setVisibility(View.GONE);
                phoneCodeView.clearCodes();
            }
        });

        phoneCodeView.setListener(new PhoneCodeView.PhoneCodeListener() {
            @Override
            public void onIncomplete() {
                // Confirm is enabled only while PhoneCodeView reports a complete code.
                btnConfirm.setEnabled(false);
            }

            @Override
            public void onSuccess(String code) {
                btnConfirm.setEnabled(true);
            }
        });
    }

    /**
     * Receives SMS Retriever broadcasts. Messages arrive only after startSmsRetriever runs, which
     * happens after each captcha is passed.
     */
    public final void registerSmsReceiver() {
        smsReceiver = new MobileLoginActivity.MySMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (subscription != null) {
            subscription.dispose();
        }
        if (smsReceiver != null) {
            // Paired with the registration in registerSmsReceiver.
            unregisterReceiver(smsReceiver);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 is the profile screen opened after login or bind. Its OK means sign-in is
            // complete, so OK is passed on to the caller.
            if (requestCode == 1) {
                isFull = true;
                setResult(Activity.RESULT_OK);
                finish();
            } else if (requestCode == 2) {
                String key = data.getStringExtra("key");
                if (areaCode.equals(key)) {
                    return;
                }
                tvMobilePre.setText("+" + key);
                areaCode = key;
                llPhoneCodeContainer.setVisibility(View.GONE);
                phoneCodeView.clearCodes();
            }
        }
    }

    @OnClick({R.id.tv_mobile_pre,
            R.id.btn_send,
            R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_mobile_pre:
                ClickHelper.recordClick(this, view);
                startActivityForResult(new Intent(this, AreaCodeSelectActivity.class), 2);
                break;
            case R.id.btn_send:
                if (!isMobileValid()) {
                    // a malformed number is refused here; changeAreaCode or a new number lifts it
                    tvWarn.setVisibility(View.VISIBLE);
                    btnSend.setEnabled(false);
                    break;
                }
                showLoading();
                // The number passed validation, so the presenter is asked which captcha channel to
                // use; the answer arrives at showCaptcha.
                presenter.createViewCallbacks().fetchCaptchaChannel();
                break;
            case R.id.btn_confirm:
                // Loading stays until the success or failure callback for login or bind dismisses
                // it.
                showLoading();
                ClickHelper.recordClick(this, view);
                if (isBind) {
                    AnalyticsEvents.trackOnboardingConfirmBindPhoneNumber();
                    bindWithSmsCode();
                } else {
                    AnalyticsEvents.trackOnboardingConfirmPhoneNumber();
                    loginWithSmsCode();
                }
                break;
            default:
                break;
        }
    }

    public final void loginWithSmsCode() {
        Map<String, String> map = new HashMap<>();
        map.put("internationalCode", areaCode);
        // The instant-app client type is used when the session runs as an instant app.
        final LoginType loginType = UserSession.getInstance().isInstantApp() ? LoginType.MOBILE_INSTANT : LoginType.MOBILE_ANDROID;
        map.put("clientType", loginType.getType());
        map.put("mobile", etMobile.getText().toString());
        map.put("msgVerificationCode", phoneCodeView.getPhoneCode());
        // Sends the area code, number and entered code to the presenter; the result returns
        // through onLoginSuccess or onLoginFailed.
        presenter.createViewCallbacks().login(map);
    }

    /**
     * Same form as loginWithSmsCode but without a client type; the result returns through
     * onBindSuccess or onBindFailed.
     */
    public final void bindWithSmsCode() {
        Map<String, String> map = new HashMap<>();
        map.put("internationalCode", areaCode);
        map.put("mobile", etMobile.getText().toString());
        map.put("msgVerificationCode", phoneCodeView.getPhoneCode());
        presenter.createViewCallbacks().bindMobile(map);
    }

    public final void startCountdown() {
        btnSend.setEnabled(false);
        // Locks the number field and the prefix picker so the number cannot change under a code
        // already sent.
        etMobile.setFocusable(false);
        etMobile.setFocusableInTouchMode(false);
        tvMobilePre.setEnabled(false);
        // interval(0, 1s).take(61) emits ticks 0 through 60 on the main thread, one per second,
        // with the first tick immediate.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> updateCountdown(aLong));
    }

    private void updateCountdown(Long time) {
        // Shows 60 minus the tick: tick 0 shows 60 seconds and tick 45 shows 15. At tick 60 the
        // field and picker unlock and the button becomes Resend.
        btnSend.setText(String.format("%s%s", getString(R.string.verify_code_send), " " + (60 - time) + " seconds"));
        if (time == 60) {
            etMobile.setFocusable(true);
            etMobile.setFocusableInTouchMode(true);
            tvMobilePre.setEnabled(true);
            btnSend.setText(R.string.resend);
            btnSend.setEnabled(true);
        }
    }

    public VerifyCodeSimpleView createLoginCallback() {
        // Returns a fresh callback object on each call. The two send methods forward to the
        // presenter; the others update this screen with results.
        return new VerifyCodeSimpleView() {
            @Override
            public void sendVerifyCode(VerifyCodeReq verifyCodeReq) {
                presenter.createViewCallbacks().sendVerifyCode(verifyCodeReq);
            }

            @Override
            public void sendVerifyCodeV2(VerifyCodeReqV2 verifyCodeReqV2) {
                presenter.createViewCallbacks().sendVerifyCodeV2(verifyCodeReqV2);
            }

            @Override
            public void onLoginSuccess(LoginResp data) {
                dismissLoading();
                // The login response decides whether profile data is still needed; request 1 comes
                // back to onActivityResult.
                if (!data.isFull) {
                    Intent intent = new Intent(MobileLoginActivity.this, LoginUserInfoActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onBindSuccess(String accessToken) {
                dismissLoading();
                // Binding uses the isFull taken from the intent, not the server reply.
                if (!isFull) {
                    Intent intent = new Intent(MobileLoginActivity.this, LoginUserInfoActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }

            @Override
            public void showCaptcha(String captchaChannel) {
                dismissLoading();
                captchaMode = captchaChannel;
                // IMAGE loads an image captcha from the server; any other channel runs the SDK
                // captcha.
                if ("IMAGE".equals(captchaMode)) {
                    showLoading();
                    fetchCaptcha();
                } else {
                    startCaptcha();
                }
            }

            @Override
            public void onSendVerifyCodeResult(boolean result, String msg) {
                dismissLoading();
                if (result) {
                    // On success the image dialog, if open, is closed, the countdown starts and
                    // the code entry appears with focus.
                    if (captchaDialog != null) {
                        captchaDialog.dismiss();
                    }
                    startCountdown();
                    llPhoneCodeContainer.setVisibility(View.VISIBLE);
                    phoneCodeView.requestInputFocus();
                } else {
                    if ("IMAGE".equals(captchaMode)) {
                        // In image mode a failed send loads a new image so the user can try again.
                        fetchCaptcha();
                    }
                }
            }

            @Override
            public void onLoginFailed(int errorCode, String message) {
                dismissLoading();
            }

            @Override
            public void onBindFailed(int code, String message) {
                dismissLoading();
            }
        };
    }

    /**
     * 获取验证码
     */
    @Override
    public void fetchCaptcha() {
        // Requests an image captcha for this number. A non-empty response goes to
        // showCaptchaDialog as the image; an empty response or an error only ends the loading
        // state.
        Map<String, String> map = new HashMap<>();
        map.put("captchaType", "LOGIN");
        final LoginType loginType = UserSession.getInstance().isInstantApp() ? LoginType.MOBILE_INSTANT : LoginType.MOBILE_ANDROID;
        map.put("clientType", loginType.getType());
        map.put("mobile", etMobile.getText().toString());
        ApiRequests.generateCaptcha(map)
                .subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(response)) {
                            showCaptchaDialog(response);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }
                });
    }


    public final void startCaptcha() {
        // Only onValidate acts: its message argument is passed on as the token for
        // requestVerifyCode. Closing the captcha or an error leaves the screen unchanged.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")//Captcha ID
                .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(new CaptchaListener() {

                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onValidate(String result, String message, String data) {
                        onCaptchaValidated(message);
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                    }

                    @Override
                    public void onError(int codeNumber, String msg) {
                    }

                }).build(this);

        //根据以上配置生成初始化类的实例
        Captcha captcha = Captcha.getInstance().init(configuration);
        captcha.validate();//验证，显示人机交互界面
    }

    @Override
    public void onCaptchaResult(String data) {
        // Called by CaptchaDialog with the typed answer; sends the V2 request and starts listening
        // for the SMS.
        showLoading();
        submitCaptchaVerify(data);
        startSmsRetriever();
    }

    /**
     * 开始监听短信验证码
     */
    public final void startSmsRetriever() {
        // After this starts, MySMSBroadcastReceiver can get the message; both the success and the
        // failure result are ignored.
        final Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        task.addOnSuccessListener(aVoid -> {

        });
        task.addOnFailureListener(e -> {

        });
    }

    /**
     * Generate nonce string.
     *
     * @param len the len
     * @return the string
     */
    public String generateNonce(int len) {
        // Each position is a letter or a digit with equal chance. Letters are 65 or 97 plus 0 to
        // 25, and the final toUpperCase folds lowercase into uppercase. The result is len
        // characters from A–Z and 0–9, and len 0 gives an empty string.
        Random random = new SecureRandom();
        String strs = "";
        for (int i = 0; i < len; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            if ("char".equalsIgnoreCase(charOrNum)) { // 以字符的形式
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97; // 取得大写字母还是小写字母
                strs += (char) (temp + random.nextInt(26));
            } else if ("num".equalsIgnoreCase(charOrNum)) { // 以数字的形式
                strs += String.valueOf(random.nextInt(10));
            }
        }
        return strs.toUpperCase();
    }

    /**
     * Notify captcha validated.
     *
     * @param data the data
     */
    public final void onCaptchaValidated(String data) {
        // SDK path: shows loading, sends the V1 request and starts listening for the SMS.
        showLoading();
        requestVerifyCode(data);
        startSmsRetriever();
    }

    /**
     * Request verify code.
     *
     * @param data the data
     */
    public final void requestVerifyCode(String data) {
        // V1 send used by the SDK path, with the captcha token in validate.
        VerifyCodeReq req = new VerifyCodeReq();
        req.internationalCode = areaCode;
        req.mobile = etMobile.getText().toString();
        req.validate = data;
        // Saving here makes preInit start the next launch with this area code.
        PreferenceStore.getInstance().putString("areaNum", areaCode);
        createLoginCallback().sendVerifyCode(req);
    }

    /**
     * Submit captcha verify.
     *
     * @param data the data
     */
    public final void submitCaptchaVerify(String data) {
        // V2 send used by the image path. It carries the typed captcha, a 6-character nonce and
        // the current time in milliseconds as currentKey.
        VerifyCodeReqV2 verifyCodeReq = new VerifyCodeReqV2();
        final LoginType loginType = UserSession.getInstance().isInstantApp() ? LoginType.MOBILE_INSTANT : LoginType.MOBILE_ANDROID;
        verifyCodeReq.clientTypeEnum = loginType.getType();
        verifyCodeReq.captcha = data;
        verifyCodeReq.internationalCode = areaCode;
        verifyCodeReq.mobile = etMobile.getText().toString();
        verifyCodeReq.nonce = generateNonce(6);
        verifyCodeReq.currentKey = System.currentTimeMillis();
        PreferenceStore.getInstance().putString("areaNum", areaCode);
        createLoginCallback().sendVerifyCodeV2(verifyCodeReq);
        // Clears the typed answer for a retry; the dialog itself stays open until
        // onSendVerifyCodeResult succeeds.
        if (captchaDialog != null) {
            captchaDialog.clearInput();
        }
    }

    /**
     * 显示图形验证码弹窗
     *
     * @param captchaImage the captcha picture, Base64-encoded
     */
    public final void showCaptchaDialog(String captchaImage) {
        // The dialog is created once and reused with this activity as its callback.
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog();
            captchaDialog.setListener(this);
        }
        captchaDialog.setCaptchaImage(captchaImage);
        // A new image replaces the old one, and the dialog is shown only when not already visible,
        // so a refetch after a failure updates the open dialog.
        if (captchaDialog.getDialog() == null || !captchaDialog.getDialog().isShowing()) {
            captchaDialog.showDialog(getSupportFragmentManager());
        }
    }

    /**
     * Inner class so it can fill in the activity's phoneCodeView.
     */
    public class MySMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                // Only a successful retrieval is used; timeouts and other statuses are ignored.
                switch (status.getStatusCode()) {
                    case CommonStatusCodes.SUCCESS:
                        // 获取到了短信内容，以字符串的形式返回
                        String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        // 提取验证码，对验证码进行填充
                        String phoneCode = extractCode(message);
                        // phoneCodeView is checked because it may already be cleared by unbind.
                        if (phoneCodeView != null && !TextUtils.isEmpty(phoneCode)) {
                            phoneCodeView.setCodes(phoneCode);
                        }

                        break;

                    default:
                        break;
                }
            }
        }

        public final String extractCode(String message) {
            if (TextUtils.isEmpty(message)) {
                return null;
            }
            // Finds the first run of exactly four digits that does not touch other digits. Code
            // 1234, ref 987654 gives 1234; 12345 alone gives null.
            Pattern p = Pattern.compile("(?<!\\d)\\d{4}(?!\\d)");
            Matcher m = p.matcher(message);
            if (m.find()) {
                return m.group();
            }

            return null;
        }
    }

    /**
     * Does the same update as the picker result. It also re-enables a send button that a rejected
     * number disabled, once the number is valid for the new prefix, and clears the warning and
     * highlight.
     */
    public void changeAreaCode(String key) {
        if (areaCode.equals(key)) {
            return;
        }
        tvMobilePre.setText("+" + key);
        areaCode = key;
        llPhoneCodeContainer.setVisibility(View.GONE);
        phoneCodeView.clearCodes();
        if (isMobileValid() && !btnSend.isEnabled()) {
            btnSend.setEnabled(true);
            tvWarn.setVisibility(View.GONE);
            tvMobilePre.setSelected(false);
            llMobileContainer.setSelected(false);
        }
    }

}
