package com.google.android.gms.instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import instantapps.LaunchDataCreator;

/**
 * Stand-in for play-services-instantapps' LaunchData (not served by the registry): the fields its
 * creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class LaunchData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LaunchData> CREATOR = new LaunchDataCreator();

    public final Intent targetIntent;
    public final String packageName;
    public final String fileName;
    public final BitmapTeleporter thumbnail;

    public LaunchData(Intent targetIntent, String packageName, String fileName, BitmapTeleporter thumbnail) {
        this.targetIntent = targetIntent;
        this.packageName = packageName;
        this.fileName = fileName;
        this.thumbnail = thumbnail;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, targetIntent, flags, false);
        SafeParcelWriter.writeString(out, 3, packageName, false);
        SafeParcelWriter.writeString(out, 4, fileName, false);
        SafeParcelWriter.writeParcelable(out, 5, thumbnail, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
