/*
 * Continue button on the terms screen. When Yes is checked it records acceptance and opens the
 * reminder screen; in every case it finishes the terms screen, so any choice other than Yes just
 * closes it.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.view.View;

import com.calnebex.reminder.R;

final class TermsContinueClickListener implements View.OnClickListener {

	final TermsAcceptanceActivity	activity;

	TermsContinueClickListener(final TermsAcceptanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		if (activity.yesNoGroup.getCheckedRadioButtonId() == R.id.termsAcceptanceYes) {
			activity.settings.setAcceptedTerms();
			Intent intent = new Intent(activity.getBaseContext(), ReminderActivity.class);
			activity.startActivity(intent);
		}

		activity.finish();
	}
}
