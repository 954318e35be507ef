package app.places.bootstrap.platform;

import com.ralrelix.internal.protocol.PushProperties;

/**
 * The push registration id from the stored push properties.
 */
public class PushIdResolver {

    public String resolve(PushProperties properties) {
        return properties == null ? null : properties.getRegistrationId();
    }
}
