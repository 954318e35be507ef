package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.TextModuleDataCreator;

/**
 * Stand-in for play-services-wallet's TextModuleData (not served by the registry): the fields its creator
 * reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class TextModuleData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TextModuleData> CREATOR = new TextModuleDataCreator();

    public final String header;
    public final String body;

    public TextModuleData(String header, String body) {
        this.header = header;
        this.body = body;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, header, false);
        SafeParcelWriter.writeString(out, 3, body, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
