package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.UriData;

public final class UriDataCreator implements Parcelable.Creator {
	public UriDataCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int myUriData = SafeParcelReader.validateObjectHeader(in);

		String uri = null;
		String dName = null;

		while( in.dataPosition() < myUriData ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					uri = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 3:
					dName = SafeParcelReader.createString( in, nodeParcel );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, myUriData);

		return new UriData( uri, dName );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new UriData[i];
	}
}
