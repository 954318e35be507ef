/*
 * Reads and writes consent answers in the shared store reached through the component provider, and
 * turns them into a request body for the server. setConsent writes first and then calls
 * buildConsents, so the body it sends already holds the new answer.
 */
package app.consent.request;

import androidx.annotation.NonNull;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.services.ConsentHandler;

import com.ralrelix.internal.configuration.RequestConsents;

import gimbal.places.ConsentState;
import gimbal.places.ConsentType;

public class ConsentRequestBuilder {

    @NonNull
    public ConsentState getConsent(@NonNull ConsentType consentType) {
        // Answers are keyed by the consent type's name; a type never set yields CONSENT_UNKNOWN.
        ConsentState state = ComponentProvider.getInstance().consentHolder.consent.getEnum(consentType.name(), ConsentState.class, ConsentState.CONSENT_UNKNOWN);
        return state;
    }

    /**
     * Stores the user's answer and, when the consent handler is there, tells the server.
     */
    public void setConsent(@NonNull ConsentType consentType, @NonNull ConsentState state) {
        ComponentProvider provider = ComponentProvider.getInstance();
        // Stored as the state's name under the same key getConsent reads, and before the handler
        // runs, so buildConsents sees the new value.
        provider.consentHolder.consent.putString(consentType.name(), state.name());
        ConsentHandler handler = provider.consentHandler;
        // Without a handler the answer is only kept locally.
        if (handler != null) {
            handler.sendConsents(buildConsents());
        }
    }

    @NonNull
    public RequestConsents buildConsents(){
        RequestConsents consents = new RequestConsents();
        for (ConsentType consentType : ConsentType.values()) {
            ConsentState state = getConsent(consentType);
            switch (consentType) {
                case PLACES_CONSENT:
                    // Maps the three states to a tri-state value: granted gives true, refused
                    // gives false, unknown gives null; other consent types add nothing to the
                    // body.
                    Boolean collection = null;
                    switch (state) {
                        case CONSENT_GRANTED:
                            collection = Boolean.TRUE;
                            break;
                        case CONSENT_REFUSED:
                            collection = Boolean.FALSE;
                            break;
                        case CONSENT_UNKNOWN:
                            collection = null;
                            break;
                    }
                    consents.setPlaces(collection);
                    break;
            }
        }
        return consents;
    }
}
