/*
 * Checks device readers under Robolectric. Two readers refuse with a platform-unsupported reason.
 * The device id reader asks for both phone-state permissions. The storage reader reports the data
 * partition's total size.
 */
package app.telephony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;

import app.settings.SystemIntSettingReader;
import app.storage.StorageTotalBytesReader;
import atd.reader.UnsupportedReadException;
import atd.reader.UnsupportedReadException.UnsupportedReason;

@RunWith(RobolectricTestRunner.class)
public class DeviceReadersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Lets each read be a lambda that throws the checked UnsupportedReadException.
     */
    private interface Read {
        Object run() throws UnsupportedReadException;
    }

    /**
     * Passes only if the read throws with the unsupported-by-platform reason. A returned value
     * fails with the message, and another reason fails the equality check.
     */
    private static void assertUnsupported(Read read) {
        try {
            read.run();
            fail("read a value without its hidden name");
        } catch (UnsupportedReadException e) {
            assertEquals(UnsupportedReason.UNSUPPORTED_BY_PLATFORM_OR_DEPRECATED, e.getReason());
        }
    }

    @Test
    public void readersNeedingAHiddenServiceNameOrKeyReportUnsupported() {
        assertUnsupported(() -> new NetworkOperatorReader().fetchValue(context));
        assertUnsupported(() -> new SystemIntSettingReader().readValue(context));
    }

    @Test
    public void phoneStateReadersAskForThePrivilegedPermissionToo() {
        assertEquals(Arrays.asList("android.permission.READ_PHONE_STATE", "android.permission.READ_PRIVILEGED_PHONE_STATE"),
                new DeviceIdReader().getPermissions());
    }

    @Test
    public void storageReaderReadsTheDataPartitionSize() throws Exception {
        // 1000 total blocks, 400 free, 300 available. Robolectric's shadow uses 4096-byte blocks,
        // so the total is 1000 * 4096 = 4096000 bytes and the free counts play no part.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300);
        assertEquals(Long.valueOf(1000L * 4096), new StorageTotalBytesReader().readValue(context));
    }
}
