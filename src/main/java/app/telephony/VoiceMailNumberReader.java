/*
 * Returns the voicemail number from TelephonyManager with no platform-version check, failing only
 * when getTelephonyManager finds no telephony service.
 */
package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class VoiceMailNumberReader extends TelephonyReader {
	@SuppressLint("MissingPermission")
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getVoiceMailNumber();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36703250940463L);
	}
}
