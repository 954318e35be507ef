package app.core.proximity.sighting.settings;

/**
 * The sighting settings held by the app in this process.
 */
public class Settings {
}
