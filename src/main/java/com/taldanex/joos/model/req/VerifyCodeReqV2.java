/*
 * Request body with client type, captcha, numeric currentKey, nonce, mobile and internationalCode.
 */
package com.taldanex.joos.model.req;

public class VerifyCodeReqV2 {

    public String clientTypeEnum;
    public String captcha;
    public long currentKey;
    public String nonce;
    public String mobile;
    public String internationalCode;
}
