package sighting.processing;

/**
 * Declares no methods; SightingProcessor implements it alongside ScanListener.
 */
public interface ScannerControl {
}
