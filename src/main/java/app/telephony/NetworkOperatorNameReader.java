/*
 * Returns the alphabetic name of the current registered operator from TelephonyManager; the only
 * failure path is getTelephonyManager throwing when the service is absent.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class NetworkOperatorNameReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getNetworkOperatorName();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36286639112751L);
	}
}
