package com.google.android.gms.internal.instantapps;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.instantapps.parcel.PackageRequestCreator;

import java.util.ArrayList;

/**
 * Stand-in for play-services-instantapps' internal zzf, a package request (not served by the
 * registry): the fields its creator reads; CREATOR is the project's creator, writeToParcel writes
 * the same fields.
 */
public class zzf extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzf> CREATOR = new PackageRequestCreator();

    public final String name;
    public final String packageName;
    public final ArrayList<zzap> modules;
    public final ArrayList<zzh> pendingModules;
    public final ArrayList<zzat> variants;
    public final int flags;
    public final byte[] signature;
    public final PackageInfo packageInfo;
    public final byte[] signature2;

    public zzf(String name, String packageName, ArrayList<zzap> modules, ArrayList<zzh> pendingModules,
            ArrayList<zzat> variants, int flags, byte[] signature, PackageInfo packageInfo, byte[] signature2) {
        this.name = name;
        this.packageName = packageName;
        this.modules = modules;
        this.pendingModules = pendingModules;
        this.variants = variants;
        this.flags = flags;
        this.signature = signature;
        this.packageInfo = packageInfo;
        this.signature2 = signature2;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, name, false);
        SafeParcelWriter.writeString(out, 3, packageName, false);
        SafeParcelWriter.writeTypedList(out, 5, modules, false);
        SafeParcelWriter.writeTypedList(out, 6, pendingModules, false);
        SafeParcelWriter.writeInt(out, 7, this.flags);
        SafeParcelWriter.writeByteArray(out, 8, signature, false);
        SafeParcelWriter.writeParcelable(out, 9, packageInfo, flags, false);
        SafeParcelWriter.writeTypedList(out, 11, variants, false);
        SafeParcelWriter.writeByteArray(out, 12, signature2, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
