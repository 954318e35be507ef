/*
 * Runs the network calls of the mobile-number login flow. The callbacks built by
 * createLoginCallbacks send login, bind, captcha-channel and verification-code requests through
 * ApiRequests, then report each result back through the presenter's view callbacks. Every
 * subscription except the pusher-token upload is added to the shared disposables set. onDestroy
 * disposes that set and clears presenter, so any response that arrives afterwards hits the null
 * check and is dropped. A successful login or bind stores the access token in UserSession and then
 * calls refreshPusherToken, which fetches the Firebase instance token and uploads it.
 */
package com.taldanex.joos.business.login.mobile;

import com.google.gson.JsonElement;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.taldanex.joos.model.bean.VerifyCodeTypeBean;
import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.net.ApiObserver;

import app.api.ApiRequests;
import app.session.LoginType;
import app.session.UserSession;
import app.client.core.util.SignUtil;
import app.view.login.callback.VerifyCodeCallback;
import com.my.commonlib.app.AppHolder;
import app.util.Logger;
import com.my.commonlib.mvp.BaseModule;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * Model layer of the mobile login screen; presenter is the owner passed to the constructor and is
 * set to null by onDestroy.
 */
public class MobileLoginModule extends BaseModule<MobileLoginPresenter, VerifyCodeCallback> {

    /**
     * Collects request subscriptions so onDestroy can cancel every in-flight call at once; it is
     * shared by every callback object that createLoginCallbacks returns.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public MobileLoginModule(MobileLoginPresenter presenter) {
        super(presenter);
    }

    /**
     * Builds a fresh callback object on each call; the presenter calls this once per user action,
     * so these objects keep no state of their own and share disposables and presenter with the
     * module.
     */
    public VerifyCodeCallback createLoginCallbacks() {
        return new VerifyCodeCallback() {
            @Override
            public void login(Map<String, String> params) {
                ApiRequests.login(params).subscribe(new ApiObserver<LoginResp>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // presenter is null after onDestroy, so a late response is ignored instead
                        // of reaching a torn-down screen.
                        if (presenter == null) return;
                        presenter.createViewCallbacks().onLoginFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(LoginResp resp) {
                        if (presenter == null) return;
                        // The session is updated before the view hears of success, so code run
                        // from onLoginSuccess already sees the new token, user type and full flag.
                        UserSession.getInstance().setAccessToken(resp.accessToken);
                        // The user type records whether the login came from the instant app or
                        // from the installed app.
                        UserSession.getInstance().setUserType(
                                (UserSession.getInstance().isInstantApp() ? LoginType.MOBILE_INSTANT : LoginType.MOBILE_ANDROID).getType()
                        );
                        UserSession.getInstance().setFull(resp.isFull);
                        presenter.createViewCallbacks().onLoginSuccess(resp);
                        // Runs only after the session holds the new access token.
                        refreshPusherToken();
                    }
                });
            }

            @Override
            public void bindMobile(Map<String, String> params) {
                ApiRequests.bindOverseasMobile(params).subscribe(new ApiObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().onBindFailed(code, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (presenter == null) return;
                        // The bind endpoint returns the new access token as a plain string, and it
                        // replaces the stored one.
                        UserSession.getInstance().setAccessToken(s);
                        presenter.createViewCallbacks().onBindSuccess(s);
                        refreshPusherToken();
                    }
                });
            }

            @Override
            public void fetchCaptchaChannel() {
                // Raw, empty map: the channel lookup sends no parameters.
                HashMap map = new HashMap();
                // Uses a plain Observer rather than ApiObserver, so both an unsuccessful response
                // body and a transport error can be mapped to the default channel.
                ApiRequests.fetchVerifyCodeType(map).subscribe(new Observer<VerifyCodeTypeBean>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onNext(VerifyCodeTypeBean verifyCodeTypeBean) {
                        if (presenter == null) return;

                        // Fall back to the "NE" captcha channel when none is returned
                        if (verifyCodeTypeBean == null || !verifyCodeTypeBean.isSuccess() || verifyCodeTypeBean.getData() == null
                                || TextUtils.isEmpty(verifyCodeTypeBean.getData().getCaptchaChannel())) {
                            presenter.createViewCallbacks().showCaptcha("NE");
                        } else {
                            presenter.createViewCallbacks().showCaptcha(verifyCodeTypeBean.getData().getCaptchaChannel());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (presenter == null) return;
                        // Network or parsing errors fall back to the same default channel as an
                        // empty response, so the user still gets a captcha.
                        presenter.createViewCallbacks().showCaptcha("NE");
                    }

                    @Override
                    public void onComplete() {
                    }

                });
            }

            @Override
            public void sendVerifyCode(VerifyCodeReq req) {
                // With no mobile number, signing is skipped and the request goes out without
                // updating the stored sign.
                if (!TextUtils.isEmpty(req.mobile)) {
                    // Sign the request JSON together with a salt built around the mobile number
                    Gson gson = new Gson();
                    String json = gson.toJson(req);
                    String mob;
                    // Numbers of up to six characters are wrapped whole, so 123456 gives
                    // si123456uokok; longer numbers are split after the fifth character, so
                    // 12345678901 gives si12345uok678901k.
                    if (req.mobile.length() <= 6) {
                        mob = "si" + req.mobile+"uok" + "ok";
                    } else {
                        mob = "si" + req.mobile.substring(0, 5) + "uok" + req.mobile.substring(5) + "k";
                    }
                    // The signed text is the Gson JSON of the whole request followed by the salt,
                    // so any change to the request's fields or their serialized names changes the
                    // signature.
                    String finalStr = json + mob;
                    String token = null;
                    try {
                        token = SignUtil.sign(finalStr);
                        UserSession.getInstance().setSign(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ApiRequests.sendVerifyCode(req).subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        // Only the failure message reaches the view; the error code is dropped.
                        presenter.createViewCallbacks().onSendVerifyCodeResult(false, msg);
                    }

                    @Override
                    public void onSuccess(JsonElement resp) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().onSendVerifyCodeResult(true, null);
                    }
                });
            }

            @Override
            public void sendVerifyCodeV2(VerifyCodeReqV2 verifyCodeReqV2) {
                // Same signing steps as sendVerifyCode, applied to the JSON of the V2 request.
                if (!TextUtils.isEmpty(verifyCodeReqV2.mobile)) {
                    // Sign the request JSON together with a salt built around the mobile number
                    Gson gson = new Gson();
                    String json = gson.toJson(verifyCodeReqV2);
                    String mob;
                    if (verifyCodeReqV2.mobile.length() <= 6) {
                        mob = "si" + verifyCodeReqV2.mobile+"uok" + "ok";

                    } else {
                        mob = "si" + verifyCodeReqV2.mobile.substring(0, 5) + "uok" + verifyCodeReqV2.mobile.substring(5) + "k";
                    }
                    String finalStr = json + mob;
                    String token = null;
                    try {
                        token = SignUtil.sign(finalStr);
                        UserSession.getInstance().setSign(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                ApiRequests.sendVerifyCodeV2(verifyCodeReqV2).subscribe(new ApiObserver<JsonElement>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().onSendVerifyCodeResult(false, msg);
                    }

                    @Override
                    public void onSuccess(JsonElement baseResp) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().onSendVerifyCodeResult(true, null);
                    }
                });
            }
        };
    }

    @Override
    public void onDestroy() {
        // Cancels every subscription added so far; a disposed CompositeDisposable also disposes
        // anything added later, so a late onSubscribe is cancelled at once.
        disposables.dispose();
        presenter = null;
    }

    public void refreshPusherToken() {
        // Skipped when Google Play services are not reported as available (anything other than
        // SUCCESS).
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppHolder.getInstance().getContext()) == ConnectionResult.SUCCESS) {
            // The listener runs when Firebase finishes the token request, whether it succeeded or
            // failed; uploadPusherToken checks which.
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> uploadPusherToken(task));
        }
    }


    private void uploadPusherToken(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Logger.log("firebase", "getInstanceId failed" + task.getException());
            return;
        }
        // Sent to the server as the single parameter pusherToken.
        String token = task.getResult().getToken();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pusherToken", token);
        // Fire-and-forget: the results are ignored and the disposable is not kept in disposables,
        // so onDestroy does not cancel this upload.
        ApiRequests.savePusherToken(parameter).subscribe(new ApiObserver<JsonElement>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }


            @Override
            public void onSuccess(JsonElement data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


}
