/*
 * Declares no methods; ScanRequestBuilder implements it.
 */
package app.proximity.ble.scan;

public interface ScanRequestFactory {
}
