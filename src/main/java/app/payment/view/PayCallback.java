package app.payment.view;

public interface PayCallback {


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
     * Fetches the payment methods for adding a card in the currency of the country.
     *
     * @param countryCode
     */
    void loadPaymentMethods(String countryCode);

    /**
     * Unbinds the card.
     *
     * @param bindId
     */
    void unbindCard(String bindId);

}
