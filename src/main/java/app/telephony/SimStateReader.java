/*
 * Returns TelephonyManager's SIM state constant boxed as an Integer, and passes the platform's
 * SIM_STATE code on without mapping it.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class SimStateReader extends TelephonyReader {
	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public Integer fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getSimState();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36458437804591L);
	}
}
