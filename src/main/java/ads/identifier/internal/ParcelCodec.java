/*
 * Stores a boolean in a Parcel as an int, 1 or 0; any nonzero int reads back true.
 */
package ads.identifier.internal;

import android.os.Parcel;

/**
 * 布尔值的 Parcel 读写
 */
public final class ParcelCodec {

    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }

}
