/*
 * Displays the terms text read-only: the list from Helpers.getTermsSamples goes through
 * TermsBodyAdapter, with the shared buttons from initButtons and no accept control.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.util.Helpers;
import com.quanovel.core.TestFlight;

import java.util.ArrayList;

public class TermsOfUseActivity extends BaseActivity {

	ListView bodyListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.termsofuse);
        initButtons(false);
        
		// Looked up under the same id as in TermsAcceptanceActivity, so the termsofuse layout must
		// contain a view with that id.
		bodyListView = (ListView) findViewById(R.id.termsAcceptanceBodyListView);
		
		ArrayList<String> terms = Helpers.getTermsSamples(this);
		TermsBodyAdapter adapter = new TermsBodyAdapter(this,terms);
		bodyListView.setAdapter(adapter);
	}

	 @Override
	 public void onStart() {
	     super.onStart();

	     AnalyticsTracker.trackScreen(getBaseContext(), "TermsOfUse");
	  	 TestFlight.logCheckpoint("TermsOfUse");
	 }
}
