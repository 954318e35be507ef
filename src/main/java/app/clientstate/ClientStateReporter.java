/*
 * Fills a caller's ClientStateInfo with a snapshot of app, device and SDK state taken from the
 * injected collaborators. Covered are app and OS details, stored settings and registration, push
 * and advertising values, consent flags and overrides, the count of established locations,
 * location permissions and which location providers are on. Each populate method writes its own
 * group of fields and can be called in any order. Shared stores are read while holding their own
 * monitors (settings, locationStore), so these reads are serialized with any other code that
 * synchronizes on the same objects.
 */
package app.clientstate;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import app.places.bootstrap.device.DeviceHelper;
import app.places.bootstrap.device.Environment;
import app.places.bootstrap.device.RuntimeEnvironment;
import app.places.bootstrap.persistence.ObjectStore;
import app.places.bootstrap.storage.PersistenceStore;
import app.places.bootstrap.storage.GimbalConfig;
import app.places.bootstrap.platform.FirebaseChecker;
import app.places.bootstrap.platform.GooglePlayChecker;
import app.places.bootstrap.platform.PushIdResolver;
import app.places.bootstrap.system.services.SystemServices;
import sdk.base.common.time.TimeSource;
import app.places.location.store.LocationStore;
import app.places.logging.Logger;

import com.ralrelix.android.util.UserAgentBuilder;
import com.ralrelix.internal.protocol.AdvertisingIdentifierInfo;
import com.ralrelix.internal.protocol.ClientStateInfo;
import com.ralrelix.internal.protocol.PushProperties;
import com.ralrelix.internal.protocol.RegistrationProperties;

public class ClientStateReporter
{
    public static final Logger log = new Logger(ClientStateReporter.class.getName());

    public final PersistenceStore settings;
    public final Environment environment;
    public final DeviceHelper deviceHelper;
    public final SystemServices systemServices;
    public final LocationStore locationStore;
    public final Context context;
    public final GimbalConfig consentSettings;

    public final GooglePlayChecker googlePlayChecker;

    /**
     * Not final, unlike the other collaborators: populateLocationProviders fills it from
     * systemServices on first use and asks again on each call while that lookup still returns
     * null.
     */
    public LocationManager locationManager;

    public final TimeSource clock;
    public final RuntimeEnvironment runtimeEnv;

    public final PushIdResolver pushIdResolver;

    public final FirebaseChecker firebaseChecker;

    public ClientStateReporter(
            Context context,
            TimeSource clock,
            PersistenceStore settings,
            Environment environment,
            DeviceHelper deviceHelper,
            SystemServices systemServices,
            LocationStore locationStore,
            RuntimeEnvironment runtimeEnv,
            GimbalConfig consentSettings,
            GooglePlayChecker googlePlayChecker,
            PushIdResolver pushIdResolver,
            FirebaseChecker firebaseChecker)
    {
        this.settings = settings;
        this.environment = environment;
        this.deviceHelper = deviceHelper;
        this.systemServices = systemServices;
        this.locationStore = locationStore;
        this.context = context;
        this.clock = clock;
        this.runtimeEnv = runtimeEnv;

        this.consentSettings = consentSettings;

        this.googlePlayChecker = googlePlayChecker;

        this.pushIdResolver = pushIdResolver;

        this.firebaseChecker = firebaseChecker;
    }

    /**
     * Every failure is swallowed, so fields set before the failing call keep their values and
     * later ones stay unset; e.g. if getPackageInfo throws, the SDK and OS versions are set but
     * the app version and device name are not.
     */
    public final void populateAppInfo(final ClientStateInfo clientStateInfo)
    {
        try
        {
            clientStateInfo.setGimbalVersion(UserAgentBuilder.getGimbalSDKReleaseVersion());
            // String.valueOf turns a null release value into the text "null" rather than passing
            // null on.
            clientStateInfo.setOsVersion(String.valueOf(android.os.Build.VERSION.RELEASE));
            // Flags 0 ask only for the basic package info; versionCode is the integer build
            // number, reported as a string.
            clientStateInfo.setAppVersion(String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode));
            clientStateInfo.setDeviceName(String.valueOf(android.os.Build.MODEL));
        }
        catch (Exception e)
        {
            // ignored
        }
    }

    /**
     * Every value here is read fresh on each call from settings, consentSettings and the platform
     * checkers, so the info reflects the stored state at the moment of reporting.
     */
    public final void populateSettings(final ClientStateInfo clientStateInfo)
    {
        clientStateInfo.setApiKey(settings.getApiKey());

        clientStateInfo.setPlacesEnabled(settings.isPlacesEnabled());
        clientStateInfo.setCommunicateEnabled(settings.isCommunicateEnabled());
        clientStateInfo.setEstablishedLocationsEnabled(settings.isEstablishedLocationsEnabled());

        // add registration properties
        RegistrationProperties registrationProperties = settings.getRegistrationProperties();
        boolean isRegistered = settings.isRegistered();
        clientStateInfo.setRegistered(isRegistered);
        // The registration timestamp is only reported once the device is registered, while the
        // application and instance identifiers are copied either way.
        if (isRegistered)
        {
            clientStateInfo.setRegistrationTimestamp(registrationProperties.getRegistrationTimestamp());
        }
        clientStateInfo.setApplicationIdentifier(registrationProperties.getApplicationIdentifier());
        clientStateInfo.setApplicationInstanceIdentifier(registrationProperties.getApplicationInstanceIdentifier());

        // add push registration id
        PushProperties pushProperties = settings.getPushProperties();
        // The push id goes through the resolver rather than being copied from the stored
        // properties, so the resolver decides what is reported.
        clientStateInfo.setPushRegistrationId(pushIdResolver.resolve(pushProperties));
        clientStateInfo.setPushEnabled(settings.isPushEnabled());

        // determine advertising info
        String advertiserID = null;
        Boolean advertisingTrackingEnabled = null;
        AdvertisingIdentifierInfo info;
        // Reads the stored advertising record under the settings monitor; when no Advertising_Info
        // entry exists both advertising fields stay null, meaning unknown rather than false.
        synchronized (settings)
        {
            info = settings.preferences.getObject("Advertising_Info", AdvertisingIdentifierInfo.class, null);
        }
        if (info != null)
        {
            advertiserID = info.getAdvertisingIdentifier();
            advertisingTrackingEnabled = info.isAdvertisingTrackingEnabled();
        }
        clientStateInfo.setAdvertisingIdentifier(advertiserID);
        clientStateInfo.setAdvertisingTrackingEnabled(advertisingTrackingEnabled);

        clientStateInfo.setGeofencingAllowed(this.consentSettings.isGeofencingAllowed());
        clientStateInfo.setProximityAllowed(this.consentSettings.isProximityAllowed());
        clientStateInfo.setCommunicateAllowed(this.consentSettings.isCommunicateAllowed());
        // The established-locations flag reads properties directly instead of through a getter, so
        // ensureLoaded must run first; the stored flag goes through resolveAllowed with a second
        // argument of true.
        this.consentSettings.ensureLoaded();
        clientStateInfo.setEstablishedLocationsAllowed(this.consentSettings.resolveAllowed(this.consentSettings.properties.isAllowEstablishedLocations(), true));
        clientStateInfo.setCollectIDFAAllowed(this.consentSettings.isCollectIdfaAllowed());
        // report consent overrides
        clientStateInfo.setGeofencingOverride(this.consentSettings.getGeofencingOverride());
        clientStateInfo.setProximityOverride(this.consentSettings.getProximityOverride());
        this.consentSettings.ensureLoaded();
        // A missing established-locations override is passed to parseOverride as "default", so
        // parseOverride never receives null.
        String overrideEstablishedLocations = this.consentSettings.properties.getOverrideEstablishedLocations();
        clientStateInfo.setEstablishedLocationsOverride(this.consentSettings.parseOverride(overrideEstablishedLocations == null ? "default"
                : overrideEstablishedLocations));
        clientStateInfo.setCollectIDFAOverride(this.consentSettings.getCollectIdfaOverride());
        clientStateInfo.setBreadcrumbsEnabled(this.consentSettings.isBreadcrumbsEnabled());

        clientStateInfo.setGooglePlayServicesAvailable(this.googlePlayChecker.isAvailable());
        clientStateInfo.setFirebaseMessagingAvailable(this.firebaseChecker.isAvailable(true));
    }

    /**
     * Runs under the locationStore monitor so the repository check and the count see the same
     * state; with no repository the count is 0.
     */
    public final void populateEstablishedLocationCount(ClientStateInfo clientStateInfo)
    {
        int establishedLocationsCount;
        synchronized (locationStore)
        {
            if (locationStore.repository != null)
            {
                ObjectStore store = locationStore.repository.store;
                // use the in-memory items once loaded, otherwise count the persisted entries
                establishedLocationsCount = store.loaded ? store.items.size() : store.preferences.getAll().size();
            }
            else
            {
                establishedLocationsCount = 0;
            }
        }
        clientStateInfo.setEstablishLocationCount(establishedLocationsCount);
    }

    /**
     * Stores the raw checkPermission result for this process's pid and uid, so 0
     * (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED) is reported rather than a boolean.
     */
    public final void populateLocationPermissions(ClientStateInfo clientStateInfo)
    {
        // check for location permission denied
        int accessFinePermission = environment.context.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, android.os.Process.myPid(), android.os.Process.myUid());
        clientStateInfo.setLocationPermission(accessFinePermission);
        // check for background location permission denied
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            int accessBackgroundPermission = environment.context.checkPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION, android.os.Process.myPid(), android.os.Process.myUid());
            clientStateInfo.setBackgroundLocationPermission(accessBackgroundPermission);
            clientStateInfo.setSupportsBackgroundPermission(true);
        }
        else
        {
            clientStateInfo.setSupportsBackgroundPermission(false);
        }
    }

    /**
     * Reports whether the network, GPS, passive and fused providers are enabled; if no
     * LocationManager can be obtained, none of these fields are set.
     */
    public final void populateLocationProviders(ClientStateInfo clientStateInfo)
    {
        if (locationManager == null)
        {
            locationManager = systemServices.getLocationManager();
        }
        if (locationManager != null)
        {
            clientStateInfo.setNetworkLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            clientStateInfo.setGpsLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER));
            clientStateInfo.setPassiveLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER));
            // Any exception from the fused-provider query is swallowed, so the three provider
            // fields already set are kept and only the fused field stays unset.
            try
            {
                clientStateInfo.setFusedLocationProviderEnabled(locationManager.isProviderEnabled(LocationManager.FUSED_PROVIDER));
            }
            catch (Exception e)
            {
                // ignored
            }
        }
    }
}
