/*
 * Robolectric tests that follow a product from the manual entry screen to its reminder alarm and
 * notifications. The shared fields hold shadows of the alarm and notification managers, so tests
 * can read, pop and fire alarms and read posted notifications directly. save fills and saves the
 * form, then runServices performs the ReminderService starts the app asked for. open sends a
 * notification's content intent and builds the screen it launched. Each test checks the service's
 * alarm and notification, then drives the reminder dialog's take, snooze and dismiss buttons.
 */
package com.calnebex.reminder.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.calnebex.reminder.activities.ScreensTest.idle;
import static com.calnebex.reminder.activities.ScreensTest.start;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.activities.ScreensTest;
import com.calnebex.reminder.activities.EnterAProductManuallyActivity;
import com.calnebex.reminder.activities.MyProductLowDialogActivity;
import com.calnebex.reminder.activities.ReminderDialogActivity;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** The reminder service and receiver, from a product saved on the manual entry screen (the low-supply dialog is in RulesTest). */
@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Shadow of the application's alarm manager: it records alarms instead of waiting for them,
	 * and getNextScheduledAlarm removes the alarm it returns while peekNextScheduledAlarm leaves
	 * it listed.
	 */
	final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	final ShadowNotificationManager notifications = shadowOf(manager);

	@Rule
	public final TestRule noon = ScreensTest.atNoon();

	@Before
	public void atNoon() {
		// Opens and closes the prepopulated database before each test.
		new PrepopulatedDatabase(app).getReadableDatabase().close();
	}

	/** Saves Magnesium, 2 Softgels at 20:00, 10 of 60 left, on the manual entry screen; returns its id. */
	String save() {
		// Clicking the first reminder button opens a TimePickerDialog; the reminder is set to
		// 20:00 and confirmed with its positive button.
		EnterAProductManuallyActivity manual = start(EnterAProductManuallyActivity.class, new Intent(app, EnterAProductManuallyActivity.class));
		manual.findViewById(R.id.enterAProductManuallyReminderButton1).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(20, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		((TextView) manual.findViewById(R.id.enterAProductManuallyDisplayName)).setText("Magnesium");
		((TextView) manual.findViewById(R.id.enterAProductManuallyBottleCount)).setText("60");
		((TextView) manual.findViewById(R.id.enterAProductManuallyRemainingCount)).setText("10");
		((Spinner) manual.findViewById(R.id.enterAProductManuallyProductForm)).setSelection(13);
		((Spinner) manual.findViewById(R.id.enterAProductManuallyDosage)).setSelection(1);
		// Runs queued main-looper work so the text and spinner changes take effect before Save is
		// clicked.
		idle();
		manual.findViewById(R.id.enterAProductManuallySaveButton).performClick();
		// Saving only asks for service starts; performing them here means the alarm and
		// notification exist when save returns.
		runServices();
		// Assumes the saved product is the first one the database lists.
		return ((ProductProgress) new ReminderDatabase(app).getAllProducts().get(0)).getUuid();
	}

	/** Runs the ReminderService starts asked for since the last call, as the host would. */
	void runServices() {
		// Pops every recorded service start until none remain; only ReminderService starts are run
		// and others are discarded, so a later call never reruns them.
		for (Intent service; (service = shadowOf(app).getNextStartedService()) != null;) {
			if (service.getComponent().getClassName().equals(ReminderService.class.getName())) {
				Robolectric.buildService(ReminderService.class, service).create().startCommand(0, 0);
			}
		}
		idle();
	}

	/** Sends a notification's content intent and shows the screen it starts. */
	Activity open(Notification notification) throws Exception {
		// Sending the pending intent records an activity start; idle delivers it before it is read
		// back.
		notification.contentIntent.send();
		idle();
		Intent intent = shadowOf(app).getNextStartedActivity();
		// Builds whichever activity class the intent names.
		return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	static String text(Notification notification) {
		return notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	/**
	 * With the clock at noon, todayAt(20) is today at 20:00:00.000, eight hours ahead, so the
	 * first alarm is set for today.
	 */
	static long todayAt(int hour) {
		Calendar time = Calendar.getInstance();
		time.set(Calendar.HOUR_OF_DAY, hour);
		time.set(Calendar.MINUTE, 0);
		time.set(Calendar.SECOND, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time.getTimeInMillis();
	}

	@Test
	public void serviceSetsAlarmAndRunningLowNotification() throws Exception {
		save();
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(todayAt(20), alarm.triggerAtTime);
		assertEquals(ReminderReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The alarm was popped above, so an empty list shows exactly one alarm was set.
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		assertEquals(1, notifications.size());
		Notification low = notifications.getAllNotifications().get(0);
		// Ten of sixty left is low enough that one product is reported.
		assertEquals("1 Vitamin(s) are running low.", text(low));
		MyProductLowDialogActivity dialog = (MyProductLowDialogActivity) open(low);
		assertFalse(dialog.isFinishing());

		// The running-low notification is posted once a day, not on every start.
		manager.cancelAll();
		ReminderService.start(app);
		runServices();
		assertEquals(0, notifications.size());
	}

	@Test
	public void alarmPostsReminderThatTakesAndSnoozes() throws Exception {
		String id = save();
		new ReminderPreferences(app).setSnoozeTime(20);
		manager.cancelAll();
		// Peek keeps the alarm listed while firing it delivers its intent to ReminderReceiver.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		idle();
		Notification reminder = notifications.getAllNotifications().get(0);
		assertEquals("Magnesium , Dosage: 2 Softgels", text(reminder));
		// The service run after the alarm sets the next alarm, which is still today at 20:00.
		runServices();
		assertEquals(todayAt(20), alarms.getNextScheduledAlarm().triggerAtTime);

		ReminderDialogActivity take = (ReminderDialogActivity) open(reminder);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Magnesium", ((TextView) dialog.findViewById(R.id.reminderDialogProductName)).getText().toString());
		dialog.findViewById(R.id.reminderDialogTakeButton).performClick();
		assertTrue(take.isFinishing());
		// Taking one dose of 2 Softgels lowers the remaining count from 10 to 8.
		assertEquals(8, new ReminderDatabase(app).getProductById(id).getRemainingCount());

		ReminderDialogActivity snooze = (ReminderDialogActivity) open(reminder);
		ShadowDialog.getLatestDialog().findViewById(R.id.reminderDialogSnoozeButton).performClick();
		assertTrue(snooze.isFinishing());
		// Snooze time is 20 minutes, so the new alarm should fall 20 × 60000 = 1,200,000 ms after
		// now; the check allows 5 seconds of drift.
		long due = System.currentTimeMillis() + 20 * 60000;
		runServices();
		ScheduledAlarm later = alarms.peekNextScheduledAlarm();
		assertTrue(Math.abs(later.triggerAtTime - due) < 5000);
		manager.cancelAll();
		alarms.fireAlarm(later);
		idle();
		assertEquals("Magnesium , Dosage: 2 Softgels", text(notifications.getAllNotifications().get(0)));

		ReminderDialogActivity dismiss = (ReminderDialogActivity) open(reminder);
		ShadowDialog.getLatestDialog().findViewById(R.id.reminderDialogDismissButton).performClick();
		assertTrue(dismiss.isFinishing());
		// With the reminder marked through the scheduler, reopening the same notification's screen
		// finishes at once.
		new ReminderScheduler(app).markTaken(((Reminder) new ReminderDatabase(app).getRemindersForProduct(id).get(0)).getReminderId(), id, false);
		assertTrue(open(reminder).isFinishing());
	}
}
