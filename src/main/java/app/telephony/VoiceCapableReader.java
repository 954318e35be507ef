/*
 * Reports whether the device can make voice calls, gated to API 22 and later where isVoiceCapable
 * is public; older platforms throw UnsupportedReadException.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

public final class VoiceCapableReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public Boolean fetchValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// The result is boxed from a primitive, so a supported read never returns null.
		return getTelephonyManager(context).isVoiceCapable();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36136315257391L);
	}
}
