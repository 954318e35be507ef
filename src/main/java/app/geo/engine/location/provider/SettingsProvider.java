package app.geo.engine.location.provider;

import app.places.bootstrap.BuildConfigProvider;
import app.places.bootstrap.services.PlayServicesChecker;

/**
 * The location engine's settings: the build's and whether Play services are there.
 */
public class SettingsProvider {
    public final BuildConfigProvider buildConfigProvider;
    public final PlayServicesChecker playServicesChecker;

    public SettingsProvider(BuildConfigProvider buildConfigProvider, PlayServicesChecker playServicesChecker) {
        this.buildConfigProvider = buildConfigProvider;
        this.playServicesChecker = playServicesChecker;
    }
}
