package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Row click handler that asks to confirm taking the row's reminder; it passes true where the
 * dismiss listener passes false.
 */
final class ReminderTakeClickListener implements View.OnClickListener {

	final MyReminderListAdapter	owner;

	private final ReminderRowHolder	holder;

	ReminderTakeClickListener(final MyReminderListAdapter owner, final ReminderRowHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		// true selects take; ReminderDismissClickListener is the same call with false.
		MyReminderListAdapter.confirmReminderAction(owner, holder, true);
	}

}
