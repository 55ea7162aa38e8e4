/*
 * Updates the terms screen's button label whenever the yes/no choice changes, using terms_yes for
 * Yes and terms_no otherwise.
 */
package com.calnebex.reminder.activities;

import android.widget.RadioGroup;

import com.calnebex.reminder.R;

final class TermsRadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final TermsAcceptanceActivity	activity;

	TermsRadioCheckedListener(final TermsAcceptanceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(final RadioGroup group, final int checkedId) {
		// Any state other than Yes, including no selection, gives the terms_no label.
		if (activity.yesNoGroup.getCheckedRadioButtonId() == R.id.termsAcceptanceYes)
			activity.setButtonLabel(R.string.terms_yes);
		else
			activity.setButtonLabel(R.string.terms_no);
	}
}
