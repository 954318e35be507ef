package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.UriDataCreator;

/**
 * Stand-in for play-services-wallet's UriData (not served by the registry): the fields its creator
 * reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class UriData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UriData> CREATOR = new UriDataCreator();

    public final String uri;
    public final String description;

    public UriData(String uri, String description) {
        this.uri = uri;
        this.description = description;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, uri, false);
        SafeParcelWriter.writeString(out, 3, description, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
