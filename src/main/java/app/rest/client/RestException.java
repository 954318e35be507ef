/*
 * Unchecked REST failure carrying a numeric error code beside its message.
 */
package app.rest.client;

public class RestException extends RuntimeException {
    public int errorCode;

    public RestException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }
}
