/*
 * Holds the server-sent settings, scan configuration and SDK properties, each read as JSON from
 * its own preference key. Every getter calls ensureLoaded first, which reads all three together
 * once. A change to any of the three keys clears the loaded flag through the listener registered
 * in the constructor, so the next getter reads them again. Absent or unreadable objects become
 * empty instances, and each unset field falls back to a default chosen by its getter: true for the
 * allow flags, false for breadcrumbs and DEFAULT for the overrides.
 */
package app.places.bootstrap.storage;

import com.ralrelix.proximity.core.bluetooth.ScanParameterConfiguration;

/**
 * The SDK's configuration that the server sends, kept as JSON in the preferences and loaded when
 * first needed (again after it changes). Unset values fall back to the caller's defaults.
 */
public class GimbalConfig implements PersistenceImpl.PreferenceListener {
    /**
     * The three preference keys this object reads and listens to. Changing any one of them reloads
     * all three.
     */
    public static final String SETTINGS_KEY = "Proximity_Settings";
    public static final String CONFIGURATION_KEY = "Proximity_Configuration";
    public static final String PROPERTIES_KEY = "Sdk_Properties";

    public final PersistenceImpl preferences;
    public Settings settings;
    public Configuration configuration;
    public Properties properties;
    /**
     * False until the first load, and false again after any watched key changes. It is guarded by
     * the object's lock.
     */
    public boolean loaded;

    public GimbalConfig(PersistenceImpl preferences) {
        this.preferences = preferences;
        // Registering in the constructor means changes are caught from the moment the object
        // exists, before the first load.
        preferences.registerListener(this, new String[]{SETTINGS_KEY, CONFIGURATION_KEY, PROPERTIES_KEY});
    }

    /**
     * Reads all three objects in one go under the lock. A missing or unreadable key yields a new
     * empty instance, so settings, configuration and properties are non-null once loaded is true.
     */
    public synchronized void ensureLoaded() {
        if (!loaded) {
            settings = preferences.getObject(SETTINGS_KEY, Settings.class, new Settings());
            configuration = preferences.getObject(CONFIGURATION_KEY, Configuration.class, new Configuration());
            properties = preferences.getObject(PROPERTIES_KEY, Properties.class, new Properties());
            // Set only after all three reads, so a caller that sees loaded as true finds all three
            // assigned.
            loaded = true;
        }
    }

    /**
     * Returns the value unless it is null: valueOr(null, 5) gives 5, and valueOr(3, 5) gives 3.
     */
    public <T> T valueOr(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    public int intOrDefault(Integer value, int defaultValue) {
        return value != null ? value : defaultValue;
    }

    /**
     * A Boolean left unset in the JSON stays null here and takes the given default.
     */
    public boolean resolveAllowed(Boolean allowed, boolean defaultValue) {
        return allowed != null ? allowed : defaultValue;
    }

    /**
     * "allow" or "deny" (any case) forces the user's consent one way; anything else is DEFAULT.
     */
    public ConsentOverride parseOverride(String value) {
        // Compares against every constant, DEFAULT included. "Allow" gives ALLOW and "deny" gives
        // DENY, while null or "yes" matches none and ends at DEFAULT.
        for (ConsentOverride override : ConsentOverride.values()) {
            if (override.name().equalsIgnoreCase(value)) {
                return override;
            }
        }
        return ConsentOverride.DEFAULT;
    }

    /**
     * Unset means allowed, and the same holds for proximity, communicate and IDFA collection
     * below.
     */
    public boolean isGeofencingAllowed() {
        ensureLoaded();
        return resolveAllowed(properties.isAllowGeofencing(), true);
    }

    public boolean isProximityAllowed() {
        ensureLoaded();
        return resolveAllowed(properties.isAllowProximity(), true);
    }

    public boolean isCommunicateAllowed() {
        ensureLoaded();
        return resolveAllowed(properties.isAllowCommunicate(), true);
    }

    public boolean isCollectIdfaAllowed() {
        ensureLoaded();
        return resolveAllowed(properties.isAllowCollectIdfa(), true);
    }

    /**
     * Unlike the allow flags, breadcrumbs are off unless the properties turn them on.
     */
    public boolean isBreadcrumbsEnabled() {
        ensureLoaded();
        return resolveAllowed(properties.isBreadcrumbsEnabled(), false);
    }

    public ConsentOverride getGeofencingOverride() {
        ensureLoaded();
        return parseOverride(properties.getOverrideGeofencing());
    }

    public ConsentOverride getProximityOverride() {
        ensureLoaded();
        return parseOverride(properties.getOverrideProximity());
    }

    public ConsentOverride getCollectIdfaOverride() {
        ensureLoaded();
        return parseOverride(properties.getOverrideCollectIdfa());
    }

    /**
     * Ignores which key changed and its value. Clearing the flag is enough because the next getter
     * rereads all three keys.
     */
    @Override
    public synchronized void onPreferenceChanged(String key, String value) {
        loaded = false;
    }

    /**
     * Sighting settings: RSSI smoothing window (samples) and sightings upload interval.
     */
    public static class Settings {
        /**
         * A null field means the server sent no value, and callers choose the default.
         */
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

    /**
     * DEFAULT is what parseOverride returns for any unmatched or absent string.
     */
    public enum ConsentOverride {
        DEFAULT,
        ALLOW,
        DENY
    }

    /**
     * Scanning: scan modes in the foreground and background, and per device model how scan
     * filters match.
     */
    public static class Configuration {
        /**
         * All three stay null when the stored JSON omits them. The getters pass null on and leave
         * defaults to callers.
         */
        private ScanParameterConfiguration[] scanParameterConfiguration;
        private Integer foregroundScanMode;
        private Integer backgroundScanMode;

        public ScanParameterConfiguration[] getScanParameterConfiguration() {
            return scanParameterConfiguration;
        }

        public void setScanParameterConfiguration(ScanParameterConfiguration[] scanParameterConfiguration) {
            this.scanParameterConfiguration = scanParameterConfiguration;
        }

        public Integer getForegroundScanMode() {
            return foregroundScanMode;
        }

        public void setForegroundScanMode(Integer foregroundScanMode) {
            this.foregroundScanMode = foregroundScanMode;
        }

        public Integer getBackgroundScanMode() {
            return backgroundScanMode;
        }

        public void setBackgroundScanMode(Integer backgroundScanMode) {
            this.backgroundScanMode = backgroundScanMode;
        }
    }

    /**
     * What the app's owner allows the SDK to do, and the overrides of the user's consent.
     */
    public static class Properties {
        /**
         * These are wrapper Booleans rather than primitives, so an omitted field stays null and
         * the getters above can apply their own defaults.
         */
        private Boolean allowGeofencing;
        private Boolean allowProximity;
        private Boolean allowCommunicate;
        private Boolean allowCollectIdfa;
        private Boolean allowEstablishedLocations;
        private Boolean breadcrumbsEnabled;
        /**
         * The override strings are free text here; only parseOverride turns them into
         * ConsentOverride values.
         */
        private String overrideGeofencing;
        private String overrideProximity;
        private String overrideCollectIdfa;
        private String overrideEstablishedLocations;

        public Boolean isAllowGeofencing() {
            return allowGeofencing;
        }

        public void setAllowGeofencing(Boolean allowGeofencing) {
            this.allowGeofencing = allowGeofencing;
        }

        public Boolean isAllowProximity() {
            return allowProximity;
        }

        public void setAllowProximity(Boolean allowProximity) {
            this.allowProximity = allowProximity;
        }

        public Boolean isAllowCommunicate() {
            return allowCommunicate;
        }

        public void setAllowCommunicate(Boolean allowCommunicate) {
            this.allowCommunicate = allowCommunicate;
        }

        public Boolean isAllowCollectIdfa() {
            return allowCollectIdfa;
        }

        public void setAllowCollectIdfa(Boolean allowCollectIdfa) {
            this.allowCollectIdfa = allowCollectIdfa;
        }

        public Boolean isAllowEstablishedLocations() {
            return allowEstablishedLocations;
        }

        public void setAllowEstablishedLocations(Boolean allowEstablishedLocations) {
            this.allowEstablishedLocations = allowEstablishedLocations;
        }

        public Boolean isBreadcrumbsEnabled() {
            return breadcrumbsEnabled;
        }

        public void setBreadcrumbsEnabled(Boolean breadcrumbsEnabled) {
            this.breadcrumbsEnabled = breadcrumbsEnabled;
        }

        public String getOverrideGeofencing() {
            return overrideGeofencing;
        }

        public void setOverrideGeofencing(String overrideGeofencing) {
            this.overrideGeofencing = overrideGeofencing;
        }

        public String getOverrideProximity() {
            return overrideProximity;
        }

        public void setOverrideProximity(String overrideProximity) {
            this.overrideProximity = overrideProximity;
        }

        public String getOverrideCollectIdfa() {
            return overrideCollectIdfa;
        }

        public void setOverrideCollectIdfa(String overrideCollectIdfa) {
            this.overrideCollectIdfa = overrideCollectIdfa;
        }

        public String getOverrideEstablishedLocations() {
            return overrideEstablishedLocations;
        }

        public void setOverrideEstablishedLocations(String overrideEstablishedLocations) {
            this.overrideEstablishedLocations = overrideEstablishedLocations;
        }
    }
}
