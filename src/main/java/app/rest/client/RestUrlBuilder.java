/*
 * Builds request URLs from addresses kept in the persistence store, appending each path argument
 * as a slash-led segment. User, base and encrypted URLs first need a store and a registered user
 * with registration properties; otherwise they throw IllegalStateException or
 * UserNotFoundException. The root URL checks neither. The encrypted base address is resolved once
 * and then cached on the store.
 */
package app.rest.client;

import app.places.bootstrap.storage.PersistenceStore;

import com.ralrelix.internal.protocol.RegistrationProperties;

public class RestUrlBuilder {

    public PersistenceStore persistence;

    public RestUrlBuilder(PersistenceStore persistence) {
        this.persistence = persistence;
    }

    public String buildUserUrl(String service, String... path) {
        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        }
        if (!persistence.isRegistered() || persistence.getRegistrationProperties() == null) {
            throw new UserNotFoundException();
        }

        RegistrationProperties properties = persistence.getRegistrationProperties();

        StringBuilder buffer = new StringBuilder();
        // The server URL must end with a slash: server URL S/, service svc, user 7 and path b give
        // S/rest/svc/user/7/b.
        buffer.append(persistence.getServerUrl());
        buffer.append("rest");
        buffer.append("/");
        buffer.append(service);
        buffer.append("/");
        buffer.append("user");
        buffer.append("/");
        buffer.append(properties.getUserId());
        appendPathSegments(buffer, path);

        return buffer.toString();
    }

    public String buildBaseUrl(String... path) {

        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        }
        if (!persistence.isRegistered() || persistence.getRegistrationProperties() == null) {
            throw new UserNotFoundException();
        }

        StringBuilder buffer = new StringBuilder();
        buffer.append(persistence.getBaseUrl());
        // drop the last character of the base url
        buffer.replace(persistence.getBaseUrl().length()-1,persistence.getBaseUrl().length(),"");
        appendPathSegments(buffer, path);

        return buffer.toString();
    }

    public String buildRootUrl(String... path) {

        StringBuilder buffer = new StringBuilder();
        buffer.append(persistence.getRootUrl());
        // drop the last character of the root url
        buffer.replace(persistence.getRootUrl().length()-1,persistence.getRootUrl().length(),"");
        appendPathSegments(buffer, path);

        return buffer.toString();
    }

    public String buildEncryptedUrl(String... path) {
        if (persistence == null) {
            throw new IllegalStateException("Persistance object not ready yet.");
        }
        if (!persistence.isRegistered() || persistence.getRegistrationProperties() == null) {
            throw new UserNotFoundException();
        }

        StringBuilder buffer = new StringBuilder();
        PersistenceStore store = persistence;
        String encryptedBaseUrl;
        // read once from the preferences and cached on the store; by default the SDK's server
        synchronized (store) {
            if (store.encryptedServerBaseUrl == null) {
                String serverUrl = store.getServerUrl();
                // The fallback, which is the server URL minus its last character, is computed on
                // each cache miss, even when the preference is set.
                store.encryptedServerBaseUrl = store.preferences.preferences.getString("Encrypted_Server_Base_Url", serverUrl.substring(0, serverUrl.length() - 1));
            }
            encryptedBaseUrl = store.encryptedServerBaseUrl;
        }
        buffer.append(encryptedBaseUrl);
        appendPathSegments(buffer, path);

        return buffer.toString();
    }

    public final void appendPathSegments(StringBuilder buffer, String... path) {
        // With no path arguments, nothing is appended.
        for (String segment : path) {
            buffer.append("/");
            buffer.append(segment);
        }
    }

}
