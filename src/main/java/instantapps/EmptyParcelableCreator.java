/*
 * Reads a safe-parcel whose fields carry no data for the result. Every field header is skipped up
 * to the object end, the end is checked, and a new zzk is returned.
 */
package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.instantapps.zzk;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Parcelable creator for the zzk class; every field in the parcel is skipped.
 */
public final class EmptyParcelableCreator implements Parcelable.Creator {
    public EmptyParcelableCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.validateObjectHeader(in);

        while(in.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(in);
            // The switch has only a default branch, so each field id, known or not, is skipped by
            // its header size.
            switch(SafeParcelReader.getFieldId(header)) {
            default:
                SafeParcelReader.skipUnknownField(in, header);
            }
        }

        // Still enforced, so a parcel whose length does not match its header throws instead of
        // yielding an object.
        SafeParcelReader.ensureAtEnd(in, end);
        return new zzk();
    }

    @Override
    public final Object[] newArray(int arg) {
        return new zzk[arg];
    }
}
