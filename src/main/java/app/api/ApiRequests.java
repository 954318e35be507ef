/*
 * Wraps each user-account endpoint of UserApi in a static call that returns a ready-to-subscribe
 * RxJava Observable. Every method follows the same path: take the ApiClient singleton, build a
 * UserApi from it, invoke the matching endpoint with the caller's arguments, and add two
 * schedulers. subscribeOn(Schedulers.io()) runs the request work off the main thread.
 * observeOn(AndroidSchedulers.mainThread()) delivers onNext and onError to the subscriber on the
 * Android main thread, where views may be touched. The class holds no state of its own; callers
 * own the subscription and its disposal.
 */
package app.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.taldanex.joos.model.bean.BusinessInfo;
import com.taldanex.joos.model.bean.VerifyCodeTypeBean;
import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.AdvResp;
import com.taldanex.joos.model.resp.LoginResp;
import com.taldanex.joos.model.resp.MsgListResp;
import com.taldanex.joos.model.resp.UnreadMsgResp;
import com.taldanex.joos.model.resp.UserInfoResp;
import com.taldanex.joos.model.resp.VersionResp;
import com.taldanex.joos.net.ApiResult;

import app.net.ApiClient;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has only static methods. A new endpoint repeats the same create, call, subscribeOn and
 * observeOn chain; leaving out observeOn would no longer guarantee that results arrive on the main
 * thread.
 */
public final class ApiRequests {

    /**
     * The params map is passed through unchanged. The reply stays a raw JsonElement inside
     * ApiResult, so callers parse any payload themselves.
     */
    public static Observable<ApiResult<JsonElement>> deleteMessage(HashMap<String, Object> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .deleteMessage(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The reply body comes back as a String inside ApiResult; the keys expected in params are
     * decided by the UserApi endpoint.
     */
    public static Observable<ApiResult<String>> bindOverseasMobile(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .bindOverseasMobile(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<String>> generateCaptcha(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .generateCaptcha(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This calls the UserApi method getGuideAdvert, so search for that name, not fetchAdv, when
     * tracing the endpoint.
     */
    public static Observable<ApiResult<AdvResp>> fetchAdv() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getGuideAdvert()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<BusinessInfo>> fetchBusinessInfo() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getBusinessInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike the other map-taking calls, these params hold Integer values, which matches the
     * listMessages endpoint signature.
     */
    public static Observable<ApiResult<MsgListResp>> fetchMsgList(HashMap<String, Integer> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .listMessages(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<UnreadMsgResp>> fetchUnreadMsg() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getUnreadMsgCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<UserInfoResp>> fetchUserInfo() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This is the only call here whose Observable emits the bean itself rather than an ApiResult
     * wrapper. Callers cannot reuse the ApiResult handling that the other calls share.
     */
    public static Observable<VerifyCodeTypeBean> fetchVerifyCodeType(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getCommonConfig(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * packageName and channel are forwarded to getAppVersion as two separate arguments, not packed
     * into a map.
     */
    public static Observable<ApiResult<VersionResp>> fetchVersion(String packageName, String channel) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getAppVersion(packageName, channel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<LoginResp>> login(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .login(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<String>> logoffAccount() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .logoffAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<JsonElement>> markMessageRead(HashMap<String, Object> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .markMessageRead(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The address is the only argument to sendMailCaptcha, and no format check happens on this
     * side.
     */
    public static Observable<ApiResult<String>> sendMailCaptcha(String mail) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendMailCaptcha(mail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * sendVerifyCode and sendVerifyCodeV2 take different request bodies, VerifyCodeReq and
     * VerifyCodeReqV2, and call separate UserApi methods. Both return JsonElement.
     */
    public static Observable<ApiResult<JsonElement>> sendVerifyCode(VerifyCodeReq params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<JsonElement>> sendVerifyCodeV2(VerifyCodeReqV2 params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendVerifyCodeV2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<JsonElement>> checkLogoff() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .checkLogoff()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<String>> updateMail(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .updateMail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The map goes straight to savePusherToken with no filtering of empty values.
     */
    public static Observable<ApiResult<JsonElement>> savePusherToken(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .savePusherToken(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<ApiResult<JsonElement>> updateUserInfo(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .updateUserInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
