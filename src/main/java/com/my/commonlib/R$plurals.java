/*
 * Holds the one plural-string id, for use with Resources.getQuantityString.
 */
package com.my.commonlib;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 0x7f100000;

    private R$plurals() {
    }
}
