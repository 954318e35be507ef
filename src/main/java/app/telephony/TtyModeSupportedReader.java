/*
 * Reports whether the device supports TTY mode, from API 23 on; older platforms throw
 * UnsupportedReadException before any TelephonyManager call.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

public final class TtyModeSupportedReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Boolean fetchValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// The primitive boolean is boxed, so once the gate passes the value is never null.
		return getTelephonyManager(context).isTtyModeSupported();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36114840420911L);
	}
}
