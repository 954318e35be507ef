/*
 * Handles the login screen's network and SDK work. The view object built by createLoginCallback
 * sends password logins, Facebook logins and version checks, stores their results in UserSession
 * and reports back through presenter.getViewCallback(). Every view object it creates shares this
 * module's disposables and callbackManager, so login and version-check requests made through any
 * of them are cancelled together in onDestroy. After a successful non-tourist login,
 * fetchPushToken asks Firebase for the instance token and onPushTokenFetched uploads it. Facebook
 * results arrive only if the host forwards its activity results to onActivityResult after
 * startFacebookLogin has created callbackManager.
 */
package com.taldanex.joos.business.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.common.ConnectionResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.my.commonlib.app.AppHolder;
import com.my.commonlib.mvp.BaseModule;
import app.util.AppUtils;
import app.util.Logger;
import app.api.ApiRequests;
import app.view.login.LoginBaseView;
import app.session.UserSession;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.model.resp.VersionResp;
import com.taldanex.joos.net.ApiObserver;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.JsonElement;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Model层逻辑处理
 */
public class LoginModule extends BaseModule<LoginPresenter, LoginBaseView> {
    /**
     * Holds the login and version-check subscriptions; once onDestroy disposes it, RxJava disposes
     * any subscription added later straight away.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Created on the first Facebook login and cleared in onDestroy; while it is null,
     * onActivityResult drops results.
     */
    public CallbackManager callbackManager;

    public LoginModule(LoginPresenter presenter) {
        super(presenter);
    }

    /**
     * Does nothing unless Google Play services report SUCCESS for the app context; otherwise the
     * token request runs asynchronously and onPushTokenFetched handles the finished task.
     */
    public void fetchPushToken() {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        Context context = AppHolder.getInstance().getContext();
        if (googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS) {
            FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(task -> onPushTokenFetched(task));
        }
    }

    /**
     * Logs and stops on a failed task; on success it posts the token under the key "pusherToken"
     * and ignores both the outcome and the subscription, so a failed upload is silent and
     * onDestroy does not cancel it.
     */
    private void onPushTokenFetched(Task<InstanceIdResult> task) {
        if (!task.isSuccessful()) {
            Logger.log("firebase", "getInstanceId failed" + task.getException());
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("pusherToken", task.getResult().getToken());
        ApiRequests.savePusherToken(map).subscribe(new ApiObserver<JsonElement>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(JsonElement resp) {
                // no ops.
            }

            @Override
            public void onError(int code, String msg) {
                // no ops.
            }
        });
    }

    /**
     * Clears the Facebook callback holder and cancels login and version-check requests still in
     * flight.
     */
    @Override
    public void onDestroy() {
        callbackManager = null;
        disposables.dispose();
    }

    /**
     * Builds a new view object on each call; it keeps no state of its own, so all shared state
     * lives in this module's fields.
     */
    public LoginBaseView createLoginCallback() {
        return new LoginBaseView() {
            @Override
            public void onSubmit(Map<String, String> map, String userType) {
                // Sends the given form map to the login endpoint; userType is not sent, only
                // stored in UserSession on success.
                ApiRequests.login(map)
                        .subscribe(new ApiObserver<LoginResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onSuccess(LoginResp resp) {
                                // The presenter may be gone by the time the response arrives, and
                                // then the result is dropped.
                                if (presenter == null) {
                                    return;
                                }
                                // Session values are written before onLoginSuccess so that
                                // anything it triggers already sees the new token, user type and
                                // isFull flag.
                                UserSession.getInstance().setAccessToken(resp.accessToken);
                                UserSession.getInstance().setUserType(userType);
                                UserSession.getInstance().setFull(resp.isFull);
                                presenter.getViewCallback().onLoginSuccess(resp);
                                // Any isTourist value other than 0 skips the push-token upload.
                                if (resp.isTourist == 0) {
                                    // 非游客, 上传 pusher token
                                    fetchPushToken();
                                }
                            }

                            @Override
                            public void onError(int code, String msg) {
                                if (presenter == null) {
                                    return;
                                }
                                presenter.getViewCallback().onLoginFailed(code, msg);
                            }
                        });
            }

            @Override
            public void startFacebookLogin(Activity activity) {
                // The manager is created once and reused, while the callback below is registered
                // again on every call against that same manager.
                if (callbackManager == null) {
                    callbackManager = CallbackManager.Factory.create();
                }
                LoginManager.getInstance().registerCallback(callbackManager,
                        new FacebookCallback<LoginResult>() {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                if (presenter == null) {
                                    return;
                                }
                                // Status 1 carries the LoginResult; cancel reports -1 and an error
                                // reports -2 with the SDK message, both with a null result.
                                presenter.getViewCallback().onFacebookLoginResult(1, "Login Success", loginResult);
                            }

                            @Override
                            public void onCancel() {
                                presenter.getViewCallback().onFacebookLoginResult(-1, "User Cancel", null);
                            }

                            @Override
                            public void onError(FacebookException error) {
                                presenter.getViewCallback().onFacebookLoginResult(-2, error.getMessage(), null);
                            }
                        });
                // Only the public_profile read permission is requested, and the outcome comes back
                // through onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile"));
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // With no manager (no Facebook login started yet, or after onDestroy) the activity
                // result is ignored.
                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }

            @Override
            public void checkForUpdate() {
                // Asks the version endpoint about the "JOOS" android release; errors are ignored.
                ApiRequests.fetchVersion("JOOS", "android").subscribe(new ApiObserver<VersionResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(VersionResp resp) {
                        // Nothing happens when the response or its maxVer is empty.
                        if (resp != null && !TextUtils.isEmpty(resp.maxVer)) {
                            try {
                                String versionName = AppUtils.getVersionName(AppHolder.getInstance().getContext());
                                // The dialog appears only when compareVersion(maxVer, current) is
                                // positive; when it is not, verified is left unchanged.
                                if (versionName != null && AppUtils.compareVersion(resp.maxVer, versionName) > 0) {
                                    String content = resp.updateContent;

                                    // For example, if compareVersion gives 1 for (maxVer, current)
                                    // and 1 for (minVer, current), the dialog is shown and
                                    // verified becomes false; if the second result is 0 or
                                    // negative, verified becomes true.
                                    boolean forceToUpdate = AppUtils.compareVersion(resp.minVer, versionName) > 0;

                                    // 保存verified信息
                                    UserSession.getInstance().setVerified(!forceToUpdate);
                                    // The dialog receives the raw version bounds rather than the
                                    // forceToUpdate flag.
                                    presenter.getViewCallback().showUpdateDialog(content, resp.maxVer, resp.minVer);
                                }
                            } catch (Exception e) {
                                // Any exception from reading the version name or comparing
                                // versions is printed and skips the rest of the check.
                                e.printStackTrace();
                            }
                        }
                    }


                    @Override
                    public void onError(int code, String msg) {
                        // no ops.
                    }
                });
            }
        };
    }

}
