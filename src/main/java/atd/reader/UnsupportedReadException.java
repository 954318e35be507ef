package atd.reader;

/**
 * Thrown by a reader that can't read its value on this device, with the reason.
 */
public class UnsupportedReadException extends Exception {

    public enum UnsupportedReason {
        UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED
    }

    private final UnsupportedReason reason;

    public UnsupportedReadException(UnsupportedReason reason, Throwable cause) {
        super(reason.name(), cause);
        this.reason = reason;
    }

    public UnsupportedReason getReason() {
        return reason;
    }
}
