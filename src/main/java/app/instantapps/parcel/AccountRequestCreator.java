/*
 * Rebuilds a zzn from a SafeParcel-encoded Parcel. createFromParcel reads the object header to get
 * the end offset, then walks tagged fields until it reaches that offset. Each known field id goes
 * into a local, and any other id is skipped. The read must finish exactly at the end offset before
 * the locals are handed to the zzn constructor. A field missing from the parcel keeps its default:
 * null for objects, 0 for numbers.
 */
package app.instantapps.parcel;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzn;

public final class AccountRequestCreator implements Parcelable.Creator {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                Account mainAccount = null;
                long pairingId = 0;
                int deviceType = 0;
                Account[] otherAccounts = null;
                // The returned value is an absolute parcel position, not a length, so the loop
                // compares it directly against dataPosition().
                int end = SafeParcelReader.validateObjectHeader(parcel);
                int versionCode = 0;
                // Fields can arrive in any order, and a repeated id simply overwrites the earlier
                // value, so the last one wins.
                while (parcel.dataPosition() < end) {
                    int header = SafeParcelReader.readHeader(parcel);
                    int fieldId = SafeParcelReader.getFieldId(header);
                    switch (fieldId) {
                        case 2:
                            versionCode = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 3:
                            pairingId = SafeParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            deviceType = SafeParcelReader.readInt(parcel, header);
                            break;
                        case 5:
                            mainAccount = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                            break;
                        case 6:
                            otherAccounts = SafeParcelReader.createTypedArray(parcel, header, Account.CREATOR);
                            break;
                        default:
                            // Skipping by the header's size lets parcels that carry extra field
                            // ids still decode.
                            SafeParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                // Guards against a field whose declared size overran or underran the object's end.
                SafeParcelReader.ensureAtEnd(parcel, end);
                return new zzn(versionCode, pairingId, deviceType, mainAccount, otherAccounts);
            }

            @Override
            public final Object[] newArray(int i) {
                return new zzn[i];
            }
        }
