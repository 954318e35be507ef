package app.view.login.callback;

import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;
import com.taldanex.joos.model.resp.LoginResp;

public interface VerifyCodeSimpleView {

    void onVerifyRequest(VerifyCodeReq params);

    void onVerifyRequestV2(VerifyCodeReqV2 params);

    void onLoginSuccess(LoginResp response);

    void showError(int code, String message);

    void showMessage(String message);
    
    void showCode(int count, String key);

    void showResult(boolean success, String title);

    void showTitle(String title);

}
