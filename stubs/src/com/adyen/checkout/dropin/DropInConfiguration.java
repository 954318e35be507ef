// Stand-in for the Adyen checkout 4.x drop-in configuration (not served here): the merchant's payment
// service (its class name) and the amount shown on the card sheet.
package com.adyen.checkout.dropin;

public class DropInConfiguration {
    public final String serviceClass;
    public final String countryCode;
    public final String currency;
    public final int amount;

    public DropInConfiguration(String serviceClass, String countryCode, String currency, int amount) {
        this.serviceClass = serviceClass;
        this.countryCode = countryCode;
        this.currency = currency;
        this.amount = amount;
    }
}
