/*
 * Gathers the SDK's state on this device into one flat object with a getter and a setter per
 * field: versions and device name, the API key, feature switches, allowances, service
 * availability, location providers, registration, identifiers, consent overrides and permissions.
 * Nothing is derived or checked here. Each field keeps what its setter last received; primitives
 * start at false or 0 and objects start null.
 */
package com.ralrelix.internal.protocol;

import app.places.bootstrap.storage.GimbalConfig.ConsentOverride;

/**
 * The state of the SDK on this device, as reported to the server.
 */
public class ClientStateInfo {
    /**
     * Versions are plain strings; nothing here parses or compares them.
     */
    private String gimbalVersion;
    private String osVersion;
    private String appVersion;
    private String deviceName;
    private String apiKey;
    /**
     * Enabled flags are false by default, so a new object reports every feature off until it is
     * set.
     */
    private boolean placesEnabled;
    private boolean communicateEnabled;
    private boolean establishedLocationsEnabled;
    private boolean registered;
    private boolean pushEnabled;
    /**
     * The allowed flags are kept apart from the enabled flags above and nothing here combines
     * them, so a feature can read as enabled but not allowed.
     */
    private boolean geofencingAllowed;
    private boolean proximityAllowed;
    private boolean communicateAllowed;
    private boolean establishedLocationsAllowed;
    private boolean collectIDFAAllowed;
    private boolean breadcrumbsEnabled;
    /**
     * Availability of two platform services, both false until a setter reports them.
     */
    private boolean googlePlayServicesAvailable;
    private boolean firebaseMessagingAvailable;
    private boolean supportsBackgroundPermission;
    /**
     * One flag per location provider, each set on its own.
     */
    private boolean networkLocationProviderEnabled;
    private boolean gpsLocationProviderEnabled;
    private boolean passiveLocationProviderEnabled;
    private boolean fusedLocationProviderEnabled;
    /**
     * A Long, so null means no timestamp; it is separate from the registered flag, and nothing
     * ties the two together.
     */
    private Long registrationTimestamp;
    /**
     * The application and instance identifiers, the push registration id and the advertising
     * identifier are plain strings, null until set.
     */
    private String applicationIdentifier;
    private String applicationInstanceIdentifier;
    private String pushRegistrationId;
    private String advertisingIdentifier;
    /**
     * A Boolean with three states; here its getter is getAdvertisingTrackingEnabled, not the
     * is-form used in AdvertisingIdentifierInfo.
     */
    private Boolean advertisingTrackingEnabled;
    /**
     * One override per switch, each null until set, since ConsentOverride is a reference type.
     */
    private ConsentOverride geofencingOverride;
    private ConsentOverride proximityOverride;
    private ConsentOverride establishedLocationsOverride;
    private ConsentOverride collectIDFAOverride;
    /**
     * Starts at 0; nothing here keeps it from going negative.
     */
    private int establishLocationCount;
    /**
     * Permission states as raw ints, 0 until set; nothing here maps them to names.
     */
    private int locationPermission;
    private int backgroundLocationPermission;

    /**
     * Returns whatever string was last set; null on a new object.
     */
    public String getGimbalVersion() {
        return gimbalVersion;
    }

    public void setGimbalVersion(String gimbalVersion) {
        this.gimbalVersion = gimbalVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getApiKey() {
        return apiKey;
    }

    /**
     * Stored as given, null included.
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public boolean isPlacesEnabled() {
        return placesEnabled;
    }

    public void setPlacesEnabled(boolean placesEnabled) {
        this.placesEnabled = placesEnabled;
    }

    public boolean isCommunicateEnabled() {
        return communicateEnabled;
    }

    public void setCommunicateEnabled(boolean communicateEnabled) {
        this.communicateEnabled = communicateEnabled;
    }

    public boolean isEstablishedLocationsEnabled() {
        return establishedLocationsEnabled;
    }

    public void setEstablishedLocationsEnabled(boolean establishedLocationsEnabled) {
        this.establishedLocationsEnabled = establishedLocationsEnabled;
    }

    /**
     * Reads the flag as set; it does not look at registrationTimestamp.
     */
    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * Returns the stored flag only; geofencingOverride is not consulted here.
     */
    public boolean isGeofencingAllowed() {
        return geofencingAllowed;
    }

    public void setGeofencingAllowed(boolean geofencingAllowed) {
        this.geofencingAllowed = geofencingAllowed;
    }

    public boolean isProximityAllowed() {
        return proximityAllowed;
    }

    public void setProximityAllowed(boolean proximityAllowed) {
        this.proximityAllowed = proximityAllowed;
    }

    public boolean isCommunicateAllowed() {
        return communicateAllowed;
    }

    public void setCommunicateAllowed(boolean communicateAllowed) {
        this.communicateAllowed = communicateAllowed;
    }

    public boolean isEstablishedLocationsAllowed() {
        return establishedLocationsAllowed;
    }

    public void setEstablishedLocationsAllowed(boolean establishedLocationsAllowed) {
        this.establishedLocationsAllowed = establishedLocationsAllowed;
    }

    /**
     * Reads the allowed flag only; collectIDFAOverride is held separately and not consulted.
     */
    public boolean isCollectIDFAAllowed() {
        return collectIDFAAllowed;
    }

    public void setCollectIDFAAllowed(boolean collectIDFAAllowed) {
        this.collectIDFAAllowed = collectIDFAAllowed;
    }

    public boolean isBreadcrumbsEnabled() {
        return breadcrumbsEnabled;
    }

    public void setBreadcrumbsEnabled(boolean breadcrumbsEnabled) {
        this.breadcrumbsEnabled = breadcrumbsEnabled;
    }

    public boolean isGooglePlayServicesAvailable() {
        return googlePlayServicesAvailable;
    }

    public void setGooglePlayServicesAvailable(boolean googlePlayServicesAvailable) {
        this.googlePlayServicesAvailable = googlePlayServicesAvailable;
    }

    public boolean isFirebaseMessagingAvailable() {
        return firebaseMessagingAvailable;
    }

    public void setFirebaseMessagingAvailable(boolean firebaseMessagingAvailable) {
        this.firebaseMessagingAvailable = firebaseMessagingAvailable;
    }

    public boolean isSupportsBackgroundPermission() {
        return supportsBackgroundPermission;
    }

    public void setSupportsBackgroundPermission(boolean supportsBackgroundPermission) {
        this.supportsBackgroundPermission = supportsBackgroundPermission;
    }

    public boolean isNetworkLocationProviderEnabled() {
        return networkLocationProviderEnabled;
    }

    public void setNetworkLocationProviderEnabled(boolean networkLocationProviderEnabled) {
        this.networkLocationProviderEnabled = networkLocationProviderEnabled;
    }

    public boolean isGpsLocationProviderEnabled() {
        return gpsLocationProviderEnabled;
    }

    public void setGpsLocationProviderEnabled(boolean gpsLocationProviderEnabled) {
        this.gpsLocationProviderEnabled = gpsLocationProviderEnabled;
    }

    public boolean isPassiveLocationProviderEnabled() {
        return passiveLocationProviderEnabled;
    }

    public void setPassiveLocationProviderEnabled(boolean passiveLocationProviderEnabled) {
        this.passiveLocationProviderEnabled = passiveLocationProviderEnabled;
    }

    public boolean isFusedLocationProviderEnabled() {
        return fusedLocationProviderEnabled;
    }

    public void setFusedLocationProviderEnabled(boolean fusedLocationProviderEnabled) {
        this.fusedLocationProviderEnabled = fusedLocationProviderEnabled;
    }

    /**
     * May return null, and unboxing it into a long then throws NullPointerException.
     */
    public Long getRegistrationTimestamp() {
        return registrationTimestamp;
    }

    public void setRegistrationTimestamp(Long registrationTimestamp) {
        this.registrationTimestamp = registrationTimestamp;
    }

    public String getApplicationIdentifier() {
        return applicationIdentifier;
    }

    public void setApplicationIdentifier(String applicationIdentifier) {
        this.applicationIdentifier = applicationIdentifier;
    }

    public String getApplicationInstanceIdentifier() {
        return applicationInstanceIdentifier;
    }

    public void setApplicationInstanceIdentifier(String applicationInstanceIdentifier) {
        this.applicationInstanceIdentifier = applicationInstanceIdentifier;
    }

    public String getPushRegistrationId() {
        return pushRegistrationId;
    }

    public void setPushRegistrationId(String pushRegistrationId) {
        this.pushRegistrationId = pushRegistrationId;
    }

    public String getAdvertisingIdentifier() {
        return advertisingIdentifier;
    }

    public void setAdvertisingIdentifier(String advertisingIdentifier) {
        this.advertisingIdentifier = advertisingIdentifier;
    }

    /**
     * Returns the Boolean as stored, so it can be null.
     */
    public Boolean getAdvertisingTrackingEnabled() {
        return advertisingTrackingEnabled;
    }

    public void setAdvertisingTrackingEnabled(Boolean advertisingTrackingEnabled) {
        this.advertisingTrackingEnabled = advertisingTrackingEnabled;
    }

    /**
     * Returns the override object as stored; null when none was set.
     */
    public ConsentOverride getGeofencingOverride() {
        return geofencingOverride;
    }

    public void setGeofencingOverride(ConsentOverride geofencingOverride) {
        this.geofencingOverride = geofencingOverride;
    }

    public ConsentOverride getProximityOverride() {
        return proximityOverride;
    }

    public void setProximityOverride(ConsentOverride proximityOverride) {
        this.proximityOverride = proximityOverride;
    }

    public ConsentOverride getEstablishedLocationsOverride() {
        return establishedLocationsOverride;
    }

    public void setEstablishedLocationsOverride(ConsentOverride establishedLocationsOverride) {
        this.establishedLocationsOverride = establishedLocationsOverride;
    }

    public ConsentOverride getCollectIDFAOverride() {
        return collectIDFAOverride;
    }

    public void setCollectIDFAOverride(ConsentOverride collectIDFAOverride) {
        this.collectIDFAOverride = collectIDFAOverride;
    }

    public int getEstablishLocationCount() {
        return establishLocationCount;
    }

    public void setEstablishLocationCount(int establishLocationCount) {
        this.establishLocationCount = establishLocationCount;
    }

    /**
     * Returns the raw int; callers decide what each value means.
     */
    public int getLocationPermission() {
        return locationPermission;
    }

    public void setLocationPermission(int locationPermission) {
        this.locationPermission = locationPermission;
    }

    /**
     * Kept apart from locationPermission, so the two can differ.
     */
    public int getBackgroundLocationPermission() {
        return backgroundLocationPermission;
    }

    public void setBackgroundLocationPermission(int backgroundLocationPermission) {
        this.backgroundLocationPermission = backgroundLocationPermission;
    }
}
