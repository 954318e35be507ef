/*
 * Sends the payment data collected by the Drop-in UI to the app's own backend and turns the
 * backend's JSON reply into a DropInServiceResult. makePaymentsCall reads PaymentFlowManager to
 * pick one of three request builders: card binding, order payment or pay-submit. The chosen
 * builder fills a JSON body and hands it to sendRequest, which only prepares an OkHttp Call.
 * parseResult then executes that Call synchronously and maps the reply's success, data and code
 * fields to Finished, Action or Error. Null payment data, or no matching flow, produces a null
 * Call, which parseResult reports as an Error.
 */
package com.taldanex.joos.service;

import android.content.Intent;
import android.os.IBinder;

import app.session.UserSession;
import app.net.ApiClient;
import app.net.HeaderInterceptor;
import app.common.core.pay.PaymentFlowManager;

import com.adyen.checkout.dropin.service.DropInService;
import com.taldanex.joos.manager.sacn.ScanManager;
import com.taldanex.joos.net.ApiObserver;

import com.adyen.checkout.dropin.service.DropInServiceResult;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class JoosDropInService extends DropInService {
    /**
     * Content type of every request body built in sendRequest.
     */
    public static final MediaType jsonMediaType = MediaType.get("application/json");

    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public DropInServiceResult makePaymentsCall(JSONObject paymentComponentData) {
        // Pick the request for the current payment flow
        Call call = null;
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
    public DropInServiceResult makeDetailsCall(JSONObject actionComponentData) {
        // Every details submission is reported as authorised without contacting the backend.
        return new DropInServiceResult.Finished("Authorised");
    }

    /**
     * Blocks in execute until a reply arrives or the 25-second timeouts set in sendRequest expire.
     * For example, {"success":true,"data":"SUCCESS"} gives Finished("Authorised"), and
     * {"success":true,"data":{"action":{...}}} gives Action with that action object as a JSON
     * string.
     */
    public final DropInServiceResult parseResult(Call call, boolean isOrder) {
        if (call == null) {
            return new DropInServiceResult.Error("IOException", "", false);
        }

        try {
            Response response = call.execute();
            if (response.isSuccessful()) {
                String bizData = response.body().string();
                JSONObject bizDataObj = new JSONObject(bizData);
                // data is read twice: as an object for action or resultCode, and as a string for
                // the "SUCCESS" marker; optString turns an object into its JSON text, so the
                // marker matches only a plain string.
                JSONObject dataObj = bizDataObj.optJSONObject("data");
                String data = bizDataObj.optString("data");
                boolean success = bizDataObj.optBoolean("success");
                if (success) {
                    if ("SUCCESS".equals(data)) {
                        return new DropInServiceResult.Finished("Authorised");
                    } else if (dataObj != null) {
                        if (dataObj.has("action")) {
                            String action = dataObj.get("action").toString();
                            return new DropInServiceResult.Action(action);
                        } else {
                            // Used when data is an object but has neither action nor resultCode.
                            String result = "UNKNOW ERROR";
                            if (dataObj.has("resultCode")) {
                                result = dataObj.get("resultCode").toString();
                            }
                            return new DropInServiceResult.Finished(result);
                        }
                    }
                } else {
                    String subCode = bizDataObj.optString("code");
                    // "200037" counts as authorised only in the order flow; in the other flows it
                    // falls through to the final "UNKNOW ERROR".
                    if (isOrder && "200037".equals(subCode)) {
                        return new DropInServiceResult.Finished("Authorised");
                    } else if ("002455".equals(subCode)) {
                        return new DropInServiceResult.Error("IOException", "", false);
                    } else if ("2004002".equals(subCode)) {
                        return new DropInServiceResult.Finished("TimeOut");
                    } else if (String.valueOf(ApiObserver.CODE_RENTAL_EXPIRED).equals(subCode)) {
                        return new DropInServiceResult.Finished("RentalExpired");
                    }
                }
                // Also reached when success is true but data is neither the "SUCCESS" string nor
                // an object.
                return new DropInServiceResult.Finished("UNKNOW ERROR");
            } else {
                // Only the failed-status path closes the response here; the success path reads the
                // whole body with string().
                response.close();
                return new DropInServiceResult.Error("IOException", "", false);
            }
        } catch (IOException e) {
            return new DropInServiceResult.Error("IOException", "", false);
        } catch (JSONException e) {
            e.printStackTrace();
            return new DropInServiceResult.Error("JSONException", "", false);
        }
    }

    /**
     * Builds the pay-submit request. orderNo and deviceNo come from static ScanManager state, so
     * they are left out when that state is null. A JSONException is only printed, so whatever was
     * already put in input is still sent.
     */
    public final Call buildPaySubmitCall(JSONObject paymentComponentData) {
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
                // Both Google Pay type names switch cardChannel to "13" and send the Google Pay
                // token. Any other type, including an empty one, keeps "14" and copies the four
                // encrypted card fields.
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

    /**
     * Builds the card-binding request. payAmount is the amount.value from the Drop-in data, or 0
     * when amount is missing or has no numeric value.
     */
    public final Call buildBindCardCall(JSONObject paymentComponentData) {
        if (paymentComponentData == null) {
            return null;
        }
        JSONObject input = new JSONObject();
        try {
            String currency;

            // The value from getCurrentCurrency is sent as countryCode; "GB" selects GBP, and
            // anything else, including null, selects EUR.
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

    /**
     * Builds the order-payment request. It uses the same country, currency and card logic as
     * buildBindCardCall, but sends the orderNo held by PaymentFlowManager instead of an amount.
     */
    public final Call buildOrderCall(JSONObject paymentComponentData) {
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

    /**
     * Only prepares the Call; parseResult executes it. Each request gets a new client with retry
     * on connection failure and 25-second connect and read timeouts.
     */
    public final Call sendRequest(JSONObject input, String url) {

        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(25, TimeUnit.SECONDS)
                .readTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor())
                .build();

        RequestBody requestBody = RequestBody.create(input.toString(), jsonMediaType);

        Request request = new Request.Builder()
                .url(ApiClient.getInstance().retrofit.baseUrl().resolve(url))
                .post(requestBody)
                .build();

        return client.newCall(request);
    }
}
