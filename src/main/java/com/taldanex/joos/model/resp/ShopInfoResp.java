/*
 * Holds one shop's data and implements Parcelable so it can be put into an Intent or Bundle. The
 * Parcel constructor and writeToParcel must handle the same eleven fields in the same order,
 * because a Parcel stores values without names and one mismatch shifts every later read. shopType,
 * deviceInfo, shopAdvResDTO and shopTypeResDTO are not parcelled, so a copy rebuilt from a Parcel
 * has them null.
 */
package com.taldanex.joos.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

import com.taldanex.joos.model.bean.ShopAdvInfoBean;

public class ShopInfoResp implements Parcelable {

    public long id;
    public double shopLat;
    public double shopLng;
    public String picUrl;
    public String mobile;
    public String address;
    public String shopName;
    public String openingHours;
    public ShopTypeBean shopType;
    public boolean isCanRent;
    public DeviceInfoBean deviceInfo;
    public ShopAdvInfoBean shopAdvResDTO;
    public ShopTypeBean shopTypeResDTO;

    public double distance;
    public String deviceDesc;

    public static class ShopTypeBean{
        public long id;
        public String name;
        public String icon;
    }

    public static class DeviceInfoBean{
        public long deviceId;
        public boolean onlineStatus;
        public int availableSlot;
        public int powerbankNum;
    }

    public ShopInfoResp(Parcel in) {
        id = in.readLong();
        shopLat = in.readDouble();
        shopLng = in.readDouble();
        picUrl = in.readString();
        mobile = in.readString();
        address = in.readString();
        shopName = in.readString();
        openingHours = in.readString();
        // A boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads back
        // as true.
        isCanRent = in.readByte() != 0;
        distance = in.readDouble();
        deviceDesc=in.readString();
    }

    /**
     * Android rebuilds instances through this static CREATOR; newArray returns an array of nulls
     * of the given size.
     */
    public static final Creator<ShopInfoResp> CREATOR = new Creator<ShopInfoResp>() {
        @Override
        public ShopInfoResp createFromParcel(Parcel in) {
            return new ShopInfoResp(in);
        }

        @Override
        public ShopInfoResp[] newArray(int size) {
            return new ShopInfoResp[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeDouble(shopLat);
        dest.writeDouble(shopLng);
        dest.writeString(picUrl);
        dest.writeString(mobile);
        dest.writeString(address);
        dest.writeString(shopName);
        dest.writeString(openingHours);
        dest.writeByte((byte) (isCanRent ? 1 : 0));
        dest.writeDouble(distance);
        dest.writeString(deviceDesc);
    }


}
