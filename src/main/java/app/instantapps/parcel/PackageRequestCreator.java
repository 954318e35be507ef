/*
 * Decodes a zzf from a SafeParcel-encoded Parcel. Its tagged fields are read until the header's
 * end offset: two strings, three typed lists, an int, two byte arrays and a PackageInfo. Each list
 * is built with the CREATOR of its element type (zzap, zzh and zzat). Ids 4 and 10 have no case
 * and are skipped like any unknown id. After ensureAtEnd, the values go to the zzf constructor in
 * an order that differs from field id order.
 */
package app.instantapps.parcel;

import android.content.pm.PackageInfo;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.internal.instantapps.zzap;
import com.google.android.gms.internal.instantapps.zzat;
import com.google.android.gms.internal.instantapps.zzf;
import com.google.android.gms.internal.instantapps.zzh;

import java.util.ArrayList;

public final class PackageRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null, packageName = null;
        // Raw ArrayList types hold the typed lists, so the element types are fixed only by the
        // CREATOR passed at each createTypedList call.
        ArrayList modules = null, pendingModules = null, variants = null;
        byte[] signature = null;
        PackageInfo packageInfo = null;
        byte[] signature2 = null;
        int flags = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    // Each element in the list is decoded with zzap.CREATOR, so every element must
                    // be a zzap payload.
                    modules = SafeParcelReader.createTypedList(parcel, header, zzap.CREATOR);
                    break;
                case 6:
                    pendingModules = SafeParcelReader.createTypedList(parcel, header, zzh.CREATOR);
                    break;
                case 7:
                    flags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    signature = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 9:
                    // PackageInfo is read with the platform's own CREATOR, nested inside this
                    // field's span.
                    packageInfo = SafeParcelReader.createParcelable(parcel, header, PackageInfo.CREATOR);
                    break;
                case 11:
                    variants = SafeParcelReader.createTypedList(parcel, header, zzat.CREATOR);
                    break;
                case 12:
                    signature2 = SafeParcelReader.createByteArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order differs from field ids. variants (id 11) precedes flags (id 7), which
        // precedes signature (id 8). A mismatch between this call and the zzf constructor would
        // silently swap same-typed values such as signature and signature2.
        return new zzf(name, packageName, modules, pendingModules, variants, flags, signature, packageInfo, signature2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new zzf[i];
    }
}
