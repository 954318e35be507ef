/*
 * Interface with a single query, isAvailable, that returns a yes-or-no answer.
 */
package instantapps;

public interface InstantAppCheck {
    boolean isAvailable();
}
