package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TimeInterval;

public final class TimeIntervalCreator implements Parcelable.Creator {
	public TimeIntervalCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int oTimeInterval = SafeParcelReader.validateObjectHeader(in);

		long startTime = 0;
		long endTime = 0;

		while( in.dataPosition() < oTimeInterval ) {
			int nodeParcel = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( nodeParcel ) ) {
				case 2:
					startTime = SafeParcelReader.readLong( in, nodeParcel );
					break;
				case 3:
					endTime = SafeParcelReader.readLong( in, nodeParcel );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, nodeParcel );
			}
		}
		SafeParcelReader.ensureAtEnd(in, oTimeInterval);

		return new TimeInterval( startTime, endTime );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new TimeInterval[i];
	}
}
