/*
 * Holds three string resource ids as static final ints, assigned once in the static block; the
 * private constructor stops instances.
 */
package com.google.android.gms.tagmanager.impl;

public final class R$string {
    public static final int tagmanager_preview_dialog_button;
    public static final int tagmanager_preview_dialog_message;
    public static final int tagmanager_preview_dialog_title;
    static {
        tagmanager_preview_dialog_button = 2131886763;
        tagmanager_preview_dialog_message = 2131886764;
        tagmanager_preview_dialog_title = 2131886765;
    }
    private R$string() {
        super();
    }
}
