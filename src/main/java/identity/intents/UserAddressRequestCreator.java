package identity.intents;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.UserAddressRequest;
import com.google.android.gms.identity.intents.model.CountrySpecification;

import common.internal.safeparcel.ParcelReader;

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

        int uARParcelSize = ParcelReader.validateObjectHeader(uAR);

        ArrayList<CountrySpecification>  countrySpecs  = null;

        while (uAR.dataPosition() < uARParcelSize) {

            int   propertyNameToRead   = ParcelReader.readHeader(uAR);

            switch (ParcelReader.getFieldId(propertyNameToRead)) {

                case 2:

                    countrySpecs = ParcelReader.createTypedList(uAR, propertyNameToRead, CountrySpecification.CREATOR);

                    break;

                default:

                    ParcelReader.skipUnknownField(uAR, propertyNameToRead);

                    break;
            }
        }

        UserAddressRequest constructedUARInstance = new UserAddressRequest(countrySpecs);

        ParcelReader.ensureAtEnd(uAR, uARParcelSize);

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
