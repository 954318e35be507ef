package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TextModuleData;

public final class TextModuleDataCreator implements Parcelable.Creator {
	public TextModuleDataCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int tmdRoot = SafeParcelReader.validateObjectHeader(in);

		String header = null;
		String body = null;

		while( in.dataPosition() < tmdRoot ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					header = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 3:
					body = SafeParcelReader.createString( in, nodeParcel );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, tmdRoot);

		return new TextModuleData( header, body );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new TextModuleData[i];
	}
}
