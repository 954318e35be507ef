/*
 * Returns TelephonyManager's phone type constant, such as the GSM code GroupIdLevel1Reader checks
 * for, boxed as an Integer and never null.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class PhoneTypeReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Integer fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getPhoneType();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36351063622191L);
	}
}
