/*
 * Decodes a WalletObjectMessage from a SafeParcel: header and body strings from fields 2 and 3, a
 * TimeInterval from field 4, and two UriData values from fields 5 and 6. The nested objects go
 * through their own CREATORs within this object's bounds before the constructor runs.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

public final class WalletObjectMessageCreator implements Parcelable.Creator {
	public WalletObjectMessageCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		String header = null;
		String body = null;
		TimeInterval timeInterval = null;
		// iou and aou share the type UriData and differ only by field id, 5 versus 6.
		UriData iou = null;
		UriData aou = null;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					header = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					body = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 4:
					timeInterval = SafeParcelReader.createParcelable( in, fieldHeader, TimeInterval.CREATOR );
					break;
				case 5:
					// If field 5 is absent, iou stays null and the message is built with a null
					// value in that slot.
					iou = SafeParcelReader.createParcelable( in, fieldHeader, UriData.CREATOR );
					break;
				case 6:
					aou = SafeParcelReader.createParcelable( in, fieldHeader, UriData.CREATOR );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);

		// Argument order matches the field ids 2 to 6; swapping iou and aou would compile but
		// exchange the two values.
		return new WalletObjectMessage( header, body, timeInterval, iou, aou );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new WalletObjectMessage[i];
	}
}
