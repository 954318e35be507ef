package com.google.zxing.client.android;

public final class R$font {
    public static final int gibson_semi_bold = 2131296257;

    /**
     * Private constructor blocks instantiation, so only the static constant is used.
     */
    private R$font() {
    }
}
