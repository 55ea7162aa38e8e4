package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Row click handler that switches a reminder off; it passes false where the enable listener passes
 * true.
 */
final class ReminderDisableClickListener implements View.OnClickListener {

	final MyReminderListAdapter	owner;

	private final ReminderRowHolder	holder;

	ReminderDisableClickListener(final MyReminderListAdapter owner, final ReminderRowHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		MyReminderListAdapter.confirmReminderAction(owner, holder, false);
	}
}
