package com.google.android.gms.internal.instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.instantapps.parcel.PairInfoCreator;

/**
 * Stand-in for play-services-instantapps' internal zzm, pairing info (not served by the registry):
 * the fields its creator reads; CREATOR is the project's creator, writeToParcel writes the same
 * fields.
 */
public class zzm extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzm> CREATOR = new PairInfoCreator();

    public final String packageName;
    public final String model;

    public zzm(String packageName, String model) {
        this.packageName = packageName;
        this.model = model;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, packageName, false);
        SafeParcelWriter.writeString(out, 3, model, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
