/*
 * Returns the SIM serial number; extending PhoneStatePermissionBase makes it also list the
 * privileged phone-state permission on Android Q and later.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class SimSerialNumberReader extends PhoneStatePermissionBase {
	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getSimSerialNumber();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36436962968111L);
	}
}
