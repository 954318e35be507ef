package com.google.android.gms.internal.instantapps;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.instantapps.parcel.LaunchRequestCreator;

/**
 * Stand-in for play-services-instantapps' internal zzw, a launch request (not served by the
 * registry): the fields its creator reads; CREATOR is the project's creator, writeToParcel writes
 * the same fields.
 */
public class zzw extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzw> CREATOR = new LaunchRequestCreator();

    public final int launchFlags;
    public final String action;
    public final boolean clearLaunchFlags;
    public final Intent baseDeepLinkIntent;
    public final Intent modularDeepLinkIntent;
    public final zzf baseApkInfo;
    public final zzap splitApkInfo;
    public final boolean enableAltBackup;
    public final byte[] signature;
    public final String androidId;
    public final int userId;
    public final int flags;
    public final String locale;
    public final byte[] extras;
    public final Bundle referrer;

    public zzw(int launchFlags, String action, boolean clearLaunchFlags, Intent baseDeepLinkIntent,
            Intent modularDeepLinkIntent, zzf baseApkInfo, zzap splitApkInfo, boolean enableAltBackup, byte[] signature,
            String androidId, int userId, int flags, String locale, byte[] extras, Bundle referrer) {
        this.launchFlags = launchFlags;
        this.action = action;
        this.clearLaunchFlags = clearLaunchFlags;
        this.baseDeepLinkIntent = baseDeepLinkIntent;
        this.modularDeepLinkIntent = modularDeepLinkIntent;
        this.baseApkInfo = baseApkInfo;
        this.splitApkInfo = splitApkInfo;
        this.enableAltBackup = enableAltBackup;
        this.signature = signature;
        this.androidId = androidId;
        this.userId = userId;
        this.flags = flags;
        this.locale = locale;
        this.extras = extras;
        this.referrer = referrer;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 2, launchFlags);
        SafeParcelWriter.writeString(out, 3, action, false);
        SafeParcelWriter.writeBoolean(out, 4, clearLaunchFlags);
        SafeParcelWriter.writeParcelable(out, 5, baseDeepLinkIntent, flags, false);
        SafeParcelWriter.writeParcelable(out, 6, modularDeepLinkIntent, flags, false);
        SafeParcelWriter.writeParcelable(out, 8, baseApkInfo, flags, false);
        SafeParcelWriter.writeParcelable(out, 9, splitApkInfo, flags, false);
        SafeParcelWriter.writeBoolean(out, 10, enableAltBackup);
        SafeParcelWriter.writeByteArray(out, 11, signature, false);
        SafeParcelWriter.writeString(out, 12, androidId, false);
        SafeParcelWriter.writeInt(out, 13, userId);
        SafeParcelWriter.writeString(out, 14, locale, false);
        SafeParcelWriter.writeBundle(out, 15, referrer, false);
        SafeParcelWriter.writeInt(out, 16, this.flags);
        SafeParcelWriter.writeByteArray(out, 17, extras, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
