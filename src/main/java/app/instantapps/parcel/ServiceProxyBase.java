/*
 * Holds a remote binder and its interface descriptor in public final fields set once in the
 * constructor. asBinder returns the same binder instance that was passed in.
 */
package app.instantapps.parcel;

import android.os.IBinder;
import android.os.IInterface;

public class ServiceProxyBase implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public ServiceProxyBase(IBinder remote, String descriptor) {
        this.binder = remote;
        this.descriptor = descriptor;
    }

    @Override  // android.os.IInterface
    public IBinder asBinder() {
        return this.binder;
    }
}
