/*
 * Runs the SDK's register, session and crash jobs end to end against an SdkServer started per
 * test, then polls the server's recorded requests. TestFlight's state is static (its flags,
 * tookOff and serverResponded), so land() resets it before and after every test. Background
 * sending is waited for with await, which polls rather than assuming any timing.
 */
package com.quanovel.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calnebex.reminder.R;

import org.acra.ACRA;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.SdkServer;

/**
 * The SDK's jobs through TestFlight against the stand-in server; the build sets
 * tfsdk.environment=LOCAL and each test points tfsdk.host at its own stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TestFlightTest {
    /**
     * Replaced during the offline test, so tearDown stops whichever server is current.
     */
    private SdkServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clears static state a previous test may have left behind.
        TestFlight.land();
        // Port 0 takes any free port; getPort reads back the one bound.
        server = new SdkServer(0);
        System.setProperty("tfsdk.host", InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getPort());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestFlight.land();
        server.stop();
    }

    /**
     * Polls up to 500 times at 20 ms, about 10 s, then asserts once more so a timeout fails on the
     * condition's final value.
     */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private static boolean registered() {
        // ValidationHandler applies the whole answer under this lock.
        synchronized (TestFlight.class) {
            return TestFlight.serverResponded;
        }
    }

    private void takeOff() throws Exception {
        // The token comes from app resources; the test below expects it to be the one sent in the
        // register request.
        TestFlight.takeOff(app, app.getString(R.string.testflight_app_token));
        await(TestFlightTest::registered);
    }

    @Test
    public void registersWithTheServer() throws Exception {
        takeOff();
        // Decoded maps print as JSON-like text, so the checks are plain substring matches.
        String request = server.registers.toString();
        assertTrue(request, request.contains("\"application_token\":\"01234567-89ab-cdef-0123-456789abcdef\""));
        assertTrue(request.contains("\"bundle_identifier\":\"com.calnebex.reminder\""));
        // land() turned the flags off; the stand-in's answer turned them on.
        assertTrue(TestFlight.sendLogs && TestFlight.sendCheckpoints && TestFlight.sendCrashes);
    }

    @Test
    public void sendsCheckpointsInASessionBatch() throws Exception {
        takeOff();
        TestFlight.logCheckpoint("Home");
        TestFlight.logCheckpoint("More");
        TestFlight.endSession(System.currentTimeMillis());
        // endSession pushes the batch out; the "session_end" event marks that it arrived.
        await(() -> server.sessions.toString().contains("\"type\":\"session_end\""));
        String sessions = server.sessions.toString();
        // (?s) lets . cross newlines; the pattern also requires "Home" before "More".
        assertTrue(sessions, sessions.matches("(?s).*\"name\":\"Home\".*\"name\":\"More\".*"));
        assertTrue(sessions.contains("\"session_id\":\""));
    }

    @Test
    public void sendsCrashReportsHandedToAcra() throws Exception {
        takeOff();
        ACRA.getErrorReporter().handleException(new IllegalStateException("boom"));
        await(() -> server.sessions.toString().contains("\"type\":\"crash\""));
        // The crash event's trace begins with the exception's toString.
        assertTrue(server.sessions.toString().contains("\"trace\":\"java.lang.IllegalStateException: boom"));
    }

    @Test
    public void runsOnWithoutServerAndRetries() throws Exception {
        // The port is kept so the restarted server answers at the host set in setUp.
        int port = server.getPort();
        server.stop();
        TestFlight.sendCheckpoints = true; // as in a new process; land() turned it off
        TestFlight.takeOff(app, app.getString(R.string.testflight_app_token));
        TestFlight.logCheckpoint("Offline");
        // Gives the first register attempt time to fail against the stopped server.
        Thread.sleep(500);
        assertFalse(registered());
        server = new SdkServer(port);
        // The register retry is queued 10 s ahead on the dispatcher's clock.
        await(() -> {
            ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
            return registered();
        });
        TestFlight.endSession(System.currentTimeMillis());
        // A checkpoint logged while offline must still arrive once registration succeeds.
        await(() -> server.sessions.toString().contains("\"name\":\"Offline\""));
    }

    @Test
    public void takeOffChecksTheTokenForm() {
        // Rejected in turn: null, the placeholder, a 10-character first group, and a non-hex "g".
        for (String token : new String[] { null, "YOUR_TESTFLIGHT_APP_TOKEN",
                "0123456789-ab-cdef-0123-456789abcdef", "01234567-89ab-cdef-0123-456789abcdeg" }) {
            try {
                TestFlight.takeOff(app, token);
                fail(token);
            } catch (RuntimeException expected) {
                // A failed takeOff must leave the SDK not taken off.
                assertFalse(TestFlight.tookOff);
            }
        }
        // Upper-case hex is accepted, so the form check ignores case.
        TestFlight.takeOff(app, "01234567-89AB-CDEF-0123-456789ABCDEF");
        assertTrue(TestFlight.tookOff);
    }
}
