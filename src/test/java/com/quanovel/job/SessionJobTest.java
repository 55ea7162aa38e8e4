/*
 * Drives one SessionJob against an SdkServer and counts the session batches received after each
 * run(). The private static lastSentTime is set through reflection to move the last send into the
 * past, and the checks right after each run() expect any send to finish within it.
 */
package com.quanovel.job;

import static org.junit.Assert.assertEquals;

import com.quanovel.cache.AndroidLogger;
import com.quanovel.core.events.CheckpointEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.TreeMap;

import standin.SdkServer;

/**
 * SessionJob sends cached events when forced, at 10 events, or over 30 s after the last send.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionJobTest {
    /**
     * Stopped after the test so the port is freed.
     */
    private SdkServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private static void setLastSent(long time) throws Exception {
        Field lastSentTime = SessionJob.class.getDeclaredField("lastSentTime");
        lastSentTime.setAccessible(true);
        // setLong takes null as the target because the field is static.
        lastSentTime.setLong(null, time);
    }

    private static void add(SessionJob job, int events) {
        for (int i = 0; i < events; i++) {
            job.addEvent(new CheckpointEvent("c" + i));
        }
    }

    @Test
    public void sendsWhenForcedAtTenEventsOrAfterThirtySeconds() throws Exception {
        AndroidLogger.install("TestFlight SDK");
        server = new SdkServer(0);
        SessionJob job = new SessionJob(RuntimeEnvironment.getApplication(), null,
                InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort(), new TreeMap());
        // A send counted as just now, so only the event count or a forced send can trigger a
        // batch.
        setLastSent(System.currentTimeMillis());
        add(job, 9);
        // Nine events, below ten: no batch.
        job.run();
        assertEquals(0, server.sessions.size());
        add(job, 1);
        // The tenth event triggers the first batch.
        job.run();
        assertEquals(1, server.sessions.size());
        add(job, 1);
        // One pending event and a recent send: no batch.
        job.run();
        assertEquals(1, server.sessions.size());
        job.markForceSend();
        // Forcing sends the one pending event.
        job.run();
        assertEquals(2, server.sessions.size());
        add(job, 1);
        // 30001 ms is just over the 30 s limit, so the one new event goes out.
        setLastSent(System.currentTimeMillis() - 30001);
        job.run();
        assertEquals(3, server.sessions.size());
        job.run();
        // A run with nothing added since the last batch sends nothing.
        assertEquals(3, server.sessions.size());
    }
}
