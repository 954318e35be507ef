/*
 * Keeps InternalCommunication objects in SharedPreferences through ObjectStore, keyed by each
 * communication's identifier, and loads the stored entries as soon as it is built.
 */
package app.communication;

import android.content.SharedPreferences;

import app.places.bootstrap.persistence.ObjectStore;
import app.places.logging.Logger;

import com.ralrelix.internal.communication.InternalCommunication;

public class CommunicationStore extends ObjectStore
{
    public static final Logger log = new Logger(CommunicationStore.class.getName());

    public CommunicationStore(SharedPreferences preferences)
    {
        super(preferences, InternalCommunication.class);
        this.load();
    }

    /**
     * Supplies the key ObjectStore uses for each item; any item that is not an
     * InternalCommunication makes the cast throw.
     */
    @Override
    public Object identifierOf(Object item)
    {
        return ((InternalCommunication) item).getIdentifier();
    }
}
