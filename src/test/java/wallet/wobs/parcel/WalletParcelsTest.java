/*
 * Round-trips Google Wallet objects through an Android Parcel with this package's creators and
 * checks fields down to nested lists. Parcels.readBack writes the object and then a trailing int
 * mark. It reads the object back and asserts that the mark comes next, so a creator that reads too
 * little or too much also fails. The last test checks that the builder's setId writes into the
 * very object it wraps.
 */
package wallet.wobs.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.wallet.wobs.CommonWalletObject;
import com.google.android.gms.wallet.wobs.LabelValue;
import com.google.android.gms.wallet.wobs.LabelValueRow;
import com.google.android.gms.wallet.wobs.LoyaltyPoints;
import com.google.android.gms.wallet.wobs.LoyaltyPointsBalance;
import com.google.android.gms.wallet.wobs.TextModuleData;
import com.google.android.gms.wallet.wobs.TimeInterval;
import com.google.android.gms.wallet.wobs.UriData;
import com.google.android.gms.wallet.wobs.WalletObjectMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

import testsupport.Parcels;

@RunWith(RobolectricTestRunner.class)
public class WalletParcelsTest {

    /**
     * Copies the singleton into a new ArrayList, so the result is a modifiable ArrayList rather
     * than the fixed-size singletonList.
     */
    private static <T> ArrayList<T> list(T item) {
        return new ArrayList<>(Collections.singletonList(item));
    }

    @Test
    public void walletObjectReadsItsFieldsAndNestedObjects() {
        WalletObjectMessage message = new WalletObjectMessage("Welcome", "Body", new TimeInterval(1000L, 2000L),
                new UriData("https://example.org/a", "Open"), null);
        LabelValueRow row = new LabelValueRow("Row", "Text", list(new LabelValue("Points", "120")));
        // The constructor arguments map, as the asserts show, to "id-1" to a, "hero" to heroUri, 2
        // to state, TimeInterval(5, 6) to validTimeInterval and "1234" to pin, with true landing
        // in isEnabled.
        CommonWalletObject object = Parcels.readBack(new CommonWalletObject("id-1", "class-1", "Joos", "Card", "Sub",
                "#ffffff", "logo", "hero", 2, list(message), new TimeInterval(5L, 6L), list(new LatLng(52.5, 13.4)),
                "PIN", "1234", list(row), true, list(new UriData("https://example.org/info", "Info")),
                list(new TextModuleData("Head", "Text body")), list(new UriData("app://open", "App"))),
                new CommonWalletObjectCreator());

        // The field a carries the id; the builder test below relies on the same field.
        assertEquals("id-1", object.a);
        assertEquals("hero", object.heroUri);
        assertEquals(2, object.state);
        assertEquals(6L, object.validTimeInterval.endTimestamp);
        assertEquals("1234", object.pin);
        assertTrue(object.isEnabled);
        // The nested message, time interval and UriData must survive the round trip inside the
        // outer object.
        WalletObjectMessage readMessage = object.messages.get(0);
        assertEquals("Body", readMessage.body);
        assertEquals(1000L, readMessage.timeInterval.startTimestamp);
        assertEquals("Open", readMessage.iou.description);
        // A delta of 0 demands an exact double match, which holds because the value is only
        // written and read, never computed.
        assertEquals(13.4, object.locations.get(0).longitude, 0);
        assertEquals("120", object.rows.get(0).options.get(0).value);
        assertEquals("Info", object.infoModuleUriData.get(0).description);
        assertEquals("Text body", object.textModuleData.get(0).body);
        assertEquals("app://open", object.appLinkData.get(0).uri);
    }

    @Test
    public void loyaltyPointsReadTheirBalance() {
        // Balance arguments after the first map to pointsString "120 pts", pointsDouble 120.5,
        // pointsMoney "USD", transferTimestamp 99 and of 3; the leading 1 is not checked.
        LoyaltyPoints points = Parcels.readBack(new LoyaltyPoints("Points",
                new LoyaltyPointsBalance(1, "120 pts", 120.5, "USD", 99L, 3), new TimeInterval(7L, 8L)),
                new LoyaltyPointsCreator());
        assertEquals("Points", points.label);
        assertEquals("120 pts", points.balance.pointsString);
        assertEquals(120.5, points.balance.pointsDouble, 0);
        assertEquals("USD", points.balance.pointsMoney);
        assertEquals(99L, points.balance.transferTimestamp);
        assertEquals(3, points.balance.of);
        assertEquals(8L, points.timeInterval.endTimestamp);
    }

    @Test
    public void builderSetsTheId() {
        // Every reference argument is null; only the id is checked after setId.
        CommonWalletObject object = new CommonWalletObject(null, null, null, null, null, null, null, null, 0, null, null,
                null, null, null, null, false, null, null, null);
        CommonWalletObjectBuilder builder = new CommonWalletObjectBuilder(object, new WobsBuilderTag()).setId("card-7");
        // assertSame shows that getWalletObject returns the instance passed in, so setId changes
        // the caller's object in place.
        assertSame(object, builder.getWalletObject());
        assertEquals("card-7", object.a);
    }
}
