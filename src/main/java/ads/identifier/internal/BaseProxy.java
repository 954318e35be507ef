/*
 * Shared plumbing for binder proxies: it holds the remote binder and the interface descriptor,
 * builds request parcels stamped with that descriptor, and runs a transaction that returns the
 * reply. Callers take a request from obtainRequestParcel, write their arguments, then pass it to
 * transactAndRead.
 */
package ads.identifier.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 广告 ID 服务代理基类
 */
public class BaseProxy implements IInterface {

    public final IBinder remote;

    public final String descriptor;

    public BaseProxy(IBinder binder, String descriptor) {
        this.remote = binder;
        this.descriptor = descriptor;
    }

    public IBinder asBinder() {
        return remote;
    }

    public final Parcel obtainRequestParcel() {
        Parcel requestParcel = Parcel.obtain();
        requestParcel.writeInterfaceToken(descriptor);
        return requestParcel;
    }

    /**
     * The request is recycled on every path. The reply is recycled on failure and is otherwise
     * handed to the caller, who must recycle it.
     */
    public final Parcel transactAndRead(int transactionId, Parcel requestParcel)
            throws RemoteException {
        Parcel responseParcel = Parcel.obtain();

        try {
            remote.transact(transactionId, requestParcel, responseParcel, 0);
            // Rethrows any exception the remote side wrote into the reply before the caller reads
            // results.
            responseParcel.readException();
        } catch (RuntimeException | RemoteException e) {
            responseParcel.recycle();
            throw e;
        } finally {
            requestParcel.recycle();
        }

        return responseParcel;
    }

}
