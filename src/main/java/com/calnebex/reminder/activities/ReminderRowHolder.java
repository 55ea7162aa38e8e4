/*
 * Caches the views of one reminder row, with its take and dismiss buttons and the Reminder bound
 * to it.
 */
package com.calnebex.reminder.activities;

import android.widget.ImageButton;
import android.widget.TextView;

import com.calnebex.reminder.model.Reminder;

public final class ReminderRowHolder {
	Reminder	reminder;
	TextView	productNameText;
	ImageButton	takeButton;
	TextView	reminderTimeText;
	ImageButton	dismissButton;
}
