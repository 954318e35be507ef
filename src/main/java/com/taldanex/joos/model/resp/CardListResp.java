/*
 * Lists cards as CardInfoBean entries, each with channel, display, priority and amount fields.
 * Helpers classify an entry by comparing cardChannel with the two constants.
 */
package com.taldanex.joos.model.resp;

import android.text.TextUtils;

import java.util.ArrayList;

public class CardListResp {

    public ArrayList<CardInfoBean> cardList;
    /**
     * A cardChannel of 13 makes isGooglePay true and 14 makes isCard true; any other value makes
     * both false.
     */
    public static final int CARD_CHANNEL_GOOGLE_PAY = 13;
    public static final int CARD_CHANNEL_CARD = 14;
    public static class CardInfoBean {

        public int cardChannel;
        public String picUrl;
        public String cardAssoicationName;
        public String bindId;
        public String expiryDate;
        public String title;
        public String cardSummary;
        public boolean priorityFlag;
        public int priority;
        public int defaultGbp;
        public int spGbp;
        public int defaultEur;
        public int spEur;
        public boolean needActivate;

        public boolean isGooglePay() {
            return cardChannel == CARD_CHANNEL_GOOGLE_PAY;
        }

        public boolean isCard() {
            return cardChannel == CARD_CHANNEL_CARD;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so isTitle is false for both.
         */
        public boolean isTitle() {
            return !TextUtils.isEmpty(title);
        }
    }


}
