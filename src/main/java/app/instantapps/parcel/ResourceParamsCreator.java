/*
 * Decodes a zzh from a SafeParcel-encoded Parcel. It reads tagged fields up to the header's end
 * offset: two strings, a string array, an int, a byte array, an int array and a boolean. Ids 2 and
 * 4 through 9 are handled, and id 3 along with every other id is skipped. ensureAtEnd checks the
 * final position before the values are passed to zzh.
 */
package app.instantapps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzh;

public final class ResourceParamsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        String resourceSha256 = null;
        String packageName = null;
        String[] apkNames = null;
        int[] resourceIdsBlacklist = null;
        // Defaults to 0 when id 6 is absent, and internalTraffic below defaults to false when id 9
        // is absent.
        int version = 0;
        byte[] fileSha256 = null;
        boolean internalTraffic = false;

        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Id 3 has no case, so a field tagged 3 falls to the default branch and is skipped.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    resourceSha256 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    apkNames = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    fileSha256 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 8:
                    resourceIdsBlacklist = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 9:
                    internalTraffic = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // resourceIdsBlacklist (id 8) is passed before version (id 6), and fileSha256 (id 7)
        // follows version, so the argument order is not the id order.
        return new zzh(resourceSha256, packageName, apkNames, resourceIdsBlacklist, version, fileSha256, internalTraffic);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzh[i];
    }
}
