/*
 * Dialog button handler tied to a reminder list adapter; its click does nothing, so the dialog
 * just closes.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {

	final MyReminderListAdapter	owner;

	NoOpDialogListener(final MyReminderListAdapter owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NO OP
	}
}
