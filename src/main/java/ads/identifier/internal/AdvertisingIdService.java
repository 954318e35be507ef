/*
 * Binder interface for the advertising ID service, which fetches the ID string and asks for the
 * limit-ad-tracking flag remotely.
 */
package ads.identifier.internal;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * 广告 ID 服务
 */
public interface AdvertisingIdService extends IInterface {

    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean converted) throws RemoteException;

}
