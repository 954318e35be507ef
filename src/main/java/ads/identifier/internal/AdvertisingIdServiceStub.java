/*
 * Server-side base for the advertising ID service, plus the conversion of an IBinder into that
 * interface.
 */
package ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;

/**
 * 广告 ID 服务存根
 */
public abstract class AdvertisingIdServiceStub extends BinderStub implements AdvertisingIdService {

    public static AdvertisingIdService asInterface(IBinder binder) {
        // A null binder yields null, so callers must check the result.
        if (binder == null) {
            return null;
        }

        // An in-process binder gives back its own implementation without parceling, and any other
        // binder is wrapped in a proxy.
        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
        if (localInterface instanceof AdvertisingIdService) {
            return (AdvertisingIdService) localInterface;
        } else {
            return new AdvertisingIdServiceProxy(binder);
        }
    }

}
