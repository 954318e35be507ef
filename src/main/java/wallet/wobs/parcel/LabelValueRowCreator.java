package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.util.ArrayUtils;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.LabelValueRow;

import java.util.ArrayList;

public final class LabelValueRowCreator implements Parcelable.Creator {
	public LabelValueRowCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int lvrRoot = SafeParcelReader.validateObjectHeader(in);
		String title = null;
		String text = null;
		ArrayList options = ArrayUtils.newArrayList();

		while( in.dataPosition() < lvrRoot ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					title = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 3:
					text = SafeParcelReader.createString( in, nodeParcel );
					break;
				case 4:
					options = SafeParcelReader.createTypedList( in, nodeParcel, LabelValue.CREATOR );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, lvrRoot);

		return new LabelValueRow( title, text, options );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new LabelValueRow[i];
	}
}
