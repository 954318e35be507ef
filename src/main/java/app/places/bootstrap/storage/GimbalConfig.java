package app.places.bootstrap.storage;

/**
 * The SDK's configuration that the server sends, kept as JSON in the preferences and loaded when
 * first needed (again after it changes). Unset values fall back to the caller's defaults.
 */
public class GimbalConfig implements PersistenceImpl.PreferenceListener {
    public static final String SETTINGS_KEY = "Proximity_Settings";

    public final PersistenceImpl preferences;
    public Settings settings;
    public boolean loaded;

    public GimbalConfig(PersistenceImpl preferences) {
        this.preferences = preferences;
        preferences.registerListener(this, new String[]{SETTINGS_KEY});
    }

    public synchronized void ensureLoaded() {
        if (!loaded) {
            settings = preferences.getObject(SETTINGS_KEY, Settings.class, new Settings());
            loaded = true;
        }
    }

    public <T> T valueOr(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public int intOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    @Override
    public synchronized void onPreferenceChanged(String key, String value) {
        loaded = false;
    }

    /**
     * Sighting settings: RSSI smoothing window (samples) and sightings upload interval.
     */
    public static class Settings {
        private Integer smoothingWindow;
        private Long sightingsUploadIntervalInMillis;

        public Integer getSmoothingWindow() {
            return smoothingWindow;
        }

        public void setSmoothingWindow(Integer smoothingWindow) {
            this.smoothingWindow = smoothingWindow;
        }

        public Long getSightingsUploadIntervalInMillis() {
            return sightingsUploadIntervalInMillis;
        }

        public void setSightingsUploadIntervalInMillis(Long sightingsUploadIntervalInMillis) {
            this.sightingsUploadIntervalInMillis = sightingsUploadIntervalInMillis;
        }
    }
}
