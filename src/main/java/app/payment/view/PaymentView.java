package app.payment.view;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.taldanex.joos.model.resp.CardListResp;

import java.util.ArrayList;

public interface PaymentView {


    /***
     *
     * 提示信息
     *
     * @param msg
     */

    void showToast(String msg);


    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 支付完成返回支付结果
     *
     * @param type
     * @param message
     */
    void showResult(String type, String message);


    /**
     * 支付失败
     *
     * @param reason
     */
    void showError(String reason);

    /**
     * 隐藏Loading
     */
    void hideLoading();


    /***
     * 显示卡信息
     * @param datas
     */
    void showCards(ArrayList<CardListResp.CardInfoBean> datas);

    /**
     * 没有卡片
     */
    void onCardsEmpty();

    /***
     * 获取卡片失败
     */
    void showCardError(String msg);

    /***
     * 重试
     */
    void onRetry();


    /***
     * 选择的返回
     */

    void onBack();

    /***
     *
     * 刷新
     */

    void onRefresh();


    /***
     *
     * 展示支付
     */

    void showPaymentMethods(PaymentMethodsApiResponse paymentMethodsApiResponse);
}
