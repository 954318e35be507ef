/*
 * Rebuilds a UserAddress from a safe-parcel. It reads the object header to learn where the object
 * ends, then reads field headers up to that position and dispatches on each field id. Ids 2 to 16
 * map in order to the fifteen constructor arguments, and id 14 is the only boolean. Unknown ids
 * are skipped, so a parcel carrying extra ids still decodes.
 */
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
     * @param in  The parcel to read.
     * 
     * @return The new instance.
     */
    public final Object createFromParcel(Parcel in) {

        // end is the absolute position where this object's data stops, and the loop reads only up
        // to it.
        int end = SafeParcelReader.validateObjectHeader(in);

        // These defaults stand for fields absent from the parcel. Fields may arrive in any order,
        // and a repeated id overwrites the earlier value.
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

        while (in.dataPosition() < end) {

            int   header   = SafeParcelReader.readHeader(in);

            // For example, a header with field id 9 stores the next string in postalCode, while id
            // 1 or 17 goes to the default branch.
            switch (SafeParcelReader.getFieldId(header)) {

                case 2:

                    name = SafeParcelReader.createString(in, header);

                    break;

                case 3:

                    address1 = SafeParcelReader.createString(in, header);

                    break;

                case 4:

                    address2 = SafeParcelReader.createString(in, header);

                    break;

                case 5:

                    address3 = SafeParcelReader.createString(in, header);

                    break;

                case 6:

                    locality = SafeParcelReader.createString(in, header);

                    break;

                case 7:

                    administrativeArea = SafeParcelReader.createString(in, header);

                    break;

                case 8:

                    countryCode = SafeParcelReader.createString(in, header);

                    break;

                case 9:

                    postalCode = SafeParcelReader.createString(in, header);

                    break;

                case 10:

                    sortingCode = SafeParcelReader.createString(in, header);

                    break;

                case 11:

                    phoneNumber = SafeParcelReader.createString(in, header);

                    break;

                case 12:

                    companyName = SafeParcelReader.createString(in, header);

                    break;

                case 13:

                    emailAddress = SafeParcelReader.createString(in, header);

                    break;

                case 14:

                    // The sole non-string field, and it stays false when id 14 is absent.
                    isPostBox = SafeParcelReader.readBoolean(in, header);

                    break;

                case 15:

                    dependentLocality = SafeParcelReader.createString(in, header);

                    break;

                case 16:

                    languageCode = SafeParcelReader.createString(in, header);

                    break;

                default:

                    // skipUnknownField moves past the field using the size in its header, so the
                    // next readHeader starts on a header.
                    SafeParcelReader.skipUnknownField(in, header);

                    break;
            }
        }

        UserAddress userAddress = new UserAddress(name, address1, address2, address3, locality, administrativeArea, 
            countryCode, postalCode, sortingCode, phoneNumber, companyName, emailAddress, isPostBox, dependentLocality,
            languageCode);

        // Checked after construction: if the position is not exactly end, ensureAtEnd throws and
        // the built object is never returned.
        SafeParcelReader.ensureAtEnd(in, end);

        return userAddress;
    }


    /**
     * Creates an array of the given size.
     * 
     * @param size  Size of array to return.
     * 
     * @return An empty array.
     */
    public final Object[] newArray(int size) {

        // Elements start as null.
        return (new UserAddress[size]);
    }
}
