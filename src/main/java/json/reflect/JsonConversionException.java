package json.reflect;

/**
 * Thrown when an object can't be turned into JSON.
 */
public class JsonConversionException extends Exception {

    public JsonConversionException(String message) {
        super(message);
    }

    public JsonConversionException(String message, Throwable cause) {
        super(message, cause);
    }
}
