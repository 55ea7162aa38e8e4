/*
 * Dialog button handler for the product edit screen that does nothing on click, so the dialog just
 * closes without changes.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class EditProductCancelDialogListener implements DialogInterface.OnClickListener {

	final EditAProductActivity	activity;

	EditProductCancelDialogListener(final EditAProductActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		// NO OP
	}

}
