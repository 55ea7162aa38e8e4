/*
 * Robolectric tests of the catalogue update. Each test starts a local HTTP server that serves a
 * JSON catalogue, points the catalog.servicelocation property at it, and marks the terms accepted
 * and the app opened before. It then opens the home screen and runs the update service that screen
 * starts. The tests check that an update adds, changes and removes catalogue products and stores
 * version 2, that a second run on the same day makes no request, and that a failed request is
 * logged while reminders still start.
 */
package com.calnebex.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.calnebex.reminder.activities.ReminderActivity;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.database.VersionDatabaseHelper;
import com.calnebex.reminder.services.ReminderService;
import com.calnebex.reminder.services.VitaminReminderUpdateService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.CatalogueServer;

/** Catalogue update against the stand-in catalogue server and its stubs/standin/catalogue.json. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueUpdateTest {
    private HttpServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below from the server's
        // address.
        server = CatalogueServer.start(0, "stubs/standin/catalogue.json");
        System.setProperty("catalog.servicelocation", "http://127.0.0.1:" + server.getAddress().getPort() + "/products/");
        app = RuntimeEnvironment.getApplication();
        // Both flags are set so that the launcher activity shows the home screen rather than the
        // terms or welcome screens.
        new ReminderPreferences(app).setAcceptedTerms();
        new ReminderPreferences(app).setAppOpenBefore();
    }

    @After
    public void tearDown() {
        server.stop(0);
        // The property is cleared so that later tests do not reach a server that is already
        // stopped.
        System.clearProperty("catalog.servicelocation");
    }

    /** Opens the home screen and runs the update service it starts. */
    private void openHomeAndRunUpdate() {
        Robolectric.buildActivity(ReminderActivity.class).setup();
        Robolectric.buildIntentService(VitaminReminderUpdateService.class, started(VitaminReminderUpdateService.class))
                .create().handleIntent();
    }

    /**
     * Finds the intent of a started service by its class name. It throws AssertionError when the
     * service was not started, so a bare call works as an assertion.
     */
    private Intent started(Class<?> service) {
        for (Intent intent : shadowOf(app).getAllStartedServices()) {
            if (intent.getComponent().getClassName().equals(service.getName())) {
                return intent;
            }
        }
        throw new AssertionError(service.getSimpleName() + " not started");
    }

    @Test
    public void updateAddsChangesAndRemovesProductsAndStoresVersion() {
        openHomeAndRunUpdate();
        PrepopulatedDatabase catalogue = new PrepopulatedDatabase(app);
        assertEquals(1, catalogue.searchByName("Zinc").size());
        assertEquals("Vitamin C 500 mg Chewable Orange", catalogue.getProductByNbr(1002).getProductName());
        assertTrue(catalogue.searchByNbr("1007").isEmpty());
        VersionDatabaseHelper versions = new VersionDatabaseHelper(app);
        assertEquals(2, versions.getDatabaseVersion());
        assertTrue(versions.isUpdateCheckedToday());
    }

    @Test
    public void asksAtMostOnceADay() {
        openHomeAndRunUpdate();
        // With the server stopped, any request would log under HTTP ERROR. An empty log therefore
        // shows the second run did not ask.
        server.stop(0);
        ShadowLog.clear();
        openHomeAndRunUpdate();
        assertTrue(ShadowLog.getLogsForTag("HTTP ERROR").isEmpty());
    }

    @Test
    public void serverDownIsLoggedAndRemindersStillStart() {
        server.stop(0);
        openHomeAndRunUpdate();
        assertFalse(ShadowLog.getLogsForTag("HTTP ERROR").isEmpty());
        // A failed update leaves the stored version at 0 and adds no catalogue products.
        assertEquals(0, new VersionDatabaseHelper(app).getDatabaseVersion());
        assertTrue(new PrepopulatedDatabase(app).searchByName("Zinc").isEmpty());
        // Called only for its built-in assertion that ReminderService was started.
        started(ReminderService.class);
    }
}
