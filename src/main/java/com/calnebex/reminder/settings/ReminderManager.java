/*
 * Settings controller that only keeps the reminder list it is built with.
 */
package com.calnebex.reminder.settings;

import com.calnebex.reminder.lists.ReminderList;

public class ReminderManager extends BaseController {
	
	private static final String TAG = ReminderManager.class.getSimpleName();
	
	private ReminderList store;
	
	public ReminderManager(ReminderList store) {
		this.store = store;		
	}

}
