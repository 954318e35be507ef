package app.consent.request;

import androidx.annotation.NonNull;

import app.ComponentProvider;
import app.places.bootstrap.storage.PersistenceImpl;

import com.ralrelix.internal.configuration.RequestConsents;

import gimbal.places.ConsentState;
import gimbal.places.ConsentType;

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
                case PLACES_CONSENT:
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
