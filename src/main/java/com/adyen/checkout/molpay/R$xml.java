/*
 * Maps five names to the consecutive int identifiers 2132082693 through 2132082697, held as static
 * constants in a class that cannot be instantiated.
 */
package com.adyen.checkout.molpay;

/**
 * Contains definitions for the application's xml resources.
 */
public final class R$xml {

    private R$xml() {
    }

    public static final int standalone_badge = 2132082693;

    public static final int standalone_badge_gravity_bottom_end = 2132082694;

    public static final int standalone_badge_gravity_bottom_start = 2132082695;

    public static final int standalone_badge_gravity_top_start = 2132082696;

    public static final int standalone_badge_offset = 2132082697;
}
