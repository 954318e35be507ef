/*
 * Holds a parcelable user address as public final fields set by one constructor, whereas Play
 * services' UserAddress exposes its fields through getters such as getName() and offers
 * UserAddress.fromIntent, which this stub lacks.
 */
package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import identity.intents.model.UserAddressCreator;

/**
 * Stand-in for play-services-identity's UserAddress (not served by the registry): the fields its
 * creator reads; CREATOR is the project's creator, writeToParcel writes the same fields.
 */
public class UserAddress extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAddress> CREATOR = new UserAddressCreator();

    public final String name;
    public final String address1;
    public final String address2;
    public final String address3;
    public final String locality;
    public final String administrativeArea;
    public final String countryCode;
    public final String postalCode;
    public final String sortingCode;
    public final String phoneNumber;
    public final String companyName;
    public final String emailAddress;
    public final boolean isPostBox;
    public final String dependentLocality;
    public final String languageCode;

    public UserAddress(String name, String address1, String address2, String address3, String locality,
            String administrativeArea, String countryCode, String postalCode, String sortingCode, String phoneNumber,
            String companyName, String emailAddress, boolean isPostBox, String dependentLocality, String languageCode) {
        this.name = name;
        this.address1 = address1;
        this.address2 = address2;
        this.address3 = address3;
        this.locality = locality;
        this.administrativeArea = administrativeArea;
        this.countryCode = countryCode;
        this.postalCode = postalCode;
        this.sortingCode = sortingCode;
        this.phoneNumber = phoneNumber;
        this.companyName = companyName;
        this.emailAddress = emailAddress;
        this.isPostBox = isPostBox;
        this.dependentLocality = dependentLocality;
        this.languageCode = languageCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        String[] texts = {name, address1, address2, address3, locality, administrativeArea, countryCode, postalCode,
                sortingCode, phoneNumber, companyName, emailAddress};
        for (int i = 0; i < texts.length; i++) {
            SafeParcelWriter.writeString(out, 2 + i, texts[i], false);
        }
        SafeParcelWriter.writeBoolean(out, 14, isPostBox);
        SafeParcelWriter.writeString(out, 15, dependentLocality, false);
        SafeParcelWriter.writeString(out, 16, languageCode, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
