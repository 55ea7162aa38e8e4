package com.calnebex.reminder.activities;

import android.view.View;

/**
 * Row click handler that switches a reminder on; it passes true where the disable listener passes
 * false.
 */
final class ReminderEnableClickListener implements View.OnClickListener {

	final MyReminderListAdapter	owner;

	private final ReminderRowHolder	holder;

	ReminderEnableClickListener(final MyReminderListAdapter owner, final ReminderRowHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}

	@Override
	public final void onClick(final View v) {
		MyReminderListAdapter.confirmReminderAction(owner, holder, true);
	}

}
