package app.places.bootstrap.dispatch;

import android.os.Handler;
import android.os.HandlerThread;

import app.places.bootstrap.ComponentProvider;
import app.places.bootstrap.storage.PersistenceStore;

/**
 * The SDK's own thread: the API key handed to the SDK is stored here, and the SDK registers with
 * its server on this thread.
 */
public class DispatchThread extends HandlerThread {
    public final PersistenceStore store;
    public Handler handler;

    public DispatchThread(PersistenceStore store) {
        super("GimbalDispatch");
        this.store = store;
    }

    /**
     * Stores the key; a key other than the stored one is marked as changed, so the SDK's data of
     * the earlier key is wiped at the next start. A registered SDK turns places on again, as
     * registering does.
     */
    public void setApiKey(String apiKey) {
        String stored = store.getApiKey();
        if (stored != null && !stored.equals(apiKey)) {
            store.preferences.putString("Changed_Api_Key", stored);
        }
        if (store.isRegistered()) {
            store.preferences.putBoolean("Places_Enabled", true);
        }
        store.preferences.putString("Api_Key", apiKey);
        synchronized (this) {
            if (handler == null) {
                handler = new Handler(getLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                ComponentProvider.getInstance().sdk.register();
            }
        });
    }
}
