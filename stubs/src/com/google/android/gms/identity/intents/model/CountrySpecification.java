package com.google.android.gms.identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import identity.intents.model.CountrySpecificationCreator;

/**
 * Stand-in for play-services-identity's CountrySpecification (not served by the registry): the
 * country code its creator reads; CREATOR is the project's creator, writeToParcel writes the same
 * field.
 */
public class CountrySpecification extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CountrySpecification> CREATOR = new CountrySpecificationCreator();

    public final String countryCode;

    public CountrySpecification(String countryCode) {
        this.countryCode = countryCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeString(out, 2, countryCode, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
