package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.LabelValue;

public final class LabelValueCreator implements Parcelable.Creator {
	public LabelValueCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int lvRoot = SafeParcelReader.validateObjectHeader(in);

		String label = null;
		String value = null;

		while( in.dataPosition() < lvRoot ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					label = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 3:
					value = SafeParcelReader.createString( in, nodeParcel );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, lvRoot);

		return new LabelValue( label, value );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LabelValue[i];
	}
}
