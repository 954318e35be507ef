/*
 * Wraps a list of ShopInfoResp; list stays null unless something assigns it.
 */
package com.taldanex.joos.model.resp;

import java.util.ArrayList;

public class ShopListResp {
    public ArrayList<ShopInfoResp> list;
}
