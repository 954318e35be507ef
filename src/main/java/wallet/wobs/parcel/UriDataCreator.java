/*
 * Decodes a UriData from a SafeParcel, taking the uri from field 2 and the description from field
 * 3. Other ids are skipped, and missing strings stay null.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.UriData;

public final class UriDataCreator implements Parcelable.Creator {
	public UriDataCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		String uri = null;
		String description = null;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					// Stored as a String, not parsed, so malformed text passes through unchecked
					// here.
					uri = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					description = SafeParcelReader.createString( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// Throws unless reading ended exactly at end.
		SafeParcelReader.ensureAtEnd(in, end);

		return new UriData( uri, description );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new UriData[i];
	}
}
