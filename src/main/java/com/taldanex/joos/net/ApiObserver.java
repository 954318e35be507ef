/*
 * Base RxJava observer for API calls that turns each ApiResult or thrown error into a call of
 * onSuccess with a parsed bean or onFailure with a code and message. The bean type is found by
 * reflection on the subclass's generic superclass, then ApiResult.getResultBean parses data into
 * it with Gson. A login-expired result calls neither; it clears the session and opens
 * LoginActivity. Failures may also show a message on the top activity, and dispose cancels the
 * Disposable stored by onSubscribe, running at ON_DESTROY when a LifecycleOwner was passed in.
 */
package com.taldanex.joos.net;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.my.commonlib.app.AppHolder;
import app.util.Logger;
import app.util.NetworkUtils;
import app.session.UserSession;
import app.station.status.StationStatus;

import com.my.commonlib.base.activity.BaseActivity;
import com.taldanex.joos.business.login.LoginActivity;

import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;

import retrofit2.HttpException;

/**
 * 数据请求结果监听器
 */
public abstract class ApiObserver<T> implements Observer<ApiResult<T>>, LifecycleObserver {
    /**
     * NO_NETWORK_CODE, the 600xx codes and 80000 are produced on the client in onNext and onError,
     * while LOGIN_EXPIRED_CODE and SILENT_ERROR_CODE are compared against ApiResult.code.
     */
    public static int NO_NETWORK_CODE = -1;
    public static int PARSE_ERROR_CODE = 60001; //数据解析错误
    public static int CONNECT_ERROR_CODE = 60002; //网络未连接
    public static int TIMEOUT_CODE = 60004;     //网络超时
    public static int NULL_RESULT_CODE = 60005; //空的结果
    public static int UNKNOWN_ERROR_CODE = 80000;   //未知错误
    public static int LOGIN_EXPIRED_CODE = 1004;    //登录失效
    public static int SILENT_ERROR_CODE = 200029; //无结果弹框
    public static int CODE_RENTAL_EXPIRED = 3005001; //租赁过期


    /**
     * Not filled in this class; onNext reads its NULL_RESULT_CODE entry for a null result, so it
     * needs a value by then, and a missing key just passes a null message.
     */
    public static HashMap<Integer, String> ERROR_MESSAGES;

    public Disposable disposable;
    /**
     * Gates the login-expired toast and the failure snackbar in onNext only; onError shows its
     * snackbar whatever this is.
     */
    public boolean showToast = true;

    public abstract void onSuccess(T t);

    /**
     * Failures (the codes above or the backend's) arrive here; subclasses override this or onError(int, String).
     */
    public void onFailure(int code, String message) {
        onError(code, message);
    }

    public void onError(int code, String message) {
    }

    public ApiObserver() {
    }

    public ApiObserver(boolean showToast) {
        this.showToast = showToast;
    }

    public ApiObserver(LifecycleOwner owner) {
        owner.getLifecycle().addObserver(this);
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void dispose() {
        Logger.trace("ApiObserver", "dispose");
        // disposable is null until onSubscribe runs, so an earlier dispose does nothing.
        if (disposable != null)
            disposable.dispose();
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(ApiResult<T> result) {
        if (result == null) {
            onFailure(NULL_RESULT_CODE, ERROR_MESSAGES.get(NULL_RESULT_CODE));
            return;
        }

        // A null type or a null parse result still calls onSuccess, so subclasses must accept a
        // null argument.
        if (result.success) {
            // For an anonymous new ApiObserver<UserInfoResp>() {...} the type found is
            // UserInfoResp.
            Type type = resolveResultType(this);
            if (type != null) {
                onSuccess(result.getResultBean(type));
            } else {
                onSuccess(null);
            }
        } else {
            // This branch never calls onFailure, so subclass handlers do not see code 1004.
            if (result.code == LOGIN_EXPIRED_CODE) {
                if (showToast && !TextUtils.isEmpty(result.msg)) {
                    Toast toast = Toast.makeText(AppHolder.getInstance().getContext(), result.msg, Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                //清除登录信息
                UserSession.getInstance().clearLogin();

                //启动登录
                Activity topActivity = AppHolder.getInstance().getTopActivity();
                // Skipping when LoginActivity is already on top avoids opening a second one;
                // finishAffinity closes the top activity and those below it with the same
                // affinity, so Back cannot return to them.
                if (topActivity != null && !(topActivity instanceof LoginActivity)) {
                    Intent intent = new Intent(topActivity, LoginActivity.class);
                    topActivity.startActivity(intent);
                    topActivity.finishAffinity();
                }
            } else {
                // onFailure runs first; the snackbar is skipped for SILENT_ERROR_CODE, a station in disinfection,
                // empty messages, or showToast false.
                onFailure(result.code, result.msg);
                if (showToast && result.code != SILENT_ERROR_CODE && !TextUtils.isEmpty(result.msg) && result.code != StationStatus.DISINFECTION.code) {
                    Activity topActivity = AppHolder.getInstance().getTopActivity();
                    if (topActivity instanceof BaseActivity && !topActivity.isFinishing()) {
                        ((BaseActivity) topActivity).showSnackbarText(result.msg);
                    }
                }
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof UnknownHostException) {
            Activity topActivity = AppHolder.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity && !topActivity.isFinishing()) {
                // A host lookup failure shows the no-network snackbar when the device has no
                // connection, otherwise the exception's message; onFailure gets NO_NETWORK_CODE
                // either way.
                if (!NetworkUtils.isNetworkConnected(topActivity)) {
                    ((BaseActivity) topActivity).showNetworkUnavailableSnackbar();
                } else {
                    ((BaseActivity) topActivity).showSnackbarText(e.getMessage());
                }
            }
            onFailure(NO_NETWORK_CODE, e.getMessage());
        } else {
            Activity topActivity = AppHolder.getInstance().getTopActivity();
            if (topActivity instanceof BaseActivity && !topActivity.isFinishing()) {
                ((BaseActivity) topActivity).showSnackbarText(e.getMessage());
            }
            if (e instanceof HttpException) {
                HttpException httpException = (HttpException) e;
                // The HTTP status, such as 404 or 500, is passed as the code with its reason
                // message.
                onFailure(httpException.code(), httpException.message());
            } else if (e instanceof ConnectException) {
                onFailure(CONNECT_ERROR_CODE, e.getMessage());
            } else if (e instanceof SocketTimeoutException) {
                onFailure(TIMEOUT_CODE, e.getMessage());
            } else if (e instanceof JsonParseException) {
                onFailure(PARSE_ERROR_CODE, e.getMessage());
            } else {
                onFailure(UNKNOWN_ERROR_CODE, e.getMessage());
            }
        }
    }

    /**
     * Reads the first type argument of o's direct superclass: for class A extends ApiObserver<B>
     * it returns B, but for class C extends A the superclass is a plain Class, the cast throws
     * ClassCastException, and null is returned, so onSuccess gets null.
     */
    public final Type resolveResultType(Object o) {
        try {
            Type genType = o.getClass().getGenericSuperclass();
            Type[] params = ((ParameterizedType) genType).getActualTypeArguments();
            return params[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
