package instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.instantapps.InstantAppIntentData;

import common.internal.safeparcel.ParcelReader;

/**
 * Parcelable creator for the InstantAppIntentData class.
 */
public final class InstantAppIntentDataCreator implements Parcelable.Creator {

    public InstantAppIntentDataCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int begin = ParcelReader.validateObjectHeader(in);
        String packageName = null;
        Intent intent = null;
        int flags = 0;

        while(in.dataPosition() < begin) {
            int part = ParcelReader.readHeader(in);
            switch(ParcelReader.getFieldId(part)) {
            case 1:
                intent = ParcelReader.createParcelable(in, part, Intent.CREATOR);
                break;
            case 2:
                flags = ParcelReader.readInt(in, part);
                break;
            case 3:
                packageName = ParcelReader.createString(in, part);
                break;
            default:
                ParcelReader.skipUnknownField(in, part);
            }
        }

        ParcelReader.ensureAtEnd(in, begin);
        return new InstantAppIntentData(intent, flags, packageName);
    }

    @Override
    public final Object[] newArray(int arg) {
        return new InstantAppIntentData[arg];
    }
}
