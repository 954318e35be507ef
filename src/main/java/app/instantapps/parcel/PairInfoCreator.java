/*
 * Decodes a zzm from a SafeParcel-encoded Parcel. Only field ids 2 and 3 are recognised, each read
 * as a string, and any other field is skipped. The walk runs to the end offset from the object
 * header, and ensureAtEnd checks it before construction.
 */
package app.instantapps.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzm;

public final class PairInfoCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String packageName = null;
            String model = null;

            // If neither field is present, both strings stay null and zzm is built with two nulls.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int fieldId = SafeParcelReader.getFieldId(header);
                switch (fieldId) {
                    case 2:
                        packageName = SafeParcelReader.createString(parcel, header);
                        break;
                    case 3:
                        model = SafeParcelReader.createString(parcel, header);
                        break;
                    default:
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Confirms the loop consumed exactly the object's declared length.
            SafeParcelReader.ensureAtEnd(parcel, end);
            // packageName comes from id 2 and model from id 3, passed in that order.
            return new zzm(packageName, model);
        }

        @Override
        public final Object[] newArray(int i) {
            return new zzm[i];
        }
    }
