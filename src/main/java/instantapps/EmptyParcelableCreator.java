package instantapps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.instantapps.zzk;

import common.internal.safeparcel.ParcelReader;

/**
 * Parcelable creator for the zzk class; every field in the parcel is skipped.
 */
public final class EmptyParcelableCreator implements Parcelable.Creator {
    public EmptyParcelableCreator() {}

    @Override
    public final Object createFromParcel(Parcel in) {
        int len = ParcelReader.validateObjectHeader(in);

        while(in.dataPosition() < len) {
            int header = ParcelReader.readHeader(in);
            switch(ParcelReader.getFieldId(header)) {
            default:
                ParcelReader.skipUnknownField(in, header);
            }
        }

        ParcelReader.ensureAtEnd(in, len);
        return new zzk();
    }

    @Override
    public final Object[] newArray(int arg) {
        return new zzk[arg];
    }
}
