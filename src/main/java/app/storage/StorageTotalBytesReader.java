/*
 * Reports the total size in bytes of the device's data partition, as StatFs sees it, on API 18 and
 * later.
 */
package app.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;
import atd.reader.ValueReader;
import atd.strings.StringDecoder;

import java.io.File;

public class StorageTotalBytesReader implements ValueReader<Long> {
	@Override
	public Long readValue(Context context) throws UnsupportedReadException {
		// StatFs.getTotalBytes first appeared in API 18, so older devices are reported as
		// unsupported instead of making that call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			throw new UnsupportedReadException(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, null);
		}
		File file = Environment.getDataDirectory();
		StatFs stats = new StatFs(file.getPath());
		return stats.getTotalBytes();
	}

	@Override
	public String getLabel() {
		return StringDecoder.decode(-35943041729071L);
	}
}
