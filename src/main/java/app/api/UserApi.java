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

import e.h.d.l_2;

import java.util.HashMap;
import java.util.Map;

import m.b0.o;
import m.b0.t;

public interface UserApi {

    /**
     * 验证码发送
     */
    @o("/plato/user/v3/auth/mobile/code/send")
    f.b.e_2<ApiResult<l_2>> sendVerifyCode(@m.b0.a_2 VerifyCodeReq req);

    /**
     * 验证码发送
     */
    @o("/plato/user/v2/auth/mobile/code/send")
    f.b.e_2<ApiResult<l_2>> sendVerifyCodeV2(@m.b0.a_2 VerifyCodeReqV2 req);

    /**
     * 广告图
     * /tjd/advert/v1/index/guide
     */
    @o("/tjd/advert/v1/index/guide")
    f.b.e_2<ApiResult<AdvResp>> getGuideAdvert();

    /**
     * 登录
     * /plato/user/v1/auth/login
     */
    @o("/plato/user/v1/auth/login")
    f.b.e_2<ApiResult<LoginResp>> login(@m.b0.a_2 Map<String, String> maps);

    /**
     * 删除消息
     * /tjd/user/msg/v1/delete
     */
    @o("/tjd/user/msg/v1/delete")
    f.b.e_2<ApiResult<l_2>> deleteMessage(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 设置用户邮箱地址
     */
    @o("/plato/user/v1/mail/update")
    f.b.e_2<ApiResult<String>> updateMail(@m.b0.a_2 Map<String, String> maps);

    /**
     * 获取用户未读消息数量
     */
    @o("/tjd/user/msg/v1/unread")
    f.b.e_2<ApiResult<UnreadMsgResp>> getUnreadMsgCount();

    /**
     * 注销账号
     */
    @o("/plato/user/v1/account/logoff")
    f.b.e_2<ApiResult<String>> logoffAccount();
    /**
     * 推送令牌更新
     */
    @o("/plato/user/v1/pusher/token/save")
    f.b.e_2<ApiResult<l_2>> savePusherToken(@m.b0.a_2 HashMap<String, String> maps);

    /**
     * 获取公共配置信息
     */
    @o("/config/v1/common")
    f.b.e_2<VerifyCodeTypeBean> getCommonConfig(@m.b0.a_2 Map<String, String> maps);


    /**
     * 消息列表
     */
    @o("/tjd/user/msg/v1/list")
    f.b.e_2<ApiResult<MsgListResp>> listMessages(@m.b0.a_2 HashMap<String, Integer> maps);

    /**
     * 消息已读
     * /tjd/user/msg/v1/read
     */
    @o("/tjd/user/msg/v1/read")
    f.b.e_2<ApiResult<l_2>> markMessageRead(@m.b0.a_2 HashMap<String, Object> maps);

    /**
     * 获取APP端配置信息
     */
    @m.b0.f_2("/taichi/common/config/JOOS_BUSINESS_INFO")
    f.b.e_2<ApiResult<BusinessInfo>> getBusinessInfo();

    /**
     * 更新用户信息
     */
    @o("/plato/user/v1/info/update")
    f.b.e_2<ApiResult<l_2>> updateUserInfo(@m.b0.a_2 Map<String, String> maps);

    /**
     * 获取用户信息
     */
    @m.b0.f_2("/plato/user/v1/info/userinfo")
    f.b.e_2<ApiResult<UserInfoResp>> getUserInfo();

    /**
     * 校验是否可以注销
     */
    @m.b0.f_2("/plato/user/v1/info/logoff")
    f.b.e_2<ApiResult<l_2>> checkLogoff();

    /**
     * 发送邮箱验证码
     */
    @o("/plato/user/v1/mail/sendCaptcha")
    f.b.e_2<ApiResult<String>> sendMailCaptcha(@t("mail") String mail);

    /**
     * get app version
     */
    @m.b0.f_2("/sys/app/v1/version")
    f.b.e_2<ApiResult<VersionResp>> getAppVersion(@t("appCode") String appCode, @t("platform") String platform);

    /**
     * 绑定海外用户手机号
     * 跨境用户手机号绑定接口
     */
    @o("/plato/user/v1/info/mobile/overseas/bind")
    f.b.e_2<ApiResult<String>> bindOverseasMobile(@m.b0.a_2 Map<String, String> maps);
    /**
     *  生成图形验证码
     */
    @o("/image/captcha/generate")
    f.b.e_2<ApiResult<String>> generateCaptcha(@m.b0.a_2 Map<String, String> maps);
}
