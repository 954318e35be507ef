package identity.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * <p>Parcel creator for the {@link UserAddressRequest} class.</p>
 */
public final class UserAddressRequestCreator implements Parcelable.Creator {

    /**
     * Reads a {@link UserAddressRequest} from the parcel.
     * 
     * @param in  The parcel to read.
     * 
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel in) {

        int end = SafeParcelReader.validateObjectHeader(in);

        ArrayList<CountrySpecification>  countrySpecs  = null;

        while (in.dataPosition() < end) {

            int   header   = SafeParcelReader.readHeader(in);

            switch (SafeParcelReader.getFieldId(header)) {

                case 2:

                    countrySpecs = SafeParcelReader.createTypedList(in, header, CountrySpecification.CREATOR);

                    break;

                default:

                    SafeParcelReader.skipUnknownField(in, header);

                    break;
            }
        }

        UserAddressRequest request = new UserAddressRequest(countrySpecs);

        SafeParcelReader.ensureAtEnd(in, end);

        return request;
    }


    /**
     * Creates an array of the given size.
     * 
     * @param size  Size of array to return.
     * 
     * @return An empty array.
     */
    public final Object[] newArray(int size) {

        return (new UserAddressRequest[size]);
    }
}
