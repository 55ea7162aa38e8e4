/*
 * Dialog button handler for the manual entry screen whose click does nothing, so pressing it
 * leaves every reminder flag and stored time unchanged.
 */
package com.calnebex.reminder.activities;

import android.content.DialogInterface;

final class ManualNoOpDialogListener implements
		DialogInterface.OnClickListener {

	final EnterAProductManuallyActivity activity;
	ManualNoOpDialogListener(
			EnterAProductManuallyActivity enterAProductManuallyActivity) {
				
		this.activity = enterAProductManuallyActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
