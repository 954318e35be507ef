/*
 * Reports one location to the server as a POST to the user's v4/locations URL. The body carries
 * latitude, longitude and accuracy.
 */
package app.places.bootstrap.reporting;

import android.location.Location;

import app.location.service.provider.updates.LocationUpdate;
import app.places.bootstrap.storage.GimbalConfig;
import app.rest.client.PostRequestHandler;
import app.rest.client.RestTransport;
import app.rest.client.RestUrlBuilder;

/**
 * Reports a location of the device to the server.
 */
public class LocationSender {
    public final RestUrlBuilder apiConfig;
    public final GimbalConfig gimbalConfig;
    public final RestTransport transport;

    public LocationSender(RestUrlBuilder apiConfig, GimbalConfig gimbalConfig, RestTransport transport) {
        this.apiConfig = apiConfig;
        this.gimbalConfig = gimbalConfig;
        this.transport = transport;
    }

    public void send(Location location) {
        // Only these three values of the Location are sent; time, altitude and speed are not.
        new PostRequestHandler<Void>(transport).invoke(apiConfig.buildUserUrl("v4", "locations"), null,
                new LocationUpdate(location.getLatitude(), location.getLongitude(), location.getAccuracy()), Void.class);
    }
}
