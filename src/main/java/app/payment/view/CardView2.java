package app.payment.view;

import com.adyen.checkout.components.model.PaymentMethodsApiResponse;
import com.taldanex.joos.model.resp.CardListResp;

import java.util.ArrayList;

public interface CardView2 {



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

    
    void showCards(ArrayList<CardListResp.CardInfoBean> datas);


    void onCardActivated();

    
    void showCardError(String msg);

    void onRequestFailed();
    
    
    /***
     *
     * The card was unbound.
     * 
     */
    
    void onCardUnbound();


    /***
     * 
     * The payment methods could not be fetched.
     */




    void onPaymentMethodsFailed();


    

    void showPaymentMethods(PaymentMethodsApiResponse paymentMethodsApiResponse);
    
}
