/*
 * A checked exception for serialization failures, built from a message, a cause, or both.
 */
package json.reflect;

public class SerializationException extends Exception {

    public SerializationException(String message){
        super(message);
    }

    public SerializationException(Throwable exception) {
        super(exception);
    }

    public SerializationException(String message, Throwable cause){
        super(message, cause);
    }
}
