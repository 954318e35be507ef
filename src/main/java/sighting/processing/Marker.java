/*
 * Declares no methods; InstanceHolder implements it and adds nothing to satisfy it.
 */
package sighting.processing;

public interface Marker {
}
