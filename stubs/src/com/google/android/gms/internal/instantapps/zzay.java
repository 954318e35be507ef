package com.google.android.gms.internal.instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.data.BitmapTeleporter;

import app.instantapps.parcel.AppIconInfoCreator;

import java.util.ArrayList;

/**
 * Stand-in for play-services-instantapps' internal zzay, app icon info (not served by the
 * registry): the fields its creator reads; CREATOR is the project's creator, writeToParcel writes
 * the same fields.
 */
public class zzay extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzay> CREATOR = new AppIconInfoCreator();

    public final BitmapTeleporter bitmapTeleporter;
    public final String packageName;
    public final String preloadToken;
    public final String authToken;
    public final String deviceToken;
    public final ArrayList<String> splits;
    public final zzm accountInfo;

    public zzay(BitmapTeleporter bitmapTeleporter, String packageName, String preloadToken, String authToken,
            String deviceToken, ArrayList<String> splits, zzm accountInfo) {
        this.bitmapTeleporter = bitmapTeleporter;
        this.packageName = packageName;
        this.preloadToken = preloadToken;
        this.authToken = authToken;
        this.deviceToken = deviceToken;
        this.splits = splits;
        this.accountInfo = accountInfo;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeParcelable(out, 2, bitmapTeleporter, flags, false);
        SafeParcelWriter.writeString(out, 3, packageName, false);
        SafeParcelWriter.writeString(out, 4, preloadToken, false);
        SafeParcelWriter.writeString(out, 5, authToken, false);
        SafeParcelWriter.writeString(out, 6, deviceToken, false);
        SafeParcelWriter.writeStringList(out, 7, splits, false);
        SafeParcelWriter.writeParcelable(out, 8, accountInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
