/*
 * Reports whether a SIM card is present, as TelephonyManager's hasIccCard says, with no
 * platform-version gate; the boolean is boxed, so the value is never null.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class HasIccCardReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Boolean fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).hasIccCard();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36007466238511L);
	}
}
