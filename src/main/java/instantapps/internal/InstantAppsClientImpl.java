/*
 * A Play services client for the instant apps service. The base GmsClient uses the start action
 * and service descriptor given here to bind the service, then hands the binder to
 * createServiceInterface, whose InstantAppsServiceProxy carries every call. The API features it
 * reports come from InstantAppFeatures.
 */
package instantapps.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

import app.instantapps.parcel.InstantAppsService;
import app.instantapps.parcel.InstantAppsServiceProxy;
import instantapps.InstantAppFeatures;

/**
 * Client of the instant apps service: binds it and talks to it through {@link InstantAppsServiceProxy}.
 */
public final class InstantAppsClientImpl extends GmsClient<InstantAppsService> {

    /** Service id sent with the connection request. */
    private static final int SERVICE_ID = 121;

    public InstantAppsClientImpl(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks connectedListener,
            GoogleApiClient.OnConnectionFailedListener failedListener) {
        // SERVICE_ID tells Play services which API this connection is for; the outcome of
        // connecting reaches the two listeners on the given looper.
        super(context, looper, SERVICE_ID, ClientSettings.createDefault(context), connectedListener, failedListener);
    }

    @Override
    protected InstantAppsService createServiceInterface(IBinder binder) {
        // Called by the base class once the service is bound; each call wraps the binder in a new
        // proxy.
        return new InstantAppsServiceProxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return "com.google.android.gms.instantapps.internal.IInstantAppsService";
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.instantapps.START";
    }

    @Override
    public Feature[] getApiFeatures() {
        return InstantAppFeatures.features;
    }
}
