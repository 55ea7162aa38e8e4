/*
 * Dialog button handler for the enter-product screen whose click does nothing, so pressing it
 * leaves every reminder flag and stored time unchanged.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class EnterAProductNoOpDialogListener implements
		DialogInterface.OnClickListener {

	final EnterAProductActivity activity;

	EnterAProductNoOpDialogListener(
			EnterAProductActivity enterAProductActivity) {
				
		this.activity = enterAProductActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
