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
     * @param in  The parcel to read.
     *
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel in) {

        int end = SafeParcelReader.validateObjectHeader(in);

        String  countryCode  = null;

        while (in.dataPosition() < end) {

            int   header   = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(header)) {

                case 2:

                    countryCode = SafeParcelReader.createString(in, header);

                    break;

                default:

                    SafeParcelReader.skipUnknownField(in, header);

                    break;
            }
        }

        CountrySpecification countrySpecification = new CountrySpecification(countryCode);

        SafeParcelReader.ensureAtEnd(in, end);

        return countrySpecification;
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
