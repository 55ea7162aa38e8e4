/*
 * Schedules a snooze for the dialog's reminder, then closes the dialog and finishes its activity.
 */
package com.calnebex.reminder.activities;

import android.view.View;

import com.calnebex.reminder.services.ReminderScheduler;

final class ReminderDialogScheduleListener implements View.OnClickListener
{
	final ReminderDialogActivity activity;

	ReminderDialogScheduleListener( final ReminderDialogActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		final ReminderScheduler scheduler = new ReminderScheduler( activity.getBaseContext() );

		// The snooze is keyed by the reminder's key and carries the display name, dosage unit and
		// dosage quantity read from the activity's extras.
		scheduler.scheduleSnooze( activity.reminder.toKey(), activity.extras.getString( "DisplayName" ), activity.extras.getString( "DosageUnit" ), activity.extras.getInt( "DosageQuantity" ) );

		activity.dialog.dismiss();

		// finish so we don't return to this view again (when back button is pressed)
		activity.finish();
	}
}
