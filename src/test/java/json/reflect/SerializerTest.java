/*
 * Tests the reflective JSON Serializer: a ProtocolPlace with a nested attribute list and beacon
 * settings survives a round trip, and a Sighting's date is written as epoch milliseconds. A strict
 * serializer rejects unknown properties while a lenient one skips them. Reflector collects the
 * single method of an interface.
 */
package json.reflect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.places.proximity.common.json.mapper.SerializerHolder;
import com.ralrelix.protocol.ProtocolBeaconSettings;
import com.ralrelix.protocol.ProtocolPlace;
import com.ralrelix.protocol.ProtocolPlaceAttribute;
import com.ralrelix.proximity.core.sighting.Sighting;

import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SerializerTest {
    @Test
    public void sdkObjectsGoToJsonAndBack() throws Exception {
        ProtocolPlaceAttribute attribute = new ProtocolPlaceAttribute();
        attribute.setKey("floor");
        attribute.setValue("2");
        ProtocolBeaconSettings settings = new ProtocolBeaconSettings();
        settings.setArrivalRssi(-80);
        ProtocolPlace place = new ProtocolPlace();
        place.setId("p1");
        place.setEntryDelayInSeconds(30);
        place.setAttributes(Collections.singletonList(attribute));
        place.setBeaconSettings(settings);
        // The shared serializer from SerializerHolder is used for both the ProtocolPlace and the
        // Sighting.
        Serializer serializer = SerializerHolder.getInstance();

        ProtocolPlace back = serializer.readField(ProtocolPlace.class, serializer.toJsonString(place));
        assertEquals("p1", back.getId());
        assertEquals(30, back.getEntryDelayInSeconds());
        assertEquals("2", back.getAttributes().get(0).getValue());
        // getArrivalRssi returns a boxed Integer, so the expected value is boxed as well.
        assertEquals(Integer.valueOf(-80), back.getBeaconSettings().getArrivalRssi());

        Sighting sighting = new Sighting();
        sighting.setDate(new Date(1234L));
        sighting.setPacketFormat((byte) 4);
        JSONObject json = serializer.toJsonObject(sighting);
        // The Date built from 1234L is written as the number 1234, not as a formatted string.
        assertEquals(1234L, json.getLong("date"));
        // The comparison uses Sighting's equals between the read-back object and the original.
        assertEquals(sighting, serializer.readField(Sighting.class, json.toString()));
    }

    @Test
    public void strictReadingRefusesUnknownProperties() throws Exception {
        // Serializer(false) reads "id" and ignores the unknown "other" property, while the
        // no-argument serializer throws SerializationException for that same input.
        assertEquals("x", new Serializer(false).readField(ProtocolPlace.class, "{\"id\":\"x\",\"other\":1}").getId());
        try {
            new Serializer().readField(ProtocolPlace.class, "{\"id\":\"x\",\"other\":1}");
            fail();
        } catch (SerializationException expected) {
        }
    }

    @Test
    public void methodsOfAnInterfaceAreCollected() {
        // Runnable declares only run(), so the count of 1 shows that methods inherited from Object
        // are not collected for an interface.
        assertEquals(1, new Reflector(true).getAllMethods(Runnable.class).size());
    }
}
