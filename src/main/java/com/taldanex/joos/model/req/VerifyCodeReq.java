/*
 * Request body carrying validate, mobile and internationalCode strings.
 */
package com.taldanex.joos.model.req;

public class VerifyCodeReq {

    public String validate;
    public String mobile;
    public String internationalCode;
}
