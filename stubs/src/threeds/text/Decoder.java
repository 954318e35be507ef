package threeds.text;

/**
 * Stands in for the decoder of the 3-D Secure event texts' hidden labels. Hidden strings are not
 * decoded: it returns no text (an empty string), so toString() holds the values alone.
 */
public final class Decoder {

    public static String decode(long key) {
        return "";
    }
}
