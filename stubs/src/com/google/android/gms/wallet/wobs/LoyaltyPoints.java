/*
 * Keeps loyalty points in public fields set by a public constructor; the library class uses
 * newBuilder() and getters instead.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.LoyaltyPointsCreator;

/**
 * Stand-in for play-services-wallet's LoyaltyPoints (not served by the registry): the fields its
 * creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class LoyaltyPoints extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LoyaltyPoints> CREATOR = new LoyaltyPointsCreator();

    public final String label;
    public final LoyaltyPointsBalance balance;
    public final TimeInterval timeInterval;

    public LoyaltyPoints(String label, LoyaltyPointsBalance balance, TimeInterval timeInterval) {
        this.label = label;
        this.balance = balance;
        this.timeInterval = timeInterval;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, label, false);
        SafeParcelWriter.writeParcelable(out, 3, balance, flags, false);
        SafeParcelWriter.writeParcelable(out, 5, timeInterval, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
