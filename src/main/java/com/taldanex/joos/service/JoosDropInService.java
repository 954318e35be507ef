package com.taldanex.joos.service;

import android.content.Intent;
import android.os.IBinder;

import app.session.UserSession;
import app.net.HeaderInterceptor;
import app.common.core.pay.PaymentFlowManager;

import com.adyen.checkout.dropin.service.DropInService;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.net.ApiObserver;

import e.a.a.h.i.c;

import j.a0;
import j.b0;
import j.c0;
import j.e_2;
import j.w;
import j.y;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JoosDropInService extends DropInService {
    public static final w jsonMediaType = w.e("application/json");

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public c e(JSONObject paymentComponentData) {
        // Pick the request for the current payment flow
        e_2 call = null;
        boolean isOrder = false;
        if (PaymentFlowManager.getInstance().isBindCard()) {
            call = buildBindCardCall(paymentComponentData);
        } else {
            if (PaymentFlowManager.getInstance().isPayOrder()) {
                isOrder = true;
                call = buildOrderCall(paymentComponentData);
            } else if (PaymentFlowManager.getInstance().isPaySubmit()) {
                call = buildPaySubmitCall(paymentComponentData);
            }
        }
        return parseResult(call, isOrder);
    }

    @Override
    public c d(JSONObject actionComponentData) {
        return new c.c_2("Authorised");
    }

    public final c parseResult(e_2 call, boolean isOrder) {
        if (call == null) {
            return new c.b_2("IOException", "", false);
        }

        try {
            c0 response = call.execute();
            if (response.y()) {
                String bizData = response.a().r();
                JSONObject bizDataObj = new JSONObject(bizData);
                JSONObject dataObj = bizDataObj.optJSONObject("data");
                String data = bizDataObj.optString("data");
                boolean success = bizDataObj.optBoolean("success");
                if (success) {
                    if ("SUCCESS".equals(data)) {
                        return new c.c_2("Authorised");
                    } else if (dataObj != null) {
                        if (dataObj.has("action")) {
                            String action = dataObj.get("action").toString();
                            return new c.a_2(action);
                        } else {
                            String result = "UNKNOW ERROR";
                            if (dataObj.has("resultCode")) {
                                result = dataObj.get("resultCode").toString();
                            }
                            return new c.c_2(result);
                        }
                    }
                } else {
                    String subCode = bizDataObj.optString("code");
                    if (isOrder && "200037".equals(subCode)) {
                        return new c.c_2("Authorised");
                    } else if ("002455".equals(subCode)) {
                        return new c.b_2("IOException", "", false);
                    } else if ("2004002".equals(subCode)) {
                        return new c.c_2("TimeOut");
                    } else if (String.valueOf(ApiObserver.CODE_RENTAL_EXPIRED).equals(subCode)) {
                        return new c.c_2("RentalExpired");
                    }
                }
                return new c.c_2("UNKNOW ERROR");
            } else {
                return new c.b_2("IOException", "", false);
            }
        } catch (IOException e) {
            return new c.b_2("IOException", "", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return new c.b_2("JSONException", "", false);
        }
    }

    public final e_2 buildPaySubmitCall(JSONObject paymentComponentData) {
        if (paymentComponentData == null) {
            return null;
        }
        JSONObject input = new JSONObject();
        try {
            String type = "14";
            if (ScanManager.rentalScanResp != null) {
                if (ScanManager.rentalScanResp.orderInfo != null) {
                    input.put("orderNo", ScanManager.rentalScanResp.orderInfo.preOrderNo);
                }
            }
            if (ScanManager.rentalCostResp != null) {
                input.put("deviceNo", ScanManager.rentalCostResp.getDeviceNo());
            }
            JSONObject payment = paymentComponentData.optJSONObject("paymentMethod");
            if (payment != null) {
                String realtype = payment.optString("type");
                if ("googlepay".equals(realtype) || "paywithgoogle".equals(realtype)) {
                    type = "13";
                    input.put("token", payment.opt("googlePayToken"));
                } else {
                    input.put("encryptedCardNumber", payment.opt("encryptedCardNumber"));
                    input.put("encryptedExpiryMonth", payment.opt("encryptedExpiryMonth"));
                    input.put("encryptedExpiryYear", payment.opt("encryptedExpiryYear"));
                    input.put("encryptedSecurityCode", payment.opt("encryptedSecurityCode"));
                }
            }
            input.put("cardChannel", type);
            input.put("returnUrl", "");
            input.put("sdkVersion", "");
            input.put("userDeviceType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendRequest(input, "/tjd/order/v2/paySubmit");
    }

    public final e_2 buildBindCardCall(JSONObject paymentComponentData) {
        if (paymentComponentData == null) {
            return null;
        }
        JSONObject input = new JSONObject();
        try {
            String currency;

            String countryCode = UserSession.getInstance().getCurrentCurrency();
            if ("GB".equals(countryCode)) {
                currency = "GBP";
            } else {
                currency = "EUR";
            }
            int amount = 0;
            JSONObject amountObj = paymentComponentData.optJSONObject("amount");
            if (amountObj != null) {
                amount = amountObj.optInt("value");
            }
            String type = "14";
            input.put("countryCode", countryCode);
            input.put("currency", currency);
            JSONObject payment = paymentComponentData.optJSONObject("paymentMethod");
            if (payment != null) {
                String realtype = payment.optString("type");
                if ("googlepay".equals(realtype) || "paywithgoogle".equals(realtype)) {
                    type = "13";
                    input.put("token", payment.opt("googlePayToken"));
                } else {
                    input.put("encryptedCardNumber", payment.opt("encryptedCardNumber"));
                    input.put("encryptedExpiryMonth", payment.opt("encryptedExpiryMonth"));
                    input.put("encryptedExpiryYear", payment.opt("encryptedExpiryYear"));
                    input.put("encryptedSecurityCode", payment.opt("encryptedSecurityCode"));
                }
            }
            input.put("cardChannel", type);
            input.put("payAmount", amount);
            input.put("returnUrl", "");
            input.put("sdkVersion", "");
            input.put("userDeviceType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendRequest(input, "/tjd/card/v2/bind");
    }

    public final e_2 buildOrderCall(JSONObject paymentComponentData) {
        if (paymentComponentData == null) {
            return null;
        }
        JSONObject input = new JSONObject();
        try {
            String currency;

            String countryCode = UserSession.getInstance().getCurrentCurrency();
            if ("GB".equals(countryCode)) {
                currency = "GBP";
            } else {
                currency = "EUR";
            }
            String orderNo = PaymentFlowManager.getInstance().getOrderNo();
            String type = "14";
            input.put("countryCode", countryCode);
            input.put("currency", currency);
            JSONObject payment = paymentComponentData.optJSONObject("paymentMethod");
            if (payment != null) {
                String realtype = payment.optString("type");
                if ("googlepay".equals(realtype) || "paywithgoogle".equals(realtype)) {
                    type = "13";
                    input.put("token", payment.opt("googlePayToken"));
                } else {
                    input.put("encryptedCardNumber", payment.opt("encryptedCardNumber"));
                    input.put("encryptedExpiryMonth", payment.opt("encryptedExpiryMonth"));
                    input.put("encryptedExpiryYear", payment.opt("encryptedExpiryYear"));
                    input.put("encryptedSecurityCode", payment.opt("encryptedSecurityCode"));
                }
            }
            input.put("cardChannel", type);
            input.put("orderNo", orderNo);
            input.put("returnUrl", "");
            input.put("sdkVersion", "");
            input.put("userDeviceType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sendRequest(input, "/tjd/pay/v2/order");
    }

    public final e_2 sendRequest(JSONObject input, String url) {

        y client = new y.a_2()
                .I(true)
                .d(25, TimeUnit.SECONDS)
                .H(25, TimeUnit.SECONDS)
                .a(new HeaderInterceptor())
                .b();

        b0 requestBody = b0.c(input.toString(), jsonMediaType);

        a0 request = new a0.a_2()
                .h("https://w-eu.backend.example" + url)
                .e(requestBody)
                .a();

        return client.b(request);
    }
}
