package atd.reader;

import android.content.Context;

/**
 * Reads one device value.
 */
public interface ValueReader<T> {

    T readValue(Context context) throws UnsupportedReadException;

    String getLabel();
}
