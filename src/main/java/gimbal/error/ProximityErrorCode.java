package gimbal.error;

/**
 * Error codes of the proximity part of the SDK, each with its message.
 */
public enum ProximityErrorCode {
    PROXIMITY_UNKNOWN_TYPE("Unknown or missing value"),
    PROXIMITY_INTERNAL_JSONIFY_ERROR("Unable to convert the object to JSON"),
    PROXIMITY_INTERNAL_JSON_PARSE_ERROR("Unable to parse the JSON value"),
    PROXIMITY_INTERNAL_BLE_ADV_INVALID("Invalid BLE advertisement"),
    PROXIMITY_INTERNAL_BLE_ADV_NON_QC("BLE advertisement is not a recognised beacon");

    private final String message;

    ProximityErrorCode(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
