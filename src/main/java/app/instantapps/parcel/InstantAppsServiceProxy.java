/*
 * Binds a remote binder to the fixed interface descriptor string, which ServiceProxyBase stores
 * for asBinder callers.
 */
package app.instantapps.parcel;

import android.os.IBinder;

public final class InstantAppsServiceProxy extends ServiceProxyBase implements InstantAppsService {
    public InstantAppsServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.instantapps.internal.IInstantAppsService");
    }
}
