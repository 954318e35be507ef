/*
 * Reads one integer from the system settings table on API 23 and later, using a decoded key and a
 * decoded label. A platform below M or a null key throws UnsupportedReadException, and a missing
 * setting returns null.
 */
package app.settings;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.reader.ValueReader;
import atd.strings.StringDecoder;

public class SystemIntSettingReader implements ValueReader<Integer> {
	@Override
	public Integer readValue(Context context) throws UnsupportedReadException {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		// The setting key is a hidden string; without it there is nothing to read.
		if (StringDecoder.decode(-35766948069935L) == null) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		try {
			// The decoded key is fetched again here. SettingNotFoundException, raised for a
			// missing or non-integer setting, is swallowed into null, so callers cannot tell the
			// two cases apart.
			return Settings.System.getInt(context.getContentResolver(), StringDecoder.decode(-35766948069935L));
		} catch (Settings.SettingNotFoundException e) {
			return null;
		}
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-35745473233455L);
	}
}
