/*
 * Closes the reminder dialog and finishes its activity, scheduling nothing and recording nothing.
 */
package com.calnebex.reminder.activities;

import android.view.View;

final class ReminderDialogDismissListener implements View.OnClickListener
{
	final ReminderDialogActivity activity;

	ReminderDialogDismissListener( final ReminderDialogActivity activity )
	{
		this.activity = activity;
	}

	public final void onClick( final View view )
	{
		activity.dialog.dismiss();

		activity.finish();
	}
}
