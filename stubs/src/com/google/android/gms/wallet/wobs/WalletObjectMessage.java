/*
 * Keeps a message in public fields set by a public constructor; the library class uses
 * newBuilder() and getters instead.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.WalletObjectMessageCreator;

/**
 * Stand-in for play-services-wallet's WalletObjectMessage (not served by the registry): the fields
 * its creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class WalletObjectMessage extends AbstractSafeParcelable {
    public static final Parcelable.Creator<WalletObjectMessage> CREATOR = new WalletObjectMessageCreator();

    public final String header;
    public final String body;
    public final TimeInterval timeInterval;
    public final UriData iou;
    public final UriData aou;

    public WalletObjectMessage(String header, String body, TimeInterval timeInterval, UriData iou,
            UriData aou) {
        this.header = header;
        this.body = body;
        this.timeInterval = timeInterval;
        this.iou = iou;
        this.aou = aou;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, header, false);
        SafeParcelWriter.writeString(out, 3, body, false);
        SafeParcelWriter.writeParcelable(out, 4, timeInterval, flags, false);
        SafeParcelWriter.writeParcelable(out, 5, iou, flags, false);
        SafeParcelWriter.writeParcelable(out, 6, aou, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
