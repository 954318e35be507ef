package atd.reader;

import android.content.Context;

import java.util.Collections;
import java.util.List;

/**
 * Base of the readers that need permissions to read their value.
 */
public abstract class BaseReader {

    public abstract Object fetchValue(Context context) throws UnsupportedReadException;

    public abstract String getLabel();

    /**
     * The permissions the value needs; none unless a reader says.
     */
    public List<String> getPermissions() {
        return Collections.emptyList();
    }
}
