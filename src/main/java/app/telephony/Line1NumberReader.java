package app.telephony;

import android.annotation.SuppressLint;
import android.content.Context;

import atd.reader.UnsupportedReadException;
import atd.strings.StringDecoder;

public final class Line1NumberReader extends TelephonyReader {
	/**
	 * Only the base permission list is declared, unlike the readers extending
	 * PhoneStatePermissionBase.
	 */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	@Override
	public String fetchValue(Context context) throws UnsupportedReadException {
		return getTelephonyManager(context).getLine1Number();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-36179264930351L);
	}
}
