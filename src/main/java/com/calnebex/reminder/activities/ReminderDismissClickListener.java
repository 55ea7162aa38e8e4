package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Row click handler that asks to confirm dismissing the row's reminder; it passes false where the
 * take listener passes true.
 */
final class ReminderDismissClickListener implements View.OnClickListener {

	final MyReminderListAdapter	owner;

	private final ReminderRowHolder	holder;

	ReminderDismissClickListener(final MyReminderListAdapter owner, final ReminderRowHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		// false selects dismiss; ReminderTakeClickListener is the same call with true.
		MyReminderListAdapter.confirmReminderAction(owner, holder, false);
	}
}
