package com.calnebex.reminder.activities;

import android.content.DialogInterface;

import com.calnebex.reminder.services.ReminderScheduler;

/**
 * Confirm button of a reminder dialog; records the dose as taken or not, then rebuilds today's
 * schedule.
 */
final class ReminderConfirmClickListener implements DialogInterface.OnClickListener {

	final MyReminderListAdapter	owner;

	private final ReminderRowHolder	holder;

	private final Boolean			take;

	ReminderConfirmClickListener(final MyReminderListAdapter owner, final ReminderRowHolder holder,
			final Boolean take) {
		this.owner = owner;
		this.holder = holder;
		this.take = take;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// A new scheduler is built on each click, so no state carries over between confirmations.
		ReminderScheduler scheduler = new ReminderScheduler(owner.activity.getBaseContext());
		// The Boolean is unboxed here, so a null take flag throws at click time rather than at
		// construction.
		scheduler.markTaken(holder.reminder.getReminderId(), holder.reminder.getProductId(), take.booleanValue());
		((ReminderActivity) owner.activity).showTodaysSchedule();
	}
}
