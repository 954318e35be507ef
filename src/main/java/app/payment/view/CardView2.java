package app.payment.view;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.taldanex.joos.model.resp.CardListResp;

import java.util.ArrayList;

public interface CardView2 {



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

    
    void showCards(ArrayList<CardListResp.CardInfoBean> datas);


    void onCardsEmpty();

    
    void showCardError(String msg);

    void onRetry();
    
    
    /***
     *
     * 选择的返回
     * 
     */
    
    void onBack();


    /***
     * 
     * 刷新
     */




    void onRefresh();


    

    void showPaymentMethods(PaymentMethodsApiResponse paymentMethodsApiResponse);
    
}
