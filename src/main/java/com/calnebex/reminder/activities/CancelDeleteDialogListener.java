/*
 * Handles the Cancel button of the shopping list delete dialog by doing nothing, so the item stays
 * on the list.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class CancelDeleteDialogListener implements DialogInterface.OnClickListener {

	final DeleteItemClickListener	parent;

	CancelDeleteDialogListener(final DeleteItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// NO OP
	}

}
