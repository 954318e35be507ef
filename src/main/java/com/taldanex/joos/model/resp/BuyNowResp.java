/*
 * Response type with no fields; it carries no data.
 */
package com.taldanex.joos.model.resp;

public class BuyNowResp {

}
