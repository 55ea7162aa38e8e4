/*
 * Shows a product's full instructions, passed in the "INSTRUCTIONS" extra. If that extra is
 * missing, the text view is left as the layout defines it.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;

public class InstructionsDisplayActivity extends BaseActivity {

	TextView instructionsText;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instructionsdisplay);

		initButtons(false);
		Bundle bundle = this.getIntent().getExtras();
		// The extras bundle is read without a null check, so callers must always send extras.
		if (bundle.getString("INSTRUCTIONS") != null) {
			instructionsText = (TextView) findViewById(R.id.instructionsDisplayInstructions);
			instructionsText.setText(bundle.getString("INSTRUCTIONS"));
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "InstructionsDisplay");
		com.quanovel.core.TestFlight.logCheckpoint("InstructionsDisplay");
	}
}
