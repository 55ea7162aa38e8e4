/*
 * Confirm handler for clearing a reminder on the manual entry screen: it greys the given button
 * and disables the numbered reminder.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.calnebex.reminder.R;

final class ManualReminderDialogListener implements
		DialogInterface.OnClickListener {

	final EnterAProductManuallyActivity activity;
	private final ImageButton button;
	private final int reminderNumber;

	ManualReminderDialogListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity,
			ImageButton button, 
			int reminderNumber) {
		
		this.activity = enterAProductManuallyActivity;
		this.button = button;
		this.reminderNumber = reminderNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the enabled flag is cleared; the stored hour and minute stay, and the next button
		// click opens the picker again.
		EnterAProductManuallyActivity.setReminderButtonImage(button, R.drawable.reminder_clockbutton_gr);
		// Numbers 1 to 4 map to the four flags; any other number only changes the image.
		switch (reminderNumber) {
		case 1:
			activity.reminder1Enabled = false;
			break;
		case 2:
			activity.reminder2Enabled = false;
			break;
		case 3:
			activity.reminder3Enabled = false;
			break;
		case 4:
			activity.reminder4Enabled = false;
			break;
		}
	}

}
