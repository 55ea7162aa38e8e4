/*
 * Save button handler for the product edit screen: it saves only when the activity's
 * remaining-count check passes; otherwise it shows a long toast naming what is missing.
 */
package com.calnebex.reminder.activities;

import android.view.View;
import android.widget.Toast;

final class EditProductSaveClickListener implements View.OnClickListener {

	final EditAProductActivity	activity;

	EditProductSaveClickListener(final EditAProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.checkRemainingCount())
			activity.saveProduct();
		else {
			// If none of the four reminder flags is set, the toast asks for a reminder; otherwise
			// it asks for the other fields.
			if (!activity.reminder1Set && !activity.reminder2Set && !activity.reminder3Set && !activity.reminder4Set)
				Toast.makeText(activity.getBaseContext(), "You must set at least one reminder to complete this form.",
						Toast.LENGTH_LONG).show();
			else
				Toast.makeText(activity.getBaseContext(), "Please complete any remaining fields to continue.",
						Toast.LENGTH_LONG).show();
		}
	}
}
