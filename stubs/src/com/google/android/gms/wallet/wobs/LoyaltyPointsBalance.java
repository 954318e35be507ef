/*
 * Keeps a points balance in public fields set by a public constructor; the library class uses
 * newBuilder() and getters instead.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.LoyaltyPointsBalanceCreator;

/**
 * Stand-in for play-services-wallet's LoyaltyPointsBalance (not served by the registry): the
 * fields its creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class LoyaltyPointsBalance extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LoyaltyPointsBalance> CREATOR = new LoyaltyPointsBalanceCreator();

    public final int type;
    public final String pointsString;
    public final double pointsDouble;
    public final String pointsMoney;
    public final long transferTimestamp;
    public final int of;

    public LoyaltyPointsBalance(int type, String pointsString, double pointsDouble, String pointsMoney,
            long transferTimestamp, int of) {
        this.type = type;
        this.pointsString = pointsString;
        this.pointsDouble = pointsDouble;
        this.pointsMoney = pointsMoney;
        this.transferTimestamp = transferTimestamp;
        this.of = of;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, type);
        SafeParcelWriter.writeString(out, 3, pointsString, false);
        SafeParcelWriter.writeDouble(out, 4, pointsDouble);
        SafeParcelWriter.writeString(out, 5, pointsMoney, false);
        SafeParcelWriter.writeLong(out, 6, transferTimestamp);
        SafeParcelWriter.writeInt(out, 7, of);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
