package app.view.login.callback;

import com.taldanex.joos.model.req.VerifyCodeReq;
import com.taldanex.joos.model.req.VerifyCodeReqV2;

import java.util.Map;

public interface VerifyCodeCallback {

    void onParamsReady(Map<String, String> params);

    void onVerifyRequest(VerifyCodeReq request);

    void onVerifyRequestV2(VerifyCodeReqV2 request);

    void onRetryParams(Map<String, String> params);

    void onCancel();

}
