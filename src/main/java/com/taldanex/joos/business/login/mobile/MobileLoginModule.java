package com.taldanex.joos.business.login.mobile;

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
import app.common.base.context.AppHolder;
import app.common.base.log.Logger;
import app.common.base.mvp.BaseModule;

import e.h.a.d.r.l_2;
import e.h.d.f_2;

import f.b.g_2;
import f.b.k.b_2;

import java.util.HashMap;
import java.util.Map;

public class MobileLoginModule extends BaseModule<MobileLoginPresenter, VerifyCodeCallback> {

    public f.b.k.a_2 disposables = new f.b.k.a_2();

    public MobileLoginModule(MobileLoginPresenter presenter) {
        super(presenter);
    }

    public VerifyCodeCallback createLoginCallbacks() {
        return new VerifyCodeCallback() {
            @Override
            public void onParamsReady(Map<String, String> params) {
                ApiRequests.login(params).a(new ApiObserver<LoginResp>() {
                    @Override
                    public void e(b_2 disposable) {
                        disposables.b(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showError(code, msg);
                    }

                    @Override
                    public void onSuccess(LoginResp resp) {
                        if (presenter == null) return;
                        UserSession.getInstance().setAccessToken(resp.accessToken);
                        UserSession.getInstance().setUserType(
                                (UserSession.getInstance().isLoggedIn() ? LoginType.MOBILE_INSTANT : LoginType.MOBILE_ANDROID).getType()
                        );
                        UserSession.getInstance().setFull(resp.isFull);
                        presenter.createViewCallbacks().onLoginSuccess(resp);
                        refreshPusherToken();
                    }
                });
            }

            @Override
            public void onRetryParams(Map<String, String> params) {
                ApiRequests.postForm(params).a(new ApiObserver<String>() {
                    @Override
                    public void e(b_2 disposable) {
                        disposables.b(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showCode(code, msg);
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (presenter == null) return;
                        UserSession.getInstance().setAccessToken(s);
                        presenter.createViewCallbacks().showTitle(s);
                        refreshPusherToken();
                    }
                });
            }

            @Override
            public void onCancel() {
                HashMap map = new HashMap();
                ApiRequests.fetchVerifyCodeType(map).a(new g_2<VerifyCodeTypeBean>() {
                    @Override
                    public void e(b_2 disposable) {
                        disposables.b(disposable);
                    }

                    @Override
                    public void b(VerifyCodeTypeBean verifyCodeTypeBean) {
                        if (presenter == null) return;

                        // Fall back to the "NE" captcha channel when none is returned
                        if (verifyCodeTypeBean == null || !verifyCodeTypeBean.isSuccess() || verifyCodeTypeBean.getData() == null
                                || TextUtils.isEmpty(verifyCodeTypeBean.getData().getCaptchaChannel())) {
                            presenter.createViewCallbacks().showMessage("NE");
                        } else {
                            presenter.createViewCallbacks().showMessage(verifyCodeTypeBean.getData().getCaptchaChannel());
                        }
                    }

                    @Override
                    public void g(Throwable e) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showMessage("NE");
                    }

                    @Override
                    public void a() {
                    }

                });
            }

            @Override
            public void onVerifyRequest(VerifyCodeReq req) {
                if (!TextUtils.isEmpty(req.mobile)) {
                    // Sign the request JSON together with a salt built around the mobile number
                    f_2 fsonUtil = new f_2();
                    String json = fsonUtil.s(req);
                    String mob;
                    if (req.mobile.length() <= 6) {
                        mob = "si" + req.mobile+"uok" + "ok";
                    } else {
                        mob = "si" + req.mobile.substring(0, 5) + "uok" + req.mobile.substring(5) + "k";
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
                ApiRequests.sendVerifyCode(req).a(new ApiObserver<e.h.d.l_2>() {
                    @Override
                    public void e(b_2 disposable) {
                        disposables.b(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showResult(false, msg);
                    }

                    @Override
                    public void onSuccess(e.h.d.l_2 resp) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showResult(true, null);
                    }
                });
            }

            @Override
            public void onVerifyRequestV2(VerifyCodeReqV2 verifyCodeReqV2) {
                if (!TextUtils.isEmpty(verifyCodeReqV2.mobile)) {
                    // Sign the request JSON together with a salt built around the mobile number
                    f_2 fsonUtil = new f_2();
                    String json = fsonUtil.s(verifyCodeReqV2);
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
                ApiRequests.sendVerifyCodeV2(verifyCodeReqV2).a(new ApiObserver<e.h.d.l_2>() {
                    @Override
                    public void e(b_2 disposable) {
                        disposables.b(disposable);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showResult(false, msg);
                    }

                    @Override
                    public void onSuccess(e.h.d.l_2 baseResp) {
                        if (presenter == null) return;
                        presenter.createViewCallbacks().showResult(true, null);
                    }
                });
            }
        };
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        presenter = null;
    }

    public void refreshPusherToken() {
        // 0 means Google Play services are available
        int google = e.h.a.d.e.c.o().g(AppHolder.getInstance().getContext());
        if (google == 0) {
            l_2<e.h.c.r.l_2> instanceId = FirebaseInstanceId.i().j();
            instanceId.c(task -> uploadPusherToken(task));
        }
    }


    private void uploadPusherToken(l_2<e.h.c.r.l_2> task) {
        if (!task.r()) {
            Logger.log("firebase", "getInstanceId failed" + task.m());
            return;
        }
        String token = task.n().a();
        HashMap<String, String> parameter = new HashMap<>();
        parameter.put("pusherToken", token);
        ApiRequests.fetchWithMap(parameter).a(new ApiObserver<e.h.d.l_2>() {
            @Override
            public void e(b_2 disposable) {
            }


            @Override
            public void onSuccess(e.h.d.l_2 data) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }


}
