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
		double point_d = 0D;
		String point_s = null;
		String point_money = null;
		long point_transferTimestamp = 0L;
		int type = 0;
		int of = -1;
		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					type = SafeParcelReader.readInt( in, fieldHeader );
					break;
				case 3:
					point_s = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 4:
					point_d = SafeParcelReader.readDouble( in, fieldHeader );
					break;
				case 5:
					point_money = SafeParcelReader.createString( in, fieldHeader );
					break;
				case 6:
					point_transferTimestamp = SafeParcelReader.readLong( in, fieldHeader );
					break;
				case 7:
					of = SafeParcelReader.readInt( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		SafeParcelReader.ensureAtEnd(in, end);

		return new LoyaltyPointsBalance( type, point_s, point_d, point_money, point_transferTimestamp,  of );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LoyaltyPointsBalance[i];
	}
}
