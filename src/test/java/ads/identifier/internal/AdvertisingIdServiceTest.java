/*
 * Checks that AdvertisingIdServiceStub.asInterface gives a proxy whose getId and
 * isLimitAdTrackingEnabled calls reach this Binder's onTransact through Parcels and read its
 * replies.
 */
package ads.identifier.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdvertisingIdServiceTest {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    /** The service side: answers transaction 1 with the id and 2 with the limit flag, once the request checks out. */
    private final Binder service = new Binder() {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws SecurityException when the request's interface token differs
            // from DESCRIPTOR.
            data.enforceInterface(DESCRIPTOR);
            // The no-exception header is written before the result, in the reply layout that AIDL
            // proxies read.
            reply.writeNoException();
            if (code == 1) {
                reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d");
            } else {
                // Any code other than 1 replies 1 only when the request's int argument is 1.
                reply.writeInt(data.readInt() == 1 ? 1 : 0);
            }
            return true;
        }
    };

    @Test
    public void readsIdAndLimitFlagThroughTheProxy() throws Exception {
        AdvertisingIdService proxy = AdvertisingIdServiceStub.asInterface(service);
        assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled(false));
    }
}
