package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.TimeIntervalCreator;

/**
 * Stand-in for play-services-wallet's TimeInterval (not served by the registry): the fields its creator
 * reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class TimeInterval extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TimeInterval> CREATOR = new TimeIntervalCreator();

    public final long startTimestamp;
    public final long endTimestamp;

    public TimeInterval(long startTimestamp, long endTimestamp) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeLong(out, 2, startTimestamp);
        SafeParcelWriter.writeLong(out, 3, endTimestamp);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
