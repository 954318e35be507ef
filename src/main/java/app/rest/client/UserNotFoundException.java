/*
 * Unchecked error thrown by the URL builder when no registered user exists.
 */
package app.rest.client;

public class UserNotFoundException extends RuntimeException {
    public UserNotFoundException() {
        super("user does not exist");
    }
}
