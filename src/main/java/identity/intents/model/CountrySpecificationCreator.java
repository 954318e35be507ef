package identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.CountrySpecification;

import common.internal.safeparcel.ParcelReader;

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

        int cSParcelSize = ParcelReader.validateObjectHeader(cS);

        String  countryCode  = null;

        while (cS.dataPosition() < cSParcelSize) {

            int   propertyNameToRead   = ParcelReader.readHeader(cS);

            switch (ParcelReader.getFieldId(propertyNameToRead)) {

                case 2:

                    countryCode = ParcelReader.createString(cS, propertyNameToRead);

                    break;

                default:

                    ParcelReader.skipUnknownField(cS, propertyNameToRead);

                    break;
            }
        }

        CountrySpecification constructedCSInstance = new CountrySpecification(countryCode);

        ParcelReader.ensureAtEnd(cS, cSParcelSize);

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
