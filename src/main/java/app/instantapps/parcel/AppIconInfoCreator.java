/*
 * Decodes a zzay from a SafeParcel-encoded Parcel by reading tagged fields 2 through 8 up to the
 * end offset given in the object header. It reads a BitmapTeleporter, four strings, a string list
 * and a nested zzm, which is decoded through zzm.CREATOR. Any unrecognised id is skipped. The read
 * position must match the end offset before construction.
 */
package app.instantapps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzay;
import com.google.android.gms.internal.instantapps.zzm;

import java.util.ArrayList;

public final class AppIconInfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            BitmapTeleporter bitmapTeleporter = null;
            // All of these stay null unless their field id appears, so the zzay constructor can
            // receive nulls for any argument.
            String packageName = null, preloadToken = null, authToken = null, deviceToken = null;
            ArrayList<String> splits = null;
            zzm accountInfo = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                // No case handles id 1, so a field with that id falls to the default branch and is
                // skipped like any other unknown id.
                switch (fieldId) {
                    case 2:
                        bitmapTeleporter = SafeParcelReader.createParcelable(parcel, header, BitmapTeleporter.CREATOR);
                        break;
                    case 3:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 4:
                        preloadToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 5:
                        authToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 6:
                        deviceToken = SafeParcelReader.createString(parcel, header);
                        break;
                    case 7:
                        splits = SafeParcelReader.createStringList(parcel, header);
                        break;
                    case 8:
                        // The nested object is read in place: its own header and end offset lie
                        // inside this field's span, and reading it advances the outer position
                        // past it.
                        accountInfo = SafeParcelReader.createParcelable(parcel, header, zzm.CREATOR);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            // The constructor's argument order matches the field id order 2 to 8, so adding a
            // field means updating both the switch and this call.
            return new zzay(bitmapTeleporter, packageName, preloadToken, authToken, deviceToken, splits, accountInfo);
        }

        @Override
        public final Object[] newArray(int i) {
            return new zzay[i];
        }
    }
