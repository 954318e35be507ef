/*
 * Keeps a row in public fields set by a public constructor; the library class uses newBuilder()
 * and getters instead.
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import wallet.wobs.parcel.LabelValueRowCreator;

import java.util.ArrayList;

/**
 * Stand-in for play-services-wallet's LabelValueRow (not served by the registry): the fields its
 * creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class LabelValueRow extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LabelValueRow> CREATOR = new LabelValueRowCreator();

    public final String title;
    public final String text;
    public final ArrayList<LabelValue> options;

    public LabelValueRow(String title, String text, ArrayList<LabelValue> options) {
        this.title = title;
        this.text = text;
        this.options = options;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, title, false);
        SafeParcelWriter.writeString(out, 3, text, false);
        SafeParcelWriter.writeTypedList(out, 4, options, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
