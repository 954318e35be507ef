/*
 * Decodes a LoyaltyPoints from a SafeParcel: a label from field 2, a nested LoyaltyPointsBalance
 * from field 3 and a TimeInterval from field 5. The nested objects are decoded by their own
 * CREATORs within this object's bounds.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LoyaltyPoints;
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;
import com.google.android.gms.wallet.wobs.TimeInterval;

public final class LoyaltyPointsCreator implements Parcelable.Creator {
	public LoyaltyPointsCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		String loyaltyLabel = null;
		LoyaltyPointsBalance balance = null;
		TimeInterval timeInterval = null;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			// No case exists for id 4, so a field with that id falls to default and is skipped
			// like any unknown field.
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					loyaltyLabel = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 3:
					// Delegates to LoyaltyPointsBalance.CREATOR. The result stays null if field 3
					// is absent, so the constructed LoyaltyPoints may hold a null balance.
					balance = SafeParcelReader.createParcelable( in, fieldHeader, LoyaltyPointsBalance.CREATOR );
					break;
				case 5:
					timeInterval = SafeParcelReader.createParcelable( in, fieldHeader, TimeInterval.CREATOR );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// This check runs after the nested objects have been read, so an overrun inside them also
		// fails here.
		SafeParcelReader.ensureAtEnd(in, end);

		return new LoyaltyPoints( loyaltyLabel, balance, timeInterval );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LoyaltyPoints[i];
	}
}
