/*
 * Shows the terms text from Helpers.getTermsSamples in a list with a yes/no radio group and an
 * accept button. The radio group's listener and the button's continue listener both receive this
 * activity, and setButtonLabel changes the button's text from a string resource id. Unlike
 * TermsOfUseActivity it does not call initButtons.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.util.Helpers;
import com.quanovel.core.TestFlight;

import java.util.ArrayList;

public class TermsAcceptanceActivity extends BaseActivity {

	ListView bodyListView;
	RadioGroup yesNoGroup;
	Button acceptButton;
	ReminderPreferences settings;
	
	protected final void setButtonLabel(int id) {
		// Requires onCreate to have run, since acceptButton is only assigned there.
		acceptButton.setText(this.getBaseContext().getString(id));
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.termsacceptance);
		
		bodyListView = (ListView) findViewById(R.id.termsAcceptanceBodyListView);
		
		// The same terms list as TermsOfUseActivity, shown through TermsBodyAdapter.
		ArrayList<String> terms = Helpers.getTermsSamples(this);
		TermsBodyAdapter adapter = new TermsBodyAdapter(this,terms);
		bodyListView.setAdapter(adapter);
					
		yesNoGroup = (RadioGroup) findViewById(R.id.termsAcceptanceYesNoGroup);
		acceptButton = (Button) findViewById(R.id.termsAcceptanceButton);
	
		TermsRadioCheckedListener listener = new TermsRadioCheckedListener(this);
		yesNoGroup.setOnCheckedChangeListener(listener);
		
		settings = new ReminderPreferences(this);
		TermsContinueClickListener continueListener = new TermsContinueClickListener(this);
		acceptButton.setOnClickListener(continueListener);
	}
	
	 @Override
	 public void onStart() {
	     super.onStart();

    	 AnalyticsTracker.trackScreen(getBaseContext(), "TermsAcceptance");
    	 TestFlight.logCheckpoint("TermsAcceptance");
	 }
}
