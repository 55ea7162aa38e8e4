/*
 * Shows the about screen with the shared navigation bar and no title bar, and records an "About"
 * screen view plus a matching checkpoint each time it starts.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;

public class AboutActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about);
		initButtons(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "About");
		com.quanovel.core.TestFlight.logCheckpoint("About");
	}

}
