/*
 * Client-side proxy that turns each AdvertisingIdService call into a binder transaction on the
 * remote binder. BaseProxy stamps each request with the interface descriptor. Transaction code 1
 * replies with the ID string, and code 2 replies with the flag.
 */
package ads.identifier.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 广告 ID 服务代理
 */
public final class AdvertisingIdServiceProxy extends BaseProxy implements AdvertisingIdService {

    public AdvertisingIdServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    /**
     * transactAndRead has already recycled the request, and this method owns the reply and
     * recycles it after reading the string.
     */
    public final String getId() throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        Parcel responseParcel = this.transactAndRead(1, requestParcel);

        String id = responseParcel.readString();
        responseParcel.recycle();

        return id;
    }

    public final boolean isLimitAdTrackingEnabled(boolean converted) throws RemoteException {
        Parcel requestParcel = obtainRequestParcel();
        // Always sends true, whatever the argument
        ParcelCodec.writeBoolean(requestParcel, true);
        Parcel responseParcel = this.transactAndRead(2, requestParcel);

        // Read back through ParcelCodec, the same helper that wrote the request boolean.
        boolean result = ParcelCodec.readBoolean(responseParcel);
        responseParcel.recycle();

        return result;
    }

}
