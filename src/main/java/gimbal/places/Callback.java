/*
 * An empty interface with no methods; implementing it adds no behaviour.
 */
package gimbal.places;

public interface Callback {
}
