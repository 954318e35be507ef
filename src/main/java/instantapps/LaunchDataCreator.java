package instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.instantapps.LaunchData;

import common.internal.safeparcel.ParcelReader;

/**
 * Parcelable creator for the LaunchData class.
 */
public final class LaunchDataCreator implements Parcelable.Creator {

    public LaunchDataCreator() {}
    /**
     * {@inheritDoc}
     */
    @Override
    public final Object createFromParcel(Parcel in) {
        int begin = ParcelReader.validateObjectHeader(in);
        Intent targetIntent = null;
        String packageName = null;
        String fileName = null;
        BitmapTeleporter thumbnail = null;

        while(in.dataPosition() < begin) {
            int field = ParcelReader.readHeader(in);
            switch(ParcelReader.getFieldId(field)) {
            case 2:
                targetIntent = ParcelReader.createParcelable(in, field, Intent.CREATOR);
                break;
            case 3:
                packageName = ParcelReader.createString(in, field);
                break;
            case 4:
                fileName = ParcelReader.createString(in, field);
                break;
            case 5:
                thumbnail = ParcelReader.createParcelable(in, field, BitmapTeleporter.CREATOR);
                break;
            default:
                ParcelReader.skipUnknownField(in, field);
            }
        }

        ParcelReader.ensureAtEnd(in, begin);
        return new LaunchData(targetIntent, packageName, fileName, thumbnail);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object[] newArray(int arg) {
        return new LaunchData[arg];
    }

}
