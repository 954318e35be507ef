/*
 * Holds the location engine's parts in one object, reachable through the static instance field.
 * The constructor builds only the remote config service and the config properties. Every other
 * field starts null and must be assigned by whoever builds the engine before it is used.
 */
package app.geo.engine.location;

import android.content.Context;

import app.geo.engine.location.config.remote.ConfigService;
import app.geo.engine.location.device.DeviceStateMachine;
import app.geo.engine.location.places.PlaceDataSource;
import app.geo.engine.location.provider.LocationConfigService;
import app.geo.engine.location.provider.LocationService;
import app.geo.engine.profile.ProfileManager;
import app.geo.engine.profile.ProfileScheduler;
import app.place.event.PlaceEventBroker;
import app.util2.ConfigProperties;

import com.qsl.faar.service.location.sensors.ScreenSensor;

import lib.geo.engine.location.provider.config.LocationLogUtil;

/**
 * The location engine's parts, built once by {@link app.places.bootstrap.PlaceBootstrap}.
 */
public class LocationEngine {
    /**
     * Must be set before the constructor runs, because the constructor hands it to
     * ConfigProperties.
     */
    public static Context appContext;
    public static LocationEngine instance;

    public final ConfigService configService;
    public final ConfigProperties configProperties;
    public PlaceDataSource placeRepository;
    public PlaceEventBroker placeEventBroker;
    public ScreenSensor screenSensor;
    public DeviceStateMachine deviceStateMachine;
    public LocationService locationService;
    public LocationLogUtil locationLogUtil;
    public LocationConfigService locationConfigService;
    public ProfileManager profileManager;
    /**
     * These parts are not final, so they can be replaced after construction.
     */
    public ProfileScheduler profileScheduler;

    public LocationEngine() {
        configService = new ConfigService();
        configProperties = new ConfigProperties(appContext);
    }
}
