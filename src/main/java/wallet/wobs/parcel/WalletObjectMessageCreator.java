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
		int objectMessageRoot = SafeParcelReader.validateObjectHeader(in);

		String header = null;
		String body = null;
		TimeInterval tim = null;
		UriData iou = null;
		UriData aou = null;

		while( in.dataPosition() < objectMessageRoot ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					header = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 3:
					body = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 4:
					tim = SafeParcelReader.createParcelable( in, nodeParcel, TimeInterval.CREATOR );
					break;
				case 5:
					iou = SafeParcelReader.createParcelable( in, nodeParcel, UriData.CREATOR );
					break;
				case 6:
					aou = SafeParcelReader.createParcelable( in, nodeParcel, UriData.CREATOR );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, objectMessageRoot);

		return new WalletObjectMessage( header, body, tim, iou, aou );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new WalletObjectMessage[i];
	}
}
