package app.geo.engine.location.config.remote;

/**
 * The location engine's remote configuration, handed to its place repository.
 */
public class ConfigService {
}
