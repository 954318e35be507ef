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
     * @param uAR  The parcel to read.
     * 
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel uAR) {

        int uARParcelSize = SafeParcelReader.validateObjectHeader(uAR);

        ArrayList<CountrySpecification>  countrySpecs  = null;

        while (uAR.dataPosition() < uARParcelSize) {

            int   propertyNameToRead   = SafeParcelReader.readHeader(uAR);

            switch (SafeParcelReader.getFieldId(propertyNameToRead)) {

                case 2:

                    countrySpecs = SafeParcelReader.createTypedList(uAR, propertyNameToRead, CountrySpecification.CREATOR);

                    break;

                default:

                    SafeParcelReader.skipUnknownField(uAR, propertyNameToRead);

                    break;
            }
        }

        UserAddressRequest constructedUARInstance = new UserAddressRequest(countrySpecs);

        SafeParcelReader.ensureAtEnd(uAR, uARParcelSize);

        return constructedUARInstance;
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
