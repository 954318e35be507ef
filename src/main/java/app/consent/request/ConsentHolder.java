/*
 * Holds the persistence store in which consent answers are kept, exposed through one public field.
 */
package app.consent.request;

import androidx.annotation.NonNull;

import app.places.bootstrap.storage.PersistenceImpl;

public class ConsentHolder {
    public PersistenceImpl consent;

    public ConsentHolder(@NonNull PersistenceImpl consent){
        this.consent = consent;
    }
}
