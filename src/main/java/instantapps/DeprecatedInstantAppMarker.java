/*
 * Empty marker interface with no members, flagged as deprecated.
 */
package instantapps;

@Deprecated
public interface DeprecatedInstantAppMarker {

}
