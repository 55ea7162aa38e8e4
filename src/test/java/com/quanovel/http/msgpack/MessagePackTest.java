/*
 * Round-trips a map of every parameter type through the SDK's message pack encoder and decoder,
 * reads a large long back with the library itself, and checks that a body which is not a map is
 * rejected.
 */
package com.quanovel.http.msgpack;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.quanovel.cache.AndroidLogger;

import org.apache.http.entity.ByteArrayEntity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.MessagePack;
import org.msgpack.type.Value;
import org.msgpack.type.ValueFactory;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MessagePackTest {
    @Test
    public void roundTripsEachParameterType() throws Exception {
        Map params = new TreeMap();
        params.put("string", "Home");
        params.put("int", 7);
        params.put("long", 1797120677L);
        params.put("float", 1.5f);
        params.put("double", 2.5);
        params.put("boolean", true);
        params.put("nil", null);
        params.put("array", new Object[] { 1, "a" });
        params.put("map", Collections.singletonMap("k", false));
        // The encoder returns an HTTP entity and the decoder reads one back into a Map.
        Map back = new MessagePackDecoder().decode(new MessagePackEncoder().encode(params));
        assertEquals("Home", back.get("string"));
        assertEquals(7, back.get("int"));
        // This long fits in an int, and the test expects it back as an Integer, not a Long.
        assertEquals(1797120677, back.get("long"));
        assertEquals(1.5f, back.get("float"));
        // The test expects a double to come back as a Float.
        assertEquals(2.5f, back.get("double"));
        assertEquals(true, back.get("boolean"));
        assertNull(back.get("nil"));
        // Arrays come back as Object[].
        assertArrayEquals(new Object[] { 1, "a" }, (Object[]) back.get("array"));
        assertEquals(Collections.singletonMap("k", false), back.get("map"));

        // A long beyond int range, such as a time in milliseconds, keeps all its bits.
        Value packed = new MessagePack().read(new MessagePackEncoder().encode(Collections.singletonMap("time", 1797120677000L)).getContent());
        assertEquals(1797120677000L, packed.asMapValue().get(ValueFactory.createRawValue("time")).asIntegerValue().getLong());
    }

    @Test
    public void rejectsABodyThatIsNotOneMap() throws Exception {
        AndroidLogger.install("TestFlight SDK");
        try {
            // The body packs a single string, so the decoder must throw MessagePackException.
            new MessagePackDecoder().decode(new ByteArrayEntity(MessagePack.pack("Home")));
            fail();
        } catch (MessagePackException expected) {
        }
    }
}
