package app.payment.view;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.taldanex.joos.model.resp.CardListResp;

import java.util.ArrayList;

public interface PaymentView {


    /***
     *
     * Fetches the payment methods for adding a card in the currency of the country.
     *
     * @param countryCode
     */

    void loadPaymentMethods(String countryCode);


    /**
     * Fetches the card list.
     */
    void loadCards();

    /**
     * Activates the card for the currency of the country.
     *
     * @param cardId
     * @param countryCode
     */
    void activateCard(String cardId, String countryCode);


    /**
     * Unbinds the card.
     *
     * @param bindId
     */
    void unbindCard(String bindId);

    /**
     * The card list could not be fetched.
     */
    void onCardsFailed();


    /***
     * 显示卡信息
     * @param datas
     */
    void showCards(ArrayList<CardListResp.CardInfoBean> datas);

    /**
     * The card was activated.
     */
    void onCardActivated();

    /***
     * The card could not be unbound.
     */
    void showCardError(String msg);

    /***
     * Activating the card or fetching the payment methods failed.
     */
    void onRequestFailed();


    /***
     * The card was unbound.
     */

    void onCardUnbound();

    /***
     *
     * The payment methods could not be fetched.
     */

    void onPaymentMethodsFailed();


    /***
     *
     * 展示支付
     */

    void showPaymentMethods(PaymentMethodsApiResponse paymentMethodsApiResponse);
}
