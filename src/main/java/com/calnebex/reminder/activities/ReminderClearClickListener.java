/*
 * Dialog handler that clears one of the edit screen's four reminders. It gives the given button
 * the reminder_clockbutton_gr image and clears the set flag chosen by index.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;
import android.widget.ImageButton;

import com.calnebex.reminder.R;

final class ReminderClearClickListener implements DialogInterface.OnClickListener {

	final EditAProductActivity	activity;

	private final ImageButton	button;

	private final int			index;

	ReminderClearClickListener(final EditAProductActivity activity, final ImageButton button, final int index) {
		this.activity = activity;
		this.button = button;
		this.index = index;
	}

	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		EditAProductActivity.setButtonImage(button, R.drawable.reminder_clockbutton_gr);
		// Index runs from 1 to 4; any other value changes only the button image and leaves every
		// flag as it was.
		switch (index) {
		case 1:
			activity.reminder1Set = false;
			break;
		case 2:
			activity.reminder2Set = false;
			break;
		case 3:
			activity.reminder3Set = false;
			break;
		case 4:
			activity.reminder4Set = false;
			break;
		}
	}

}
