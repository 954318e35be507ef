/*
 * Round-trip tests for three parcelable request types. Each test builds an object and hands it
 * with its creator to Parcels.readBack, then asserts on the object that comes back. The assertions
 * tie constructor arguments to field names, so a creator that reads fields in a different order
 * than they were written fails here.
 */
package app.instantapps.parcel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.internal.instantapps.zzap;
import com.google.android.gms.internal.instantapps.zzat;
import com.google.android.gms.internal.instantapps.zzay;
import com.google.android.gms.internal.instantapps.zzf;
import com.google.android.gms.internal.instantapps.zzh;
import com.google.android.gms.internal.instantapps.zzm;
import com.google.android.gms.internal.instantapps.zzn;
import com.google.android.gms.internal.instantapps.zzw;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
public class InstantAppRequestParcelsTest {

    @Test
    public void launchRequestReadsItsPackageRequestAndResourceParams() {
        // The test later checks the hash, the apk names, the id list {7, 9}, version 4 and the
        // final true flag; the second string and the byte array are not asserted.
        zzh params = new zzh("sha-res", "org.example.app", new String[]{"base.apk"}, new int[]{7, 9}, 4,
                new byte[]{1, 2}, true);
        // One module, one pending-module entry (the params above), two variants, flags 5, then
        // byte arrays with signature2 last as {4}; the null in between is not asserted.
        zzf pkg = new zzf("Example", "org.example.app", new ArrayList<>(Collections.singletonList(new zzap())),
                new ArrayList<>(Collections.singletonList(params)), new ArrayList<>(Arrays.asList(new zzat(), new zzat())),
                5, new byte[]{3}, null, new byte[]{4});
        Bundle referrer = new Bundle();
        referrer.putString("utm_source", "qr");
        // Arguments map, as the asserts show, to launch flags 1, action, clear flag, base intent,
        // base apk info, split apk info, user id 10, flags 2, locale, extras and referrer; the
        // null, false, {8} and "android-id" are not checked.
        zzw request = Parcels.readBack(new zzw(1, "LAUNCH", true, new Intent("BASE"), null, pkg, new zzap(), false,
                new byte[]{8}, "android-id", 10, 2, "en_US", new byte[]{6}, referrer), new LaunchRequestCreator());

        assertEquals(1, request.launchFlags);
        assertEquals("LAUNCH", request.action);
        assertTrue(request.clearLaunchFlags);
        assertEquals("BASE", request.baseDeepLinkIntent.getAction());
        assertNotNull(request.splitApkInfo);
        assertEquals(10, request.userId);
        assertEquals(2, request.flags);
        assertEquals("en_US", request.locale);
        assertArrayEquals(new byte[]{6}, request.extras);
        // The referrer Bundle must survive with its string entry intact.
        assertEquals("qr", request.referrer.getString("utm_source"));

        zzf readPkg = request.baseApkInfo;
        assertEquals("org.example.app", readPkg.packageName);
        assertEquals(1, readPkg.modules.size());
        // The two variants built above must both come back.
        assertEquals(2, readPkg.variants.size());
        assertEquals(5, readPkg.flags);
        assertArrayEquals(new byte[]{4}, readPkg.signature2);

        // The params object was the only pending module, so it is read from index 0.
        zzh readParams = readPkg.pendingModules.get(0);
        assertEquals("sha-res", readParams.resourceSha256);
        assertArrayEquals(new String[]{"base.apk"}, readParams.apkNames);
        assertArrayEquals(new int[]{7, 9}, readParams.resourceIdsBlacklist);
        assertEquals(4, readParams.version);
        assertTrue(readParams.internalTraffic);
    }

    @Test
    public void appIconInfoReadsItsPairInfo() {
        // The first argument is null; of the strings, the preload and device tokens are checked,
        // along with the two splits and the nested model "Pixel".
        zzay info = Parcels.readBack(new zzay(null, "org.example.app", "preload", "auth", "device",
                new ArrayList<>(Arrays.asList("base", "feature")), new zzm("org.example.app", "Pixel")),
                new AppIconInfoCreator());
        assertEquals("preload", info.preloadToken);
        assertEquals("device", info.deviceToken);
        assertEquals(Arrays.asList("base", "feature"), info.splits);
        assertEquals("Pixel", info.accountInfo.model);
    }

    @Test
    public void accountRequestReadsItsAccounts() {
        Account main = new Account("rider@example.org", "com.google");
        // Version code 2, pairing id 77, device type 1, then the main account and an array of one
        // other account.
        zzn request = Parcels.readBack(new zzn(2, 77L, 1, main,
                new Account[]{new Account("other@example.org", "com.google")}), new AccountRequestCreator());
        assertEquals(2, request.versionCode);
        assertEquals(77L, request.pairingId);
        assertEquals(1, request.deviceType);
        // Android's Account equality compares name and type, so the copy equals the original.
        assertEquals(main, request.mainAccount);
        assertEquals("other@example.org", request.otherAccounts[0].name);
    }
}
