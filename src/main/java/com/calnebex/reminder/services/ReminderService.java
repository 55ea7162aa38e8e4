/*
 * Started service that keeps the reminder alarms going and posts a running-low notice. On a snooze
 * start it sets one alarm, the snooze delay from now, carrying the display extras. Otherwise it
 * asks ReminderScheduler for the next reminders and sets one alarm each. Each alarm fires
 * ReminderReceiver, which calls start again, so alarms chain one after another. Every start then
 * checks low stock at most once a day, stops itself and is not restarted by the system.
 */
package com.calnebex.reminder.services;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.calnebex.reminder.R;
import com.calnebex.reminder.activities.MyProductLowDialogActivity;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.database.VersionDatabaseHelper;
import com.calnebex.reminder.database.ReminderDatabase;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderService extends Service
{

	/**
	 * A fixed id makes each new low-stock notice replace the previous one.
	 */
	private static int NOTIFICATION_ID = 98989898;

	// Today at the reminder's time, or tomorrow if that time has passed
	private static long getNextAlarmTime(Reminder reminder)
	{

		Calendar currentCal = Calendar.getInstance();

		Date now = ReminderScheduler.getCurrentTime();
		Date reminderTime = null;
		try
		{
			reminderTime = reminder.parseDosageTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		// A time equal to or before now moves to tomorrow. Example: at 14:30:20, a 14:30 reminder
		// is set for tomorrow at 14:30:00.
		if (reminderTime.compareTo(now) <= 0)
		{

			currentCal.add(Calendar.DATE, 1);
		}

		// Year is counted from 1900. Seconds are forced to zero.
		return new Date(currentCal.get(Calendar.YEAR) - 1900,
				currentCal.get(Calendar.MONTH),
				currentCal.get(Calendar.DAY_OF_MONTH),
				reminderTime.getHours(), reminderTime.getMinutes(), 0)
				.getTime();
	}

	private PendingIntent buildPendingIntent(Reminder reminder, boolean isSnooze, Intent intent)
	{
		// The scheme separates snooze alarms from regular ones. Since filterEquals compares action
		// and data but not extras, two regular alarms for the same key yield the same
		// PendingIntent, and that is what lets cancel match an alarm set earlier.
		String dataPrefix = "REMINDER";
		Intent intentReceiver = new Intent(getApplicationContext(),
				ReminderReceiver.class);
		String dataKey;
		if (isSnooze)
		{
			dataPrefix = "SNOOZE";
			Bundle extra = intent.getExtras();
			// On the snooze path the reminder argument is null, so the key comes from the incoming
			// intent.
			dataKey = extra.getString("ReminderKey_MyProdIDDosageTime");
			intentReceiver.putExtra("DisplayName",
					extra.getString("DisplayName"));
			intentReceiver.putExtra("DosageQuantity",
					extra.getInt("DosageQuantity"));
			intentReceiver
					.putExtra("DosageUnit", extra.getString("DosageUnit"));
		}
		else
		{
			dataKey = reminder.toKey();
		}
		intentReceiver.setAction("com.calnebex.reminder.services.ReminderReceiverAction");
		String dataUri = dataPrefix + "://" + dataKey;
		intentReceiver.setData(Uri.parse(dataUri));
		intentReceiver.putExtra("ReminderKey_MyProdIDDosageTime", dataKey);
		intentReceiver.putExtra("ISSNOOZE", isSnooze);

		// FLAG_ONE_SHOT lets the PendingIntent be sent only once.
		return PendingIntent.getBroadcast(this, 0, intentReceiver,
				PendingIntent.FLAG_ONE_SHOT);
	}

	public static void start(Context context)
	{
		// When isSnooze is false the remaining arguments are ignored and the intent has no extras.
		startWithExtras(context, false, "", "", "", 0);
	}

	public static void startWithExtras(Context context, boolean isSnooze,
			String reminderKey, String productName, String dosageUnit, int quantity)
	{
		Intent intent = new Intent(context, ReminderService.class);
		if (isSnooze)
		{
			intent.putExtra("ISSNOOZE", isSnooze);
			intent.putExtra("ReminderKey_MyProdIDDosageTime", reminderKey);
			intent.putExtra("DisplayName", productName);
			intent.putExtra("DosageQuantity", quantity);
			intent.putExtra("DosageUnit", dosageUnit);
		}

		context.startService(intent);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onDestroy()
	{
		Log.d("ReminderService", "Service Destroyed");
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.d("ReminderService", "Service started");
		
		boolean isSnooze = intent.getBooleanExtra("ISSNOOZE", false);
		if (isSnooze)
		{

			try
			{
				AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);

				ReminderPreferences rpref = new ReminderPreferences(
						getBaseContext());
				// The delay is counted in minutes. For example, 10 sets the alarm ten minutes from
				// now.
				int snoozeDelay = rpref.getSnoozeTime();
				Calendar cal = Calendar.getInstance();

				cal.add(Calendar.MINUTE, snoozeDelay);
				am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
						buildPendingIntent(null, true, intent));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}
		else
		{
			// Check the items and take the next reminder time
			ReminderScheduler scheduler = new ReminderScheduler(
					getApplicationContext());
			int i = 0;
			// Only the reminders sharing the next due time get alarms here. Later times are
			// reached through the receiver's chain.
			List reminders = scheduler.getNextReminders();
			while (i < reminders.size())
			{
				Reminder item = (Reminder) reminders.get(i);
				// Cancel the currently scheduled alarm

				AlarmManager am1 = (AlarmManager) getSystemService(ALARM_SERVICE);
				// Cancels any alarm still pending for this reminder before setting the new one.
				am1.cancel(buildPendingIntent(item, false, null));

				// Schedule the next alarm; each alarm reschedules the following one
				AlarmManager am2 = (AlarmManager) getSystemService(ALARM_SERVICE);
				am2.set(AlarmManager.RTC_WAKEUP, getNextAlarmTime(item),
						buildPendingIntent(item, false, null));

				i++;
			}

		}

		VersionDatabaseHelper helper = new VersionDatabaseHelper(
				getBaseContext());
		// Read before markLowStockCheckedToday below, which would otherwise hide this start's
		// check.
		boolean lowCheckedToday = helper.isLowStockCheckedToday();

		// Check inventory level
		ReminderDatabase db = new ReminderDatabase(getBaseContext());

		int suppliesCount = db.countLowStock();

		// The running-low notification is posted at most once a day.
		if (suppliesCount > 0 && !lowCheckedToday)
		{
			// Send notification
			NotificationManager manager = (NotificationManager) getBaseContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);

			int icon = R.drawable.notificon;
			CharSequence appName = "Vitamin Reminder";
			long when = System.currentTimeMillis();
			Notification notification = new Notification(icon, appName,
					when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			String notificationMessage = String.format(
					"%d Vitamin(s) are running low.", suppliesCount);
			Intent dialogActivityIntent = new Intent(getBaseContext(),
					MyProductLowDialogActivity.class);
			dialogActivityIntent.putExtra("LowCount",
					suppliesCount);
			// FLAG_UPDATE_CURRENT replaces the LowCount extra in an existing matching
			// PendingIntent.
			PendingIntent pendingIntent = PendingIntent.getActivity(
					getBaseContext(), 0, dialogActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			notification.setLatestEventInfo(getBaseContext(), appName,
					notificationMessage, pendingIntent);
			manager.notify(NOTIFICATION_ID, notification);

		}
		// Marked even when nothing is low, so later starts that day skip the notice whatever the
		// stock becomes.
		helper.markLowStockCheckedToday();
		// The alarms are set, so the service is not needed until its next start.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

}
