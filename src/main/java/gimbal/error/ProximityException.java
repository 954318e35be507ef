/*
 * Unchecked exception that tags a failure with a ProximityErrorCode, whose getMessage text becomes
 * the exception message; the second constructor also keeps the cause.
 */
package gimbal.error;

public class ProximityException extends RuntimeException {
    public ProximityErrorCode errorCode;

    public ProximityException(ProximityErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ProximityException(ProximityErrorCode errorCode, Throwable cause) {
        super(errorCode.getMessage(), cause);
        this.errorCode = errorCode;
    }
}
