package app.places.bootstrap.communicate.core;

/**
 * The settings of the communicate feature, handed to the communicate manager.
 */
public class CommunicateSettings {
}
