/*
 * Decodes an InstantAppIntentData from a safe-parcel. It reads headers until the object end and
 * keeps the intent, flags and package name according to their field ids.
 */
package instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.instantapps.InstantAppIntentData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for the InstantAppIntentData class.
 */
public final class InstantAppIntentDataCreator implements Parcelable.Creator {

    public InstantAppIntentDataCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);
        // Fields that are absent stay null or 0, and a repeated id keeps the last value read.
        String packageName = null;
        Intent intent = null;
        int flags = 0;

        while(in.dataPosition() < end) {
            int part = SafeParcelReader.readHeader(in);
            switch(SafeParcelReader.getFieldId(part)) {
            case 1:
                // Field 1 holds a nested Intent decoded through Intent.CREATOR.
                intent = SafeParcelReader.createParcelable(in, part, Intent.CREATOR);
                break;
            case 2:
                flags = SafeParcelReader.readInt(in, part);
                break;
            case 3:
                packageName = SafeParcelReader.createString(in, part);
                break;
            default:
                SafeParcelReader.skipUnknownField(in, part);
            }
        }

        // Runs before construction, so a length mismatch throws and no object is built.
        SafeParcelReader.ensureAtEnd(in, end);
        // Arguments follow field id order: 1 is the intent, 2 the flags and 3 the package name.
        return new InstantAppIntentData(intent, flags, packageName);
    }

    @Override
    public final Object[] newArray(int arg) {
        return new InstantAppIntentData[arg];
    }
}
