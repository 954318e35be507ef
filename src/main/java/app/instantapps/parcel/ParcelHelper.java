/*
 * Declares an empty final class with no members of its own.
 */
package app.instantapps.parcel;

public final class ParcelHelper {
}
