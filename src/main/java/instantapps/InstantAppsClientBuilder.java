package instantapps;

import android.content.Context;
import android.os.Looper;

import common.api.ApiConnection;
import common.api.ServiceApi;
import common.internal.ClientSettings;

import instantapps.internal.InstantAppsClientImpl;

/**
 * Client builder for access to instant apps APIs.
 */
public final class InstantAppsClientBuilder extends ServiceApi.ClientBuilder {

    @Override
    public final ServiceApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, ApiConnection.ConnectionCallbacks connectedListener, ApiConnection.ConnectionFailedListener failedListener) {
        return new InstantAppsClientImpl(context, looper, connectedListener, failedListener);
    }
}
