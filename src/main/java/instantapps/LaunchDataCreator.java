/*
 * Decodes a LaunchData from a safe-parcel. It reads headers until the object end and routes field
 * ids 2 to 5 to a target Intent, package name, file name and thumbnail, skipping any other id. The
 * result is built only after the end position has been checked.
 */
package instantapps;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.instantapps.LaunchData;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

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
        int end = SafeParcelReader.validateObjectHeader(in);
        // Each value stays null if its field is missing. Id 1 is not read here and falls to the
        // default skip.
        Intent targetIntent = null;
        String packageName = null;
        String fileName = null;
        BitmapTeleporter thumbnail = null;

        while(in.dataPosition() < end) {
            int field = SafeParcelReader.readHeader(in);
            switch(SafeParcelReader.getFieldId(field)) {
            case 2:
                targetIntent = SafeParcelReader.createParcelable(in, field, Intent.CREATOR);
                break;
            case 3:
                packageName = SafeParcelReader.createString(in, field);
                break;
            case 4:
                fileName = SafeParcelReader.createString(in, field);
                break;
            case 5:
                // The thumbnail arrives as a BitmapTeleporter and is decoded as a nested
                // parcelable, like the intent in field 2.
                thumbnail = SafeParcelReader.createParcelable(in, field, BitmapTeleporter.CREATOR);
                break;
            default:
                SafeParcelReader.skipUnknownField(in, field);
            }
        }

        // Throws if the reader is not exactly at end, so no LaunchData is built from a misframed
        // parcel.
        SafeParcelReader.ensureAtEnd(in, end);
        return new LaunchData(targetIntent, packageName, fileName, thumbnail);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Object[] newArray(int arg) {
        // Returns an array of nulls of the requested length.
        return new LaunchData[arg];
    }

}
