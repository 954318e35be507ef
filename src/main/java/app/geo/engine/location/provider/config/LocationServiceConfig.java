package app.geo.engine.location.provider.config;

import app.geo.engine.location.provider.LocationConfigService;

/**
 * How often a location service asks for the device's location: every minute while the device is
 * active, every five minutes while idle, and only after a move of 50 metres.
 */
public class LocationServiceConfig {
    public long activeIntervalMillis = 60000L;
    public long idleIntervalMillis = 300000L;
    public float minDistanceMeters = 50f;

    /**
     * Hands this configuration to the config service, which tells its listeners.
     */
    public void register(LocationConfigService configService) {
        configService.configure(this);
    }
}
