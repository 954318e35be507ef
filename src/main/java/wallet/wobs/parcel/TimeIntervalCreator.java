/*
 * Decodes a TimeInterval from a SafeParcel, taking startTime from field 2 and endTime from field 3
 * as longs. Other ids are skipped.
 */
package wallet.wobs.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.wallet.wobs.TimeInterval;

public final class TimeIntervalCreator implements Parcelable.Creator {
	public TimeIntervalCreator() {}

	@Override
	public final Object createFromParcel( Parcel in ) {
		int end = SafeParcelReader.validateObjectHeader(in);

		// Absent fields stay 0. A parcel with only field 3 holding 500 yields start 0 and end 500.
		long startTime = 0;
		long endTime = 0;

		while( in.dataPosition() < end ) {
			int fieldHeader = SafeParcelReader.readHeader(in);
			switch ( SafeParcelReader.getFieldId( fieldHeader ) ) {
				case 2:
					startTime = SafeParcelReader.readLong( in, fieldHeader );
					break;
				case 3:
					endTime = SafeParcelReader.readLong( in, fieldHeader );
					break;
				default:
					SafeParcelReader.skipUnknownField( in, fieldHeader );
			}
		}
		// Throws unless exactly the object's bytes were consumed.
		SafeParcelReader.ensureAtEnd(in, end);

		return new TimeInterval( startTime, endTime );
	}

	@Override
	public final Object[] newArray( int i ) {
		return new TimeInterval[i];
	}
}
