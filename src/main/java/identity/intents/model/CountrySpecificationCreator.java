package identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.CountrySpecification;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * <p>Parcel creator for the {@link CountrySpecification} class.</p>
 */
public final class CountrySpecificationCreator implements Parcelable.Creator {

    /**
     * Reads a {@link CountrySpecification} from the parcel.
     *
     * @param cS  The parcel to read.
     *
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel cS) {

        int cSParcelSize = SafeParcelReader.validateObjectHeader(cS);

        String  countryCode  = null;

        while (cS.dataPosition() < cSParcelSize) {

            int   propertyNameToRead   = SafeParcelReader.readHeader(cS);

            switch (SafeParcelReader.getFieldId(propertyNameToRead)) {

                case 2:

                    countryCode = SafeParcelReader.createString(cS, propertyNameToRead);

                    break;

                default:

                    SafeParcelReader.skipUnknownField(cS, propertyNameToRead);

                    break;
            }
        }

        CountrySpecification constructedCSInstance = new CountrySpecification(countryCode);

        SafeParcelReader.ensureAtEnd(cS, cSParcelSize);

        return constructedCSInstance;
    }

    /**
     * Creates an array of the given size.
     *
     * @param size  Size of array to return.
     *
     * @return An empty array.
     */
    public final Object[] newArray(int size) {

        return (new CountrySpecification[size]);
    }
}
