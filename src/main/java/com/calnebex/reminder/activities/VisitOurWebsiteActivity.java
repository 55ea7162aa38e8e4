/*
 * Shows the static visitourwebsite layout with the shared buttons from initButtons, and records a
 * VisitOurWebsite screen view and TestFlight checkpoint on every start.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.quanovel.core.TestFlight;

public class VisitOurWebsiteActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must precede setContentView, as Android only accepts window features before content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.visitourwebsite);
		initButtons(false);
	}
	
	@Override
    public void onStart() {
        super.onStart();
        
        AnalyticsTracker.trackScreen(getBaseContext(), "VisitOurWebsite");
        TestFlight.logCheckpoint("VisitOurWebsite");
    }
}
