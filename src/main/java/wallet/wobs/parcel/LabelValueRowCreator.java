/*
 * Decodes a LabelValueRow from a SafeParcel. Field 2 gives the title, field 3 the text, and field
 * 4 a list of LabelValue, each built through LabelValue.CREATOR (LabelValueCreator), so one row
 * parses its nested entries in turn. Missing strings stay null and the options default to an empty
 * list.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.LabelValueRow;

import java.util.ArrayList;

public final class LabelValueRowCreator implements Parcelable.Creator {
	public LabelValueRowCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);
		String title = null;
		String text = null;
		// Starts empty, not null, so a row without field 4 still has a list.
		ArrayList options = ArrayUtils.newArrayList();

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					title = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					text = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 4:
					// The typed-list read consumes exactly this field's bytes, so parsing goes on
					// correctly with the next header.
					options = SafeParcelReader.createTypedList( in, fieldHeader, LabelValue.CREATOR );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);

		return new LabelValueRow( title, text, options );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LabelValueRow[i];
	}
}
