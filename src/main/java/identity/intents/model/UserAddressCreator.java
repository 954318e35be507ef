package identity.intents.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.identity.intents.model.UserAddress;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * <p>Parcel creator for the {@link UserAddress} class.</p>
 */
public final class UserAddressCreator implements Parcelable.Creator {

    /**
     * Reads a {@link UserAddress} from the parcel.
     * 
     * @param uA  The parcel to read.
     * 
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel uA) {

        int uAParcelSize = SafeParcelReader.validateObjectHeader(uA);

        String   name               = null;
        String   address1           = null;
        String   address2           = null;
        String   address3           = null;
        String   locality           = null;
        String   administrativeArea = null;
        String   countryCode        = null;
        String   postalCode         = null;
        String   sortingCode        = null;
        String   phoneNumber        = null;
        String   companyName        = null;
        String   emailAddress       = null;
        boolean  isPostBox          = false;
        String   dependentLocality  = null;
        String   languageCode       = null;

        while (uA.dataPosition() < uAParcelSize) {

            int   propertyNameToRead   = SafeParcelReader.readHeader(uA);

            switch (SafeParcelReader.getFieldId(propertyNameToRead)) {

                case 2:

                    name = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 3:

                    address1 = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 4:

                    address2 = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 5:

                    address3 = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 6:

                    locality = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 7:

                    administrativeArea = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 8:

                    countryCode = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 9:

                    postalCode = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 10:

                    sortingCode = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 11:

                    phoneNumber = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 12:

                    companyName = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 13:

                    emailAddress = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 14:

                    isPostBox = SafeParcelReader.readBoolean(uA, propertyNameToRead);

                    break;

                case 15:

                    dependentLocality = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                case 16:

                    languageCode = SafeParcelReader.createString(uA, propertyNameToRead);

                    break;

                default:

                    SafeParcelReader.skipUnknownField(uA, propertyNameToRead);

                    break;
            }
        }

        UserAddress constructedUAInstance = new UserAddress(name, address1, address2, address3, locality, administrativeArea, 
            countryCode, postalCode, sortingCode, phoneNumber, companyName, emailAddress, isPostBox, dependentLocality,
            languageCode);

        SafeParcelReader.ensureAtEnd(uA, uAParcelSize);

        return constructedUAInstance;
    }


    /**
     * Creates an array of the given size.
     * 
     * @param size  Size of array to return.
     * 
     * @return An empty array.
     */
    public final Object[] newArray(int size) {

        return (new UserAddress[size]);
    }
}
