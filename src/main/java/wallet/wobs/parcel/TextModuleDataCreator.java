/*
 * Decodes a TextModuleData from a SafeParcel, taking its header from field 2 and its body from
 * field 3. Other ids are skipped, and a missing string stays null.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TextModuleData;

public final class TextModuleDataCreator implements Parcelable.Creator {
	public TextModuleDataCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		String header = null;
		String body = null;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					// A duplicate id 2 overwrites the earlier header.
					header = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					body = SafeParcelReader.createString( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// Throws unless reading ended exactly at this object's end.
		SafeParcelReader.ensureAtEnd(in, end);

		return new TextModuleData( header, body );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new TextModuleData[i];
	}
}
