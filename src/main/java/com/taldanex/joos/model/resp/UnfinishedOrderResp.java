/*
 * Carries one order's status and implements Parcelable so it can travel in an Intent or Bundle.
 * The Parcel constructor reads orderNo, hasOrder, orderStatus and serveDeviceType in exactly the
 * order writeToParcel writes them; changing one side alone would misread every later field.
 */
package com.taldanex.joos.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class UnfinishedOrderResp implements Parcelable {

    public String orderNo;
    public boolean hasOrder;
    public int orderStatus;
    public int serveDeviceType;

    public UnfinishedOrderResp(Parcel in) {
        orderNo = in.readString();
        // hasOrder is one byte, 1 for true and 0 for false.
        hasOrder = in.readByte() != 0;
        orderStatus = in.readInt();
        serveDeviceType = in.readInt();
    }

    public static final Creator<UnfinishedOrderResp> CREATOR = new Creator<UnfinishedOrderResp>() {
        @Override
        public UnfinishedOrderResp createFromParcel(Parcel in) {
            return new UnfinishedOrderResp(in);
        }

        @Override
        public UnfinishedOrderResp[] newArray(int size) {
            return new UnfinishedOrderResp[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeByte((byte) (hasOrder ? 1 : 0));
        dest.writeInt(orderStatus);
        dest.writeInt(serveDeviceType);
    }
}
