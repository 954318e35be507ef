/*
 * Declares no members, so implementing it only tags a class with this type.
 */
package app.location.scheduling;

public interface JobMarker {
}
