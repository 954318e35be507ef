package app.core.proximity.sighting.settings;

/**
 * Where the sighting settings come from.
 */
public class SettingsSource {
}
