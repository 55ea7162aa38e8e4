/*
 * Shows the welcome screen with two buttons, Get Started and View Tutorial, each handled by a
 * listener that holds this activity. It builds a ReminderList and a ReminderManager over it at
 * creation. It extends Activity directly, so it does not call BaseActivity's initButtons.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.calnebex.reminder.R;
import com.calnebex.reminder.settings.ReminderManager;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.lists.ReminderList;
import com.quanovel.core.TestFlight;

public class WelcomeActivity extends Activity {

	ReminderList userStore;
	ReminderManager acceptanceManager;
	ImageButton getStartedButton;
	ImageButton viewTutorialButton;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.welcome);

		getStartedButton = (ImageButton) findViewById(R.id.welcomeGetStartedButton);
		viewTutorialButton = (ImageButton) findViewById(R.id.welcomeViewTutorialButton);
		
		userStore = new ReminderList();
		// The manager is built over the fresh ReminderList, so the two share that one store.
		acceptanceManager = new ReminderManager(userStore);
			
		WelcomeGetStartedClickListener getStartedListener = new WelcomeGetStartedClickListener(this);
		WelcomeTutorialClickListener tutorialListener = new WelcomeTutorialClickListener(this);
		
		getStartedButton.setOnClickListener(getStartedListener);
		viewTutorialButton.setOnClickListener(tutorialListener);
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	
	  	AnalyticsTracker.trackScreen(getBaseContext(), "Welcome");
	  	TestFlight.logCheckpoint("Welcome");
	}
}
