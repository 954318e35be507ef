package atd.strings;

/**
 * Stands in for the decoder of the readers' hidden strings (labels, the service name, the
 * permission and setting keys). Hidden strings are not decoded: it returns no text (null), so a
 * reader that needs one reports that it can't read.
 */
public final class StringDecoder {

    public static String decode(long key) {
        return null;
    }
}
