/*
 * Reads one integer from the system settings table on API 23 and later, keyed by a decoded string,
 * and reports it under a decoded label. An older platform or an undecodable key becomes
 * UnsupportedReadException, while an absent setting yields null.
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.reader.ValueReader;
import atd.strings.StringDecoder;

public class SecondarySystemIntSettingReader implements ValueReader<Integer> {
	@Override
	public Integer readValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// The setting key is a hidden string; without it there is nothing to read.
		if (StringDecoder.decode(-35852847415855L) == null) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		try {
			// The key is decoded a second time for the lookup. getInt throws
			// SettingNotFoundException when the setting is absent or is not an integer, and that
			// is turned into a null result instead of an exception.
			return Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(-35852847415855L));
		} catch (Settings.SettingNotFoundException e) {
			return null;
		}
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-35831372579375L);
	}
}
