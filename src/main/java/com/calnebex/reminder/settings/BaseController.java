/*
 * Abstract base of the settings controllers, holding only a private item list and a log tag.
 */
package com.calnebex.reminder.settings;

import java.util.ArrayList;
import java.util.List;

abstract class BaseController {

	private static final String TAG = BaseController.class.getSimpleName();

	private final List items = new ArrayList();

	public BaseController() {
		
	}

}
