package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.View;

import com.calnebex.reminder.services.ReminderScheduler;

/**
 * Records the dose taken through the scheduler, then closes the dialog.
 */
final class ReminderDialogTakeListener implements View.OnClickListener
{
	final ReminderDialogActivity activity;

	private final Bundle bundle;

	ReminderDialogTakeListener( final ReminderDialogActivity activity, final Bundle bundle )
	{
		this.activity = activity;
		this.bundle = bundle;
	}

	public final void onClick( final View view )
	{
		final ReminderScheduler scheduler = new ReminderScheduler( activity.getBaseContext() );

		// The dose quantity from the bundle is the amount taken from the remaining count.
		scheduler.consumeDose( activity.reminder.getProductId(), bundle.getInt( "DosageQuantity" ) );

		activity.dialog.dismiss();

		// finish so we don't return to this view again (when back button is pressed)
		activity.finish();
	}
}
