/*
 * Declares a public class that has no fields or methods.
 */
package app.util2;

public class ClockConstants {
}
