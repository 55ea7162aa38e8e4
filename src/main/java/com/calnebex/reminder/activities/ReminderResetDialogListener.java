/*
 * Confirm handler for clearing a reminder on the enter-product screen: it greys the given button
 * and disables the numbered reminder.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.calnebex.reminder.R;

final class ReminderResetDialogListener implements
		DialogInterface.OnClickListener {

	final EnterAProductActivity activity;
	private final ImageButton button;
	private final int reminderNumber;

	ReminderResetDialogListener(
			EnterAProductActivity enterAProductActivity,
			ImageButton button,
			int reminderNumber) {
				
		this.activity = enterAProductActivity;
		this.button = button;
		this.reminderNumber = reminderNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the enabled flag is cleared; the stored hour and minute stay, and the next button
		// click opens the time dialog again.
		EditAProductActivity.setButtonImage(button, R.drawable.reminder_clockbutton_gr);
		// Numbers 1 to 4 map to the four flags; any other number only changes the image, leaving
		// every reminder enabled as before.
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
