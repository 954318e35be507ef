package app.consent.request;

import androidx.annotation.NonNull;

import app.ComponentProvider;
import app.places.bootstrap.storage.PersistenceImpl;

import com.ralrelix.internal.configuration.RequestConsents;

import sdk.api.consent.ConsentState;
import sdk.api.consent.ConsentType;

public class ConsentRequestBuilder {

    @NonNull
    public ConsentState getConsent(@NonNull ConsentType consentType) {
        ConsentState state = ((PersistenceImpl) ComponentProvider.getInstance().consentHolder.consent).getEnum(consentType.name(), ConsentState.class, ConsentState.CONSENT_UNKNOWN);
        return state;
    }

    @NonNull
    public RequestConsents buildConsents(){
        RequestConsents consents = new RequestConsents();
        for (ConsentType consentType : ConsentType.values()) {
            ConsentState state = getConsent(consentType);
            switch (consentType) {
                case COLLECTION:
                    Boolean collection = null;
                    switch (state) {
                        case CONSENT_TRUE:
                            collection = Boolean.TRUE;
                            break;
                        case CONSENT_FALSE:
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
