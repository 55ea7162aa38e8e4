/*
 * Keeps the product list it is built with and offers static preference checks for first launch and
 * accepted terms. Each check reads a fresh ReminderPreferences for the given context.
 */
package com.calnebex.reminder.settings;

import android.content.Context;

import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.lists.ProductList;

public class ReminderController extends BaseController {

	private static final String TAG = ReminderController.class.getSimpleName();

	private ProductList store;

	public ReminderController(ProductList store) {
		this.store = store;
	}

	/**
	 * True until the preferences record that the app has been opened before.
	 */
	public static boolean isFirstOpen(Context context) {
		ReminderPreferences pref = new ReminderPreferences(context);
		return !pref.isAppOpenBefore();
	}

	/**
	 * True once the user has accepted the terms.
	 */
	public static boolean hasAcceptedTerms(Context context) {
		ReminderPreferences pref = new ReminderPreferences(context);
		return pref.isAcceptedTerms();
	}

}
