/*
 * Reports whether the device is roaming on its current network, boxing TelephonyManager's boolean
 * so the value itself is never null.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class NetworkRoamingReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Boolean fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).isNetworkRoaming();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36071890747951L);
	}
}
