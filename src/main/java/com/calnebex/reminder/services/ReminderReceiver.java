/*
 * Handles each reminder or snooze alarm broadcast. It reads the reminder key extra, looks the
 * reminder up, and posts a notification only when the reminder exists, is not yet taken today and
 * its product is found. Tapping the notification opens ReminderDialogActivity with the dose
 * details. A snooze broadcast carries its own display name, quantity and unit, while a regular one
 * reads them from the product. After every broadcast, handled or not, it calls
 * ReminderService.start so the next alarm in the chain is set.
 */
package com.calnebex.reminder.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calnebex.reminder.R;
import com.calnebex.reminder.activities.ReminderDialogActivity;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

public class ReminderReceiver extends BroadcastReceiver
{
	private static Intent buildDialogIntent(Context context,
			Intent intent, ProductProgress product, Reminder reminder, boolean isSnooze)
	{
		Intent dialogActivityIntent = new Intent(context,
				ReminderDialogActivity.class);
		// The reminder key goes into the data URI so each reminder's intent differs under
		// Intent.filterEquals. Without it, PendingIntent.getActivity with request code 0 would
		// hand back one shared PendingIntent holding the first intent's extras.
		String dialogDataUri = "VMINDERDATA://" + reminder.toKey();
		dialogActivityIntent.setData(Uri.parse(dialogDataUri));
		dialogActivityIntent.putExtra("MyProductId", product.getUuid());
		dialogActivityIntent.putExtra("ReminderKey_MyProdIDDosageTime",
				intent.getStringExtra("ReminderKey_MyProdIDDosageTime"));
		try
		{
			// Formats the time on a 12-hour clock, such as "8:05 PM". If the time cannot be
			// parsed, the DosageTime extra is simply left out.
			dialogActivityIntent.putExtra("DosageTime", new SimpleDateFormat(
					"h:mm a").format(reminder.parseDosageTime()));
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		if (isSnooze)
		{

			// A snooze broadcast carries the values shown at the first alarm, so they are copied
			// from the incoming extras rather than reread from the product.
			Bundle extra = intent.getExtras();
			dialogActivityIntent.putExtra("DisplayName",
					extra.getString("DisplayName"));
			dialogActivityIntent.putExtra("DosageQuantity",
					extra.getInt("DosageQuantity"));
			dialogActivityIntent.putExtra("DosageUnit",
					extra.getString("DosageUnit"));
		}
		else
		{
			String unit = product.getDosageUnit();
			// A product with no stored unit is shown as "Tablet(s)".
			unit = unit == null ? "Tablet(s)" : unit;
			dialogActivityIntent.putExtra("DisplayName", product.getProductName());
			dialogActivityIntent.putExtra("DosageQuantity", product.getDosageQuantity());
			dialogActivityIntent.putExtra("DosageUnit", unit);
		}
		return dialogActivityIntent;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{

		String reminderIDDosageTime = intent
				.getStringExtra("ReminderKey_MyProdIDDosageTime");

		Reminder reminder = new ReminderDatabase(context)
				.findReminder(reminderIDDosageTime);
		if (reminder != null)
		{
			if (!reminder.isTakenToday())
			{
				String productId = reminder.getProductId();
				ReminderDatabase db = new ReminderDatabase(context);
				ProductProgress product = db.getProductById(productId);

				if (product != null)
				{

					NotificationManager manager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					boolean isSnooze = intent.getExtras().getBoolean(
							"ISSNOOZE", false);

					int icon = R.drawable.notificon;
					CharSequence appName = "Vitamin Reminder";
					long when = System.currentTimeMillis();
					Notification notification = new Notification(icon, appName,
							when);
					// FLAG_AUTO_CANCEL removes the notification once it is tapped.
					// FLAG_ONGOING_EVENT keeps the user from swiping it away.
					notification.flags |= Notification.FLAG_AUTO_CANCEL
							| Notification.FLAG_ONGOING_EVENT
							| Notification.FLAG_SHOW_LIGHTS;

					Intent dialogActivityIntent = buildDialogIntent(context,
							intent, product, reminder, isSnooze);					
					PendingIntent pendingIntent = PendingIntent
							.getActivity(context, 0, dialogActivityIntent, 0);

					// Get message and append to notification
					String notificationMessage;

					if (isSnooze)
					{

						Bundle extra = intent.getExtras();
						notificationMessage = String.format("%s , Dosage: %d %s",
										extra.getString("DisplayName"),
										extra.getInt("DosageQuantity"),
										extra.getString("DosageUnit"));
					}
					else
					{
						String unit = product.getDosageUnit();
						unit = unit == null ? "Tablet(s)" : unit;
						notificationMessage = String.format("%s , Dosage: %d %s",
										product.getProductName(), product.getDosageQuantity(),
										unit);
					}

					notification.setLatestEventInfo(context, appName,
							notificationMessage, pendingIntent);
					// A random id keeps several due reminders from replacing one another. If two
					// ids happen to collide, the later notification replaces the earlier one.
					int uniqueNotificationId = new Random().nextInt();

					manager.notify(uniqueNotificationId, notification);

				}
			}
		}

		// Now that the current alarm has been dealt with, register
		// the next alarm
		
		ReminderService.start(context);
	}
}
