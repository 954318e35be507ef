package app.places.bootstrap.config;

/**
 * Connection settings of the SDK's requests to its server.
 */
public class PersistenceConfig {
    public int connectTimeoutMillis = 15000;
    public int readTimeoutMillis = 30000;
}
