package app.consent.request;

import androidx.annotation.NonNull;

import app.persistence.ConsentStore;

public class ConsentHolder {
    public ConsentStore consent;

    public ConsentHolder(@NonNull ConsentStore consent){
        this.consent = consent;
    }
}
