package com.google.android.gms.instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import instantapps.EmptyParcelableCreator;

/**
 * Stand-in for play-services-instantapps' internal zzk (not served by the registry): an object
 * with no fields; CREATOR is the project's creator, writeToParcel writes an empty object.
 */
public class zzk extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzk> CREATOR = new EmptyParcelableCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        SafeParcelWriter.finishObjectHeader(out, SafeParcelWriter.beginObjectHeader(out));
    }
}
