package com.google.android.gms.instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import instantapps.InstantAppIntentDataCreator;

/**
 * Stand-in for play-services-instantapps' InstantAppIntentData (not served by the registry): the
 * fields its creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class InstantAppIntentData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<InstantAppIntentData> CREATOR = new InstantAppIntentDataCreator();

    public final Intent intent;
    public final int flags;
    public final String packageName;

    public InstantAppIntentData(Intent intent, int flags, String packageName) {
        this.intent = intent;
        this.flags = flags;
        this.packageName = packageName;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 1, intent, flags, false);
        SafeParcelWriter.writeInt(out, 2, this.flags);
        SafeParcelWriter.writeString(out, 3, packageName, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
