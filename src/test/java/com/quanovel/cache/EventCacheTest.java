/*
 * Checks that the event cache survives a close and reopen under the same name, and that events
 * share a bundle-info id while the bundle info is equal, with a new id once it changes.
 */
package com.quanovel.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.quanovel.core.events.CheckpointEvent;
import com.quanovel.core.events.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class EventCacheTest {
    @Test
    public void keepsEventsUntilRemovedAndReusesBundleInfo() {
        AndroidLogger.install("TestFlight SDK");
        Context context = RuntimeEnvironment.getApplication();
        Map info = new TreeMap();
        info.put("app_version", "1.0");
        // The name "events" is reused by every cache below, so each one opens the same stored
        // data.
        EventCache cache = new EventCache(context, "events", info);
        Event sent = new CheckpointEvent("sent");
        Event kept = new CheckpointEvent("kept");
        assertEquals(1, cache.addEvent(sent));
        assertEquals(1, cache.addEvent(kept));
        // Returns the number of events removed, here only the sent one.
        assertEquals(1, cache.removeEvents(new Event[] { sent }));
        cache.close();

        // A copy with equal contents, so the check at 177 shows the id is matched by content, not
        // by map identity.
        EventCache reopened = new EventCache(context, "events", new TreeMap(info));
        assertEquals(1, reopened.getEventCount());
        assertEquals(kept.getId(), reopened.getEvent(0).getId());
        Event next = new CheckpointEvent("next");
        reopened.addEvent(next);
        assertEquals(kept.getBundleInfoId(), next.getBundleInfoId());
        // The stored bundle info comes back equal to the map it was built from.
        assertEquals(info, reopened.getBundleInfo(next));
        reopened.close();

        // The changed version must give a new bundle-info id, while events stored earlier keep the
        // old info.
        info.put("app_version", "2.0");
        Event newer = new CheckpointEvent("newer");
        EventCache updated = new EventCache(context, "events", info);
        updated.addEvent(newer);
        assertNotEquals(kept.getBundleInfoId(), newer.getBundleInfoId());
        assertEquals("1.0", updated.getBundleInfo(kept).get("app_version"));
    }
}
