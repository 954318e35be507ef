/*
 * Base for the telephony readers: it supplies the TelephonyManager they query and the permission
 * list they declare, which PhoneStatePermissionBase widens on newer platforms.
 */
package app.telephony;

import android.content.Context;
import android.telephony.TelephonyManager;

import atd.reader.BaseReader;
import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.strings.StringDecoder;

import java.util.Collections;
import java.util.List;

public abstract class TelephonyReader extends BaseReader {
	public TelephonyManager getTelephonyManager(Context context) throws UnsupportedReadException {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringDecoder.decode(-36656006300207L));
		// A missing service becomes UnsupportedReadException here, so subclasses can call the
		// result without a null check.
		if (telephonyManager == null) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		return telephonyManager;
	}

	@Override
	public List<String> getPermissions() {
		// singletonList is immutable, so callers cannot add to this one-entry list.
		return Collections.singletonList(StringDecoder.decode(-36501387477551L));
	}
}
