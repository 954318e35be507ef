/*
 * Decodes a zzw from a SafeParcel-encoded Parcel. The loop reads the object's tagged fields up to
 * the header's end offset. It covers ints, booleans, strings, two Intents, nested zzf and zzap
 * objects, byte arrays and a Bundle. Each id from 2 through 17 except 7 is mapped to a local, and
 * every other id is skipped. After ensureAtEnd confirms the position, the locals are passed to zzw
 * in an order that differs from the id order.
 */
package app.instantapps.parcel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzap;
import com.google.android.gms.internal.instantapps.zzf;
import com.google.android.gms.internal.instantapps.zzw;

public final class LaunchRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String action = null;
        Intent baseDeepLinkIntent = null, modularDeepLinkIntent = null;
        zzf baseApkInfo = null;
        zzap splitApkInfo = null;
        byte[] signature = null;
        String androidId = null, locale = null;
        byte[] extras = null;
        Bundle referrer = null;
        // Absent numeric and boolean fields default to 0 and false, so a reader of zzw cannot tell
        // an omitted field from an explicit zero.
        int flags = 0, userId = 0, launchFlags = 0;
        boolean clearLaunchFlags = false, enableAltBackup = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id sits in the header word, and the same header is passed to each read
            // call so it knows the field's size.
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    launchFlags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    action = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    clearLaunchFlags = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    // Both Intent fields use Intent.CREATOR, and they differ only by id: 5 fills
                    // baseDeepLinkIntent and 6 fills modularDeepLinkIntent.
                    baseDeepLinkIntent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                case 6:
                    modularDeepLinkIntent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                // Id 7 has no case, so a field tagged 7 is skipped by the default branch.
                case 8:
                    baseApkInfo = SafeParcelReader.createParcelable(parcel, header, zzf.CREATOR);
                    break;
                case 9:
                    splitApkInfo = SafeParcelReader.createParcelable(parcel, header, zzap.CREATOR);
                    break;
                case 10:
                    enableAltBackup = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 11:
                    signature = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 12:
                    androidId = SafeParcelReader.createString(parcel, header);
                    break;
                case 13:
                    userId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    locale = SafeParcelReader.createString(parcel, header);
                    break;
                case 15:
                    // The Bundle is read as a whole Bundle rather than through a CREATOR, so its
                    // contents are not typed here.
                    referrer = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 16:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 17:
                    extras = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // The arguments do not follow field id order. The id 16 value flags comes before locale
        // (id 14), and referrer (id 15) comes last after extras (id 17). Reordering the locals
        // here changes which value each zzw parameter receives.
        return new zzw(launchFlags, action, clearLaunchFlags, baseDeepLinkIntent, modularDeepLinkIntent, baseApkInfo, splitApkInfo, enableAltBackup, signature, androidId, userId, flags, locale, extras, referrer);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzw[i];
    }
}
