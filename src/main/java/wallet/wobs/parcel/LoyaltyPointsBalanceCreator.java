/*
 * Decodes a LoyaltyPointsBalance from a SafeParcel, filling six locals from field ids 2 to 7 and
 * passing them to the constructor. A parcel with only fields 2 and 4 yields type and pointsDouble
 * from the parcel, null strings, transferTimestamp 0 and of -1.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;

public final class LoyaltyPointsBalanceCreator implements Parcelable.Creator {
	public LoyaltyPointsBalanceCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);
		double pointsDouble = 0D;
		String pointsString = null;
		String pointsMoney = null;
		long transferTimestamp = 0L;
		// Field 2 is read into type, yet type is the first constructor argument, so the
		// id-to-argument mapping is not declaration order.
		int type = 0;
		// Defaults to -1, unlike type's 0, so an absent field 7 can be told apart from a written
		// 0.
		int of = -1;
		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					type = SafeParcelReader.readInt( in, fieldHeader );
					break;
				case 3:
					pointsString = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 4:
					pointsDouble = SafeParcelReader.readDouble( in, fieldHeader );
					break;
				case 5:
					pointsMoney = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 6:
					transferTimestamp = SafeParcelReader.readLong( in, fieldHeader );
					break;
				case 7:
					of = SafeParcelReader.readInt( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);

		// Constructor order is type, pointsString, pointsDouble, pointsMoney, transferTimestamp,
		// of.
		return new LoyaltyPointsBalance( type, pointsString, pointsDouble, pointsMoney, transferTimestamp,  of );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LoyaltyPointsBalance[i];
	}
}
