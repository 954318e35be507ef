/*
 * Lists the ids of XML resources, for use with Resources.getXml, which returns a parser over the
 * file.
 */
package com.my.commonlib;

public final class R$xml {
    public static final int standalone_badge = 0x7f150005;
    public static final int standalone_badge_gravity_bottom_end = 0x7f150006;
    public static final int standalone_badge_gravity_bottom_start = 0x7f150007;
    public static final int standalone_badge_gravity_top_start = 0x7f150008;

    private R$xml() {
    }
}
