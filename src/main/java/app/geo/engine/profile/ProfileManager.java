/*
 * Fetches the user's profile over REST and stores the raw response string in a private preferences
 * file. load() does the work. It can be run directly, on the loader thread, or from
 * ProfileScheduler's repeating job. The constructor builds the loader thread but does not start
 * it; starting it is left to the caller. A failed request is logged and leaves any earlier stored
 * profile in place.
 */
package app.geo.engine.profile;

import android.content.Context;

import app.geo.engine.location.LocationEngine;
import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.storage.PersistenceImpl;
import app.places.logging.Logger;
import app.rest.client.GetRequestHandler;
import app.rest.client.RestException;
import app.rest.client.UserNotFoundException;

/**
 * The user's profile from the SDK's server (rest/v4/user/&lt;id&gt;/profile), kept as JSON under
 * "Ad_Profile" in the profile repository. The loader fetches it once at start; the
 * {@link ProfileScheduler}'s job fetches it again each day.
 */
public class ProfileManager {
    public static final Logger log = new Logger(ProfileManager.class.getName());

    public final LocationEngine engine;
    public final ComponentProvider provider;
    /**
     * The preferences file opened here appears, with .xml added, among
     * ComponentProvider.knownPrefs, so the stored profile is one of the files a changed API key
     * wipes.
     */
    public final PersistenceImpl adProfileRepository;
    /**
     * Runs load() once on a thread named ProfileLoader; a Thread can be started only once, so a
     * later refresh must call load() another way.
     */
    public final Thread loader;

    public ProfileManager(LocationEngine engine, ComponentProvider provider) {
        this.engine = engine;
        this.provider = provider;
        adProfileRepository = new PersistenceImpl(provider.applicationComponent.context
                .getSharedPreferences("GIMBAL_AD_PROFILE", Context.MODE_PRIVATE));
        loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, "ProfileLoader");
    }

    public void load() {
        try {
            // Blocks the calling thread for the whole GET, so load() should not be called on the
            // main thread; the URL is built from the API configuration for the current user's v4
            // profile.
            String profile = new GetRequestHandler<String>(provider.restClientFactory.createClient())
                    .invoke(provider.apiConfig.buildUserUrl("v4", "profile"), null, null, String.class);
            // Each successful fetch replaces the stored string whole; nothing is merged with the
            // previous value.
            adProfileRepository.putString("Ad_Profile", profile);
        } catch (RestException | UserNotFoundException e) {
            // String.valueOf turns a null exception message into the text "null" for the log;
            // exceptions other than these two are not caught and reach the caller.
            log.warn("Unable to load the profile: {}", String.valueOf(e.getMessage()));
        }
    }
}
