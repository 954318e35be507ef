package app.api;

import com.taldanex.joos.model.resp.AuthResp;
import com.taldanex.joos.model.resp.CardListResp;
import com.taldanex.joos.model.resp.PullResp;
import com.taldanex.joos.model.resp.RentalCostResp;
import com.taldanex.joos.model.resp.RentalScanResp;
import com.taldanex.joos.model.resp.TakeStatusResp;
import com.taldanex.joos.net.ApiResult;

import e.h.d.l_2;

import app.net.ApiClient;

import java.util.HashMap;

public final class RentalService {

    public static f.b.e_2<ApiResult<AuthResp>> authorizeRental(HashMap<String, Object> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .authorizeRental(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 取消默认支付方式
     */
    public static f.b.e_2<ApiResult<String>> cancelDefaultCard(String bindId, String currency) {
        return ApiClient.getInstance().create(RentalApi.class)
                .cancelDefaultCard(bindId, currency)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


    public static f.b.e_2<ApiResult<l_2>> bindWithhold(HashMap<String, String> maps) {
        return ApiClient.getInstance()
                .create(RentalApi.class)
                .bindWithhold(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> cancelOrder(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .cancelOrder(orderNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> modifyCouponOrder(HashMap<String, Object> maps) {
        return ApiClient.getInstance()
                .create(RentalApi.class)
                .modifyCouponOrder(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<RentalCostResp>> getRentalCost(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .getRentalCost(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<CardListResp>> listCards(String sortCurrency) {
        return ApiClient.getInstance().create(RentalApi.class)
                .listCards(sortCurrency)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> listPaymentMethods(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .listPaymentMethods(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


    public static f.b.e_2<ApiResult<TakeStatusResp>> getTakeStatus(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .getTakeStatus(orderNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 提交支付
     */
    public static f.b.e_2<ApiResult<String>> submitPayment(HashMap<String, Object> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .submitPayment(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<PullResp>> pullOrderStatus(String orderNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .pullOrderStatus(orderNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<RentalScanResp>> scanDevice(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .scanDevice(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }


    public static f.b.e_2<ApiResult<RentalScanResp>> scanDeviceV2(String deviceNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .scanDeviceV2(deviceNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    /**
     * 设置默认支付方式
     */
    public static f.b.e_2<ApiResult<String>> setDefaultCard(String bindId, String currency) {
        return ApiClient.getInstance().create(RentalApi.class)
                .setDefaultCard(bindId, currency)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());

    }


    public static f.b.e_2<ApiResult<l_2>> unbindCard(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .unbindCard(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> unlockDevice(String orderNo, String deviceNo) {
        return ApiClient.getInstance().create(RentalApi.class)
                .unlockDevice(orderNo, deviceNo)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

    public static f.b.e_2<ApiResult<String>> finishZeroFee(HashMap<String, String> maps) {
        return ApiClient.getInstance().create(RentalApi.class)
                .finishZeroFee(maps)
                .n(f.b.p.a_2.b())
                .g(f.b.j.b.a_2.a());
    }

}
