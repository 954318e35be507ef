package com.adyen.checkout.dropin;

import org.json.JSONObject;

/** Test code's hand on the drop-in stand-in: the card a person would type on its sheet (null: none). */
public final class TestCard {
    private TestCard() {
    }

    public static void enter(JSONObject card) {
        DropIn.cardEntry = card;
    }
}
