/*
 * An unchecked IllegalStateException subtype that carries only a message.
 */
package gimbal.places;

public class SdkStateException extends IllegalStateException {

    public SdkStateException(String message) {
        super(message);
    }

}
