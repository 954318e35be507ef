package testsupport;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    private static final int MARK = 0x5eed;

    /** Writes the object and a mark, reads it back with the creator and checks it stopped at the mark. */
    @SuppressWarnings("unchecked")
    public static <T> T readBack(Parcelable object, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        object.writeToParcel(parcel, 0);
        parcel.writeInt(MARK);
        parcel.setDataPosition(0);
        T read = (T) creator.createFromParcel(parcel);
        assertEquals(MARK, parcel.readInt());
        parcel.recycle();
        return read;
    }
}
