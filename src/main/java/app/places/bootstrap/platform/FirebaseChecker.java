/*
 * Tells whether the Firebase Messaging class is present in the app by trying to load it by name.
 */
package app.places.bootstrap.platform;

import app.places.logging.Logger;

/**
 * Whether the app carries Firebase Cloud Messaging.
 */
public class FirebaseChecker {
    public static final Logger log = new Logger(FirebaseChecker.class.getName());

    public boolean isAvailable(boolean logMissing) {
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            if (logMissing) {
                log.info("Firebase Messaging is not available");
            }
            return false;
        }
    }
}
