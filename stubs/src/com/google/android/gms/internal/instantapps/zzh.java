package com.google.android.gms.internal.instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.instantapps.parcel.ResourceParamsCreator;

/**
 * Stand-in for play-services-instantapps' internal zzh, resource parameters (not served by the
 * registry): the fields its creator reads; CREATOR is the project's creator, writeToParcel writes
 * the same fields.
 */
public class zzh extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzh> CREATOR = new ResourceParamsCreator();

    public final String resourceSha256;
    public final String packageName;
    public final String[] apkNames;
    public final int[] resourceIdsBlacklist;
    public final int version;
    public final byte[] fileSha256;
    public final boolean internalTraffic;

    public zzh(String resourceSha256, String packageName, String[] apkNames, int[] resourceIdsBlacklist, int version,
            byte[] fileSha256, boolean internalTraffic) {
        this.resourceSha256 = resourceSha256;
        this.packageName = packageName;
        this.apkNames = apkNames;
        this.resourceIdsBlacklist = resourceIdsBlacklist;
        this.version = version;
        this.fileSha256 = fileSha256;
        this.internalTraffic = internalTraffic;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, resourceSha256, false);
        SafeParcelWriter.writeString(out, 4, packageName, false);
        SafeParcelWriter.writeStringArray(out, 5, apkNames, false);
        SafeParcelWriter.writeInt(out, 6, version);
        SafeParcelWriter.writeByteArray(out, 7, fileSha256, false);
        SafeParcelWriter.writeIntArray(out, 8, resourceIdsBlacklist, false);
        SafeParcelWriter.writeBoolean(out, 9, internalTraffic);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
