/*
 * Full detail of one order: amounts, status, rental location and slot, timing, currency, a nested
 * PriceInfoBean and a nested CouponInfoBean. It and both nested types implement Parcelable, so a
 * whole order can pass between Android components. Each class writes its fields in one fixed order
 * and its Parcel constructor reads them back in exactly that order. Adding, removing or reordering
 * a field therefore has to be done in both places, or later fields get the wrong values. The
 * top-level class also differs in types from RentListResp.OrderInfoBean, for example a double
 * disCountAmount and long chargeDuration.
 */
package com.taldanex.joos.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderDetailResp implements Parcelable {

    public double disCountAmount;
    public String orderNo;
    public CouponInfoBean couponInfo;
    public int orderStatus;
    public String rentAddress;
    public int rentSlot;
    public boolean withHold;
    public String loseAmount;
    public PriceInfoBean priceInfo;
    public String orderAmount;
    public String payAmount;
    public String payType;
    public String rentShopName;
    public long chargeDuration;
    public String currency;
    public String powerbankNo;
    public String rentTime;
    public String feeDesc;
    public int serveDeviceType;
    public String countryCode;
    public int score;

    /**
     * Each read must match the type and position of the write below. For example, reading
     * chargeDuration as an int here would shift every later field.
     */
    public OrderDetailResp(Parcel in) {
        disCountAmount = in.readDouble();
        orderNo = in.readString();
        // The class loader lets Android find CouponInfoBean.CREATOR; a null couponInfo written by
        // writeParcelable comes back as null.
        couponInfo = in.readParcelable(CouponInfoBean.class.getClassLoader());
        orderStatus = in.readInt();
        rentAddress = in.readString();
        rentSlot = in.readInt();
        // A Parcel written this way has no boolean slot, so withHold is stored as a byte. For
        // example, true is written as 1 and read back as 1 != 0, which is true.
        withHold = in.readByte() != 0;
        loseAmount = in.readString();
        priceInfo = in.readParcelable(PriceInfoBean.class.getClassLoader());
        orderAmount = in.readString();
        payAmount = in.readString();
        payType = in.readString();
        rentShopName = in.readString();
        chargeDuration = in.readLong();
        currency = in.readString();
        powerbankNo = in.readString();
        rentTime = in.readString();
        feeDesc = in.readString();
        serveDeviceType = in.readInt();
        countryCode = in.readString();
        score = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(disCountAmount);
        dest.writeString(orderNo);
        // Flags are passed on so nested objects follow the same write rules as the parent.
        dest.writeParcelable(couponInfo, flags);
        dest.writeInt(orderStatus);
        dest.writeString(rentAddress);
        dest.writeInt(rentSlot);
        dest.writeByte((byte) (withHold ? 1 : 0));
        dest.writeString(loseAmount);
        dest.writeParcelable(priceInfo, flags);
        dest.writeString(orderAmount);
        dest.writeString(payAmount);
        dest.writeString(payType);
        dest.writeString(rentShopName);
        dest.writeLong(chargeDuration);
        dest.writeString(currency);
        dest.writeString(powerbankNo);
        dest.writeString(rentTime);
        dest.writeString(feeDesc);
        dest.writeInt(serveDeviceType);
        dest.writeString(countryCode);
        dest.writeInt(score);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild orders and order arrays from a Parcel.
     */
    public static final Creator<OrderDetailResp> CREATOR = new Creator<OrderDetailResp>() {
        @Override
        public OrderDetailResp createFromParcel(Parcel in) {
            return new OrderDetailResp(in);
        }

        @Override
        public OrderDetailResp[] newArray(int size) {
            return new OrderDetailResp[size];
        }
    };


    /**
     * Price terms for the order, mostly strings plus an int freeTime. It is parcelled as a nested
     * object.
     */
    public static class PriceInfoBean implements Parcelable {

        public String oriPrice;
        public String unit;
        public String maxCostPerDay;
        public String unitDesc;
        public int freeTime;
        public String limitAmount;
        public String currency;
        public String curPrice;

        /**
         * The read order mirrors writeToParcel in this class: four strings, the int freeTime, then
         * three strings.
         */
        public PriceInfoBean(Parcel in) {
            oriPrice = in.readString();
            unit = in.readString();
            maxCostPerDay = in.readString();
            unitDesc = in.readString();
            freeTime = in.readInt();
            limitAmount = in.readString();
            currency = in.readString();
            curPrice = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(oriPrice);
            dest.writeString(unit);
            dest.writeString(maxCostPerDay);
            dest.writeString(unitDesc);
            dest.writeInt(freeTime);
            dest.writeString(limitAmount);
            dest.writeString(currency);
            dest.writeString(curPrice);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PriceInfoBean> CREATOR = new Creator<OrderDetailResp.PriceInfoBean>() {
            @Override
            public PriceInfoBean createFromParcel(Parcel in) {
                return new PriceInfoBean(in);
            }

            @Override
            public PriceInfoBean[] newArray(int size) {
                return new PriceInfoBean[size];
            }
        };
    }

    /**
     * Coupon applied to the order, with a double amount, int counters and ids, and string mark,
     * currency and denomination.
     */
    public static class CouponInfoBean implements Parcelable {
        public String couponMark;
        public double amount;
        public int enableCount;
        public int unit;
        public String currency;
        public String denomVle;
        public int id;
        public int type;

        /**
         * Read order: string, double, int, int, string, string, int, int, matching writeToParcel
         * below.
         */
        public CouponInfoBean(Parcel in) {
            couponMark = in.readString();
            amount = in.readDouble();
            enableCount = in.readInt();
            unit = in.readInt();
            currency = in.readString();
            denomVle = in.readString();
            id = in.readInt();
            type = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(couponMark);
            dest.writeDouble(amount);
            dest.writeInt(enableCount);
            dest.writeInt(unit);
            dest.writeString(currency);
            dest.writeString(denomVle);
            dest.writeInt(id);
            dest.writeInt(type);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CouponInfoBean> CREATOR = new Creator<OrderDetailResp.CouponInfoBean>() {
            @Override
            public CouponInfoBean createFromParcel(Parcel in) {
                return new CouponInfoBean(in);
            }

            @Override
            public CouponInfoBean[] newArray(int size) {
                return new CouponInfoBean[size];
            }
        };
    }
}
