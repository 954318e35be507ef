/*
 * Retrofit declarations for account and app-level endpoints: verification codes, login, profile
 * and mail updates, messages, push token saving, account logoff, configuration, version lookup and
 * captcha generation. Requests carry a typed request object, a map, query parameters or nothing at
 * all. Each returned Observable is cold, so a call is made only when subscribed. getCommonConfig
 * returns its bean unwrapped, so its response body must match VerifyCodeTypeBean directly; every
 * other method wraps its payload in ApiResult.
 */
package app.api;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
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

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The two code-sending methods differ in path and body class: sendVerifyCode posts VerifyCodeReq
 * to the v3 path, and sendVerifyCodeV2 posts VerifyCodeReqV2 to the v2 path. getGuideAdvert,
 * getUnreadMsgCount, logoffAccount, getBusinessInfo, getUserInfo and checkLogoff send no
 * arguments. listMessages accepts only Integer map values. sendMailCaptcha and getAppVersion pass
 * their values as query parameters, and Retrofit leaves any null one out of the URL.
 */
public interface UserApi {

    /**
     * 验证码发送
     */
    @POST("/plato/user/v3/auth/mobile/code/send")
    Observable<ApiResult<JsonElement>> sendVerifyCode(@Body VerifyCodeReq req);

    /**
     * 验证码发送
     */
    @POST("/plato/user/v2/auth/mobile/code/send")
    Observable<ApiResult<JsonElement>> sendVerifyCodeV2(@Body VerifyCodeReqV2 req);

    /**
     * 广告图
     * /tjd/advert/v1/index/guide
     */
    @POST("/tjd/advert/v1/index/guide")
    Observable<ApiResult<AdvResp>> getGuideAdvert();

    /**
     * 登录
     * /plato/user/v1/auth/login
     */
    @POST("/plato/user/v1/auth/login")
    Observable<ApiResult<LoginResp>> login(@Body Map<String, String> maps);

    /**
     * 删除消息
     * /tjd/user/msg/v1/delete
     */
    @POST("/tjd/user/msg/v1/delete")
    Observable<ApiResult<JsonElement>> deleteMessage(@Body HashMap<String, Object> maps);

    /**
     * 设置用户邮箱地址
     */
    @POST("/plato/user/v1/mail/update")
    Observable<ApiResult<String>> updateMail(@Body Map<String, String> maps);

    /**
     * 获取用户未读消息数量
     */
    @POST("/tjd/user/msg/v1/unread")
    Observable<ApiResult<UnreadMsgResp>> getUnreadMsgCount();

    /**
     * 注销账号
     */
    @POST("/plato/user/v1/account/logoff")
    Observable<ApiResult<String>> logoffAccount();
    /**
     * 推送令牌更新
     */
    @POST("/plato/user/v1/pusher/token/save")
    Observable<ApiResult<JsonElement>> savePusherToken(@Body Map<String, String> maps);

    /**
     * 获取公共配置信息
     */
    @POST("/config/v1/common")
    Observable<VerifyCodeTypeBean> getCommonConfig(@Body Map<String, String> maps);


    /**
     * 消息列表
     */
    @POST("/tjd/user/msg/v1/list")
    Observable<ApiResult<MsgListResp>> listMessages(@Body HashMap<String, Integer> maps);

    /**
     * 消息已读
     * /tjd/user/msg/v1/read
     */
    @POST("/tjd/user/msg/v1/read")
    Observable<ApiResult<JsonElement>> markMessageRead(@Body HashMap<String, Object> maps);

    /**
     * 获取APP端配置信息
     */
    @GET("/taichi/common/config/JOOS_BUSINESS_INFO")
    Observable<ApiResult<BusinessInfo>> getBusinessInfo();

    /**
     * 更新用户信息
     */
    @POST("/plato/user/v1/info/update")
    Observable<ApiResult<JsonElement>> updateUserInfo(@Body Map<String, String> maps);

    /**
     * 获取用户信息
     */
    @GET("/plato/user/v1/info/userinfo")
    Observable<ApiResult<UserInfoResp>> getUserInfo();

    /**
     * 校验是否可以注销
     */
    @GET("/plato/user/v1/info/logoff")
    Observable<ApiResult<JsonElement>> checkLogoff();

    /**
     * 发送邮箱验证码
     */
    @POST("/plato/user/v1/mail/sendCaptcha")
    Observable<ApiResult<String>> sendMailCaptcha(@Query("mail") String mail);

    /**
     * get app version
     */
    @GET("/sys/app/v1/version")
    Observable<ApiResult<VersionResp>> getAppVersion(@Query("appCode") String appCode, @Query("platform") String platform);

    /**
     * 绑定海外用户手机号
     * 跨境用户手机号绑定接口
     */
    @POST("/plato/user/v1/info/mobile/overseas/bind")
    Observable<ApiResult<String>> bindOverseasMobile(@Body Map<String, String> maps);
    /**
     *  生成图形验证码
     */
    @POST("/image/captcha/generate")
    Observable<ApiResult<String>> generateCaptcha(@Body Map<String, String> maps);
}
