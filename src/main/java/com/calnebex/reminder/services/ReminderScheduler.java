/*
 * Picks the stored reminders that come due next and wraps the database updates for taken state and
 * dose count. Snooze requests are handed to ReminderService. getCurrentTime sets the current clock
 * time on 1 January 1970, so comparing it with another date on that same day depends only on the
 * time of day.
 */
package com.calnebex.reminder.services;

import android.content.Context;

import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Reminder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class ReminderScheduler
{
	private Context context;

	public ReminderScheduler(Context context)
	{
		this.context = context;

	}

	/**
	 * Returns the reminders not yet taken today that fall on the next dosage
	 * time after now, or, when none is left, those on the first reminder's
	 * dosage time, for tomorrow.
	 */
	public List getNextReminders()
	{
		ReminderDatabase db = new ReminderDatabase(context);		

		Date currentTime = getCurrentTime();		
		List reminders = db.getReminders();
		List nextReminders = new ArrayList();
		// Sorted by Reminder's own compareTo. The loop below keeps the first match in this order.
		Collections.sort(reminders);
		
		Date nextReminderTime = null;
		// Set when none is left today, so the first reminder is taken for tomorrow.
		boolean tomorrow = false;

		for (int i = 0; i < reminders.size(); i++)
		{
			try
			{
				// Only times strictly after now count, so a reminder due this very second is
				// skipped. A reminder whose time cannot be parsed is passed over.
				if ((((Reminder) reminders.get(i)).parseDosageTime().compareTo(currentTime) > 0) && !((Reminder) reminders.get(i)).isTakenToday())
				{					
					nextReminderTime = ((Reminder) reminders.get(i)).parseDosageTime();
					break;
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}

		if (reminders.size() > 0)
		{
			if (nextReminderTime == null)
			{
				try
				{
					// Wraps around to the first reminder even if it was taken today. Example: at
					// 22:00, with reminders at 08:00 and 20:00 both passed, 08:00 is chosen for
					// tomorrow.
					nextReminderTime = ((Reminder) reminders.get(0)).parseDosageTime();
					tomorrow = true;
				}
				catch (ParseException e)
				{
					e.printStackTrace();
				}
			}
		}

		if (nextReminderTime == null)
		{
			return nextReminders;
		}

		for (int i = 0; i < reminders.size(); i++)
		{
			try
			{
				// Collects every reminder due at exactly that time. For tomorrow, today's taken
				// flag is ignored.
				if ((((Reminder) reminders.get(i)).parseDosageTime().compareTo(nextReminderTime) == 0) && (tomorrow || !((Reminder) reminders.get(i)).isTakenToday()))
				{
					nextReminders.add(reminders.get(i));
				}
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}
		}
		
		return nextReminders;
	}

	public static Date getCurrentTime()
	{
		Calendar calendar = Calendar.getInstance();
		// Deprecated Date constructor: year 70 is 1970 and month 0 is January.
		Date now = new Date(70, 0, 1, calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
		return now;
	}

	public static Date getTodayDate()
	{
		Calendar calendar = Calendar.getInstance();
		// Year is counted from 1900. The time is midnight today.
		Date toDay = new Date(calendar.get(Calendar.YEAR) - 1900,
				calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
		return toDay;

	}
	
	public void consumeDose(String productId,int dosageQuantity)
	{
		ReminderDatabase db = new ReminderDatabase(context);
		db.consumeDose(productId, dosageQuantity);		
	}
	
	public void scheduleSnooze(String reminderKey,String productName,String dosageUnit,int dosageQuantity)
	{
		ReminderService.startWithExtras(context,true,reminderKey,productName,dosageUnit,dosageQuantity);
	}

	public void markTaken(String reminderId, String productId, boolean isTaken)
	{
		ReminderDatabase db = new ReminderDatabase(context);
		db.updateTakeAction(reminderId,isTaken);
		if (isTaken)
		{
			consumeDose(productId, -1);
		}
		
	}

}
