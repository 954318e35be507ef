/*
 * Returns the MMS user-agent string from TelephonyManager on API 19 and later; below KitKat the
 * call does not exist, so the read is reported as unsupported.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

public final class MmsUserAgentReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// A missing telephony service throws from getTelephonyManager with the same unsupported
		// reason as the version gate.
		return getTelephonyManager(context).getMmsUserAgent();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36222214603311L);
	}
}
