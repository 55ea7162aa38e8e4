/*
 * Menu screen that gives each of its eight buttons a click listener, and each listener receives
 * this activity. The buttons lead to product search, settings, the tutorial, manual entry, the
 * website, privacy, terms and about. onStart logs a screen view each time the screen becomes
 * visible.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;

public class MoreActivity extends BaseActivity {
	
	ImageButton productSearchButton;
	ImageButton settingsButton;
	ImageButton howToButton;
	ImageButton manualAddButton;
	ImageButton websiteButton;
	Button privacyButton;
	Button termsButton;
	Button aboutButton;	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		initButtons(false);
		
		productSearchButton = (ImageButton) findViewById(R.id.MoreProductSearchButton);
		productSearchButton.setOnClickListener(new MoreProductSearchClickListener(this));
		settingsButton = (ImageButton) findViewById(R.id.MoreApplicationSettingsButton);
		settingsButton.setOnClickListener(new MoreSettingsClickListener(this));
		howToButton = (ImageButton) findViewById(R.id.MoreHowToUseThisApplicationButton);
		howToButton.setOnClickListener(new MoreTutorialClickListener(this));

		manualAddButton = (ImageButton) findViewById(R.id.MoreManuallyAddAProductButton);
		manualAddButton.setOnClickListener(new MoreManualEntryClickListener(this));
		websiteButton = (ImageButton) findViewById(R.id.MoreVisitOurWebsiteButton);
		websiteButton.setOnClickListener(new MoreWebsiteClickListener(this));
		privacyButton = (Button) findViewById(R.id.MorePrivacyPolicyButton);
		privacyButton.setOnClickListener(new MorePrivacyClickListener(this));

		termsButton = (Button) findViewById(R.id.MoreTermsOfUseButton);
		termsButton.setOnClickListener(new MoreTermsClickListener(this));
		aboutButton = (Button) findViewById(R.id.MoreAboutButton);
		aboutButton.setOnClickListener(new MoreAboutClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "More");
		com.quanovel.core.TestFlight.logCheckpoint("More");
	}
}
