package com.google.android.gms.identity.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.identity.intents.model.CountrySpecification;

import identity.intents.UserAddressRequestCreator;

import java.util.ArrayList;

/**
 * Stand-in for play-services-identity's UserAddressRequest (not served by the registry): the
 * countries its creator reads; CREATOR is the project's creator, writeToParcel writes the same field.
 */
public class UserAddressRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<UserAddressRequest> CREATOR = new UserAddressRequestCreator();

    public final ArrayList<CountrySpecification> allowedCountrySpecifications;

    public UserAddressRequest(ArrayList<CountrySpecification> allowedCountrySpecifications) {
        this.allowedCountrySpecifications = allowedCountrySpecifications;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeTypedList(out, 2, allowedCountrySpecifications, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
