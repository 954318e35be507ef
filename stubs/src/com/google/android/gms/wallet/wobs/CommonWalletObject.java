/*
 * Carries a wallet object's fields in public fields set by a public constructor and writes them as
 * a safe parcel; the library class is instead made through newBuilder() and read through getters
 * such as getId().
 */
package com.google.android.gms.wallet.wobs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.maps.model.LatLng;

import wallet.wobs.parcel.CommonWalletObjectCreator;

import java.util.ArrayList;

/**
 * Stand-in for play-services-wallet's CommonWalletObject (not served by the registry): the fields
 * its creator reads (the id in field {@code a}, which CommonWalletObjectBuilder sets); CREATOR is the
 * project's creator, writeToParcel writes the same fields.
 */
public class CommonWalletObject extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CommonWalletObject> CREATOR = new CommonWalletObjectCreator();

    /** The id. */
    public String a;
    public final String classId;
    public final String issuerName;
    public final String title;
    public final String subheader;
    public final String backgroundColor;
    public final String logoUri;
    public final String heroUri;
    public final int state;
    public final ArrayList<WalletObjectMessage> messages;
    public final TimeInterval validTimeInterval;
    public final ArrayList<LatLng> locations;
    public final String pinLabel;
    public final String pin;
    public final ArrayList<LabelValueRow> rows;
    public final boolean isEnabled;
    public final ArrayList<UriData> infoModuleUriData;
    public final ArrayList<TextModuleData> textModuleData;
    public final ArrayList<UriData> appLinkData;

    public CommonWalletObject(String id, String classId, String issuerName, String title, String subheader,
            String backgroundColor, String logoUri, String heroUri, int state, ArrayList<WalletObjectMessage> messages,
            TimeInterval validTimeInterval, ArrayList<LatLng> locations, String pinLabel, String pin,
            ArrayList<LabelValueRow> rows, boolean isEnabled, ArrayList<UriData> infoModuleUriData,
            ArrayList<TextModuleData> textModuleData, ArrayList<UriData> appLinkData) {
        this.a = id;
        this.classId = classId;
        this.issuerName = issuerName;
        this.title = title;
        this.subheader = subheader;
        this.backgroundColor = backgroundColor;
        this.logoUri = logoUri;
        this.heroUri = heroUri;
        this.state = state;
        this.messages = messages;
        this.validTimeInterval = validTimeInterval;
        this.locations = locations;
        this.pinLabel = pinLabel;
        this.pin = pin;
        this.rows = rows;
        this.isEnabled = isEnabled;
        this.infoModuleUriData = infoModuleUriData;
        this.textModuleData = textModuleData;
        this.appLinkData = appLinkData;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        String[] texts = {a, classId, issuerName, title, subheader, backgroundColor, logoUri, heroUri};
        for (int i = 0; i < texts.length; i++) {
            SafeParcelWriter.writeString(out, 2 + i, texts[i], false);
        }
        SafeParcelWriter.writeInt(out, 10, state);
        SafeParcelWriter.writeTypedList(out, 11, messages, false);
        SafeParcelWriter.writeParcelable(out, 12, validTimeInterval, flags, false);
        // The stub LatLng writes each location as two bare doubles, where the library's LatLng
        // writes a safe-parcel object with a header.
        SafeParcelWriter.writeTypedList(out, 13, locations, false);
        SafeParcelWriter.writeString(out, 14, pinLabel, false);
        SafeParcelWriter.writeString(out, 15, pin, false);
        SafeParcelWriter.writeTypedList(out, 16, rows, false);
        SafeParcelWriter.writeBoolean(out, 17, isEnabled);
        SafeParcelWriter.writeTypedList(out, 18, infoModuleUriData, false);
        SafeParcelWriter.writeTypedList(out, 19, textModuleData, false);
        SafeParcelWriter.writeTypedList(out, 20, appLinkData, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
