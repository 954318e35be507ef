/*
 * Reads the SIM's group identifier level 1 string, but only on API 18 or later and only when the
 * phone type is GSM; any other case is reported as unsupported.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

public final class GroupIdLevel1Reader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		// The manager is fetched before the checks, so a missing TelephonyManager throws from
		// here, with the same reason the checks use.
		TelephonyManager telephonyManager = getTelephonyManager(context);
		// Only read on GSM phones
		if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) || (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_GSM)) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return telephonyManager.getGroupIdLevel1();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-35985991402031L);
	}
}
