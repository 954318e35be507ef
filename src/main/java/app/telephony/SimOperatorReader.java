/*
 * Returns the SIM provider's MCC plus MNC as a string from TelephonyManager, with no version gate,
 * failing only if the service is absent.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class SimOperatorReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getSimOperator();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36394013295151L);
	}
}
