package app.view.login.callback;

import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;

import java.util.Map;

public interface VerifyCodeFullView {

    void onVerifyRequest(VerifyCodeReq params);

    void onVerifyRequestV2(VerifyCodeReqV2 params);

    void onRetryParams(Map<String, String> params);

    void onCancel();

    void onLoginSuccess(LoginResp response);

    void onParamsReady(Map<String, String> params);

    void showError(int code, String message);

    void showMessage(String message);

    void showCode(int count, String key);

    void showResult(boolean success, String title);

    void showTitle(String title);

}
