/*
 * Declares no methods; TaskRunner stores its upload target by this type.
 */
package sighting.processing;

public interface Dispatcher {
}
