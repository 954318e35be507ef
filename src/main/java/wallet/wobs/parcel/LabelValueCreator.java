/*
 * Decodes a LabelValue from a SafeParcel: it reads strings from field ids 2 and 3 up to the
 * object's end, skips other ids, verifies that the position ends exactly at end, and builds the
 * object. Either string stays null when its field is missing.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LabelValue;

public final class LabelValueCreator implements Parcelable.Creator {
	public LabelValueCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		String label = null;
		String value = null;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					// If id 2 appears twice, the last value wins.
					label = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					value = SafeParcelReader.createString( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// Throws if the loop overshot end, leaving no half-read object.
		SafeParcelReader.ensureAtEnd(in, end);

		return new LabelValue( label, value );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LabelValue[i];
	}
}
