package app.places.bootstrap.rest.session;

/**
 * The server session the proximity manager is handed at start.
 */
public class SessionClient {
}
