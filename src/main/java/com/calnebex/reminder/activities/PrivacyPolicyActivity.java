/*
 * Shows the privacy policy as a list, using entries from Helpers.getTermsSamples.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.util.Helpers;

public class PrivacyPolicyActivity extends BaseActivity {

	ListView policyList;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.privacypolicy);

		initButtons(false);

		policyList = (ListView) findViewById(R.id.privacyPolicyBodyListView);
		PrivacyPolicyAdapter policyAdapter = new PrivacyPolicyAdapter(this,
				Helpers.getTermsSamples(this));
		policyList.setAdapter(policyAdapter);
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "PrivacyPolicy");
		com.quanovel.core.TestFlight.logCheckpoint("PrivacyPolicy");
	}
}
