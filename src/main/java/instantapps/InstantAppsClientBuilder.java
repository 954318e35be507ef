/*
 * Supplies the Api framework with an InstantAppsClientImpl bound to the given context, looper and
 * connection listeners.
 */
package instantapps;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

import instantapps.internal.InstantAppsClientImpl;

/**
 * Client builder for access to instant apps APIs.
 */
public final class InstantAppsClientBuilder extends Api.AbstractClientBuilder<Api.Client, Object> {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener failedListener) {
        // clientSettings and options are accepted but not passed on, so only the context, the
        // looper and both listeners reach the client.
        return new InstantAppsClientImpl(context, looper, connectedListener, failedListener);
    }
}
