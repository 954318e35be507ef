package com.adyen.checkout.molpay;

/**
 * Contains definitions for the application's plurals resources.
 */
public final class R$plurals {

    /**
     * Private, so R$plurals is never instantiated; it only holds constants.
     */
    private R$plurals() {
    }

    public static final int mtrl_badge_content_description = 2131755008;
}
