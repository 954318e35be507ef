package app.api;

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

import e.h.d.l_2;

import java.util.HashMap;
import java.util.Map;

public final class ApiRequests {

    public static f.b.e_2<ApiResult<l_2>> deleteJsonForm(HashMap<String, Object> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .deleteMessage(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> postForm(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .bindOverseasMobile(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> putForm(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .generateCaptcha(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<AdvResp>> fetchAdv() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getGuideAdvert()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<BusinessInfo>> fetchBusinessInfo() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getBusinessInfo()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<MsgListResp>> fetchMsgList(HashMap<String, Integer> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .listMessages(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<UnreadMsgResp>> fetchUnreadMsg() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getUnreadMsgCount()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<UserInfoResp>> fetchUserInfo() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getUserInfo()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<VerifyCodeTypeBean> fetchVerifyCodeType(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getCommonConfig(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<VersionResp>> fetchVersion(String packageName, String channel) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .getAppVersion(packageName, channel)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<LoginResp>> login(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .login(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> logout() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .logoffAccount()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> patchJsonForm(HashMap<String, Object> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .markMessageRead(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> fetchByKey(String key) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendMailCaptcha(key)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> sendVerifyCode(VerifyCodeReq params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendVerifyCode(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> sendVerifyCodeV2(VerifyCodeReqV2 params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .sendVerifyCodeV2(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> fetchLoginState() {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .checkLogoff()
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> patchForm(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .updateMail(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> fetchWithMap(HashMap<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .savePusherToken(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<l_2>> fetchWithMapParams(Map<String, String> params) {
        return ApiClient.getInstance()
                .create(UserApi.class)
                .updateUserInfo(params)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }
}
