/*
 * Returns the telephony device identifier, and through PhoneStatePermissionBase it also lists the
 * privileged phone-state permission on Android Q and later.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class DeviceIdReader extends PhoneStatePermissionBase {
	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getDeviceId();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-35964516565551L);
	}
}
