/*
 * Reports whether the device can send and receive SMS, gated to API 21 and later where
 * TelephonyManager.isSmsCapable is public; older platforms throw UnsupportedReadException.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

public final class SmsCapableReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Boolean fetchValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// The result is boxed from a primitive, so a supported read is never null.
		return getTelephonyManager(context).isSmsCapable();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36093365584431L);
	}
}
