/*
 * Base for local binder objects that serve as their own IInterface binder.
 */
package ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * 广告 ID 服务存根基类
 */
public class BinderStub extends Binder implements IInterface {

    public IBinder asBinder() {
        return this;
    }
}
