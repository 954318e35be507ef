/*
 * Parcelable holder for advTitle, id and advUseRule, so it can travel between Android components.
 * The Parcel constructor and writeToParcel must handle the three strings in the same order.
 */
package com.taldanex.joos.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopAdvInfoBean implements Parcelable {

    /**
     * This is the only constructor, so Java provides no no-argument one; instances come from a
     * Parcel.
     */
    public ShopAdvInfoBean(Parcel in) {
        advTitle = in.readString();
        id = in.readString();
        advUseRule = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advTitle);
        dest.writeString(id);
        dest.writeString(advUseRule);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparcelling.
     */
    public static final Creator<ShopAdvInfoBean> CREATOR = new Creator<ShopAdvInfoBean>() {
        @Override
        public ShopAdvInfoBean createFromParcel(Parcel in) {
            return new ShopAdvInfoBean(in);
        }

        @Override
        public ShopAdvInfoBean[] newArray(int size) {
            return new ShopAdvInfoBean[size];
        }
    };

    public String advTitle;
    public String id;
    public String advUseRule;

}
