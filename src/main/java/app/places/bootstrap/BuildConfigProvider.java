package app.places.bootstrap;

/**
 * Whether this build of the SDK follows the app between foreground and background (the scanning
 * and the jobs change pace with it).
 */
public class BuildConfigProvider {
    public boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
