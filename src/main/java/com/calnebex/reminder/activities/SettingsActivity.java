/*
 * Lets the user pick a snooze time and a running-low value in two spinners and save them to
 * ReminderPreferences. onCreate loads the saved values, copies them into the selected fields and
 * moves each spinner to the item whose text matches, while the spinner, save and cancel listeners
 * each receive this activity. saveSettings writes the selected values and shows a toast.
 */
package com.calnebex.reminder.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.quanovel.core.TestFlight;

public class SettingsActivity extends BaseActivity {

	Spinner snoozeSpinner;
	Spinner runningLowSpinner;
	Button saveButton,cancelButton;
	ReminderPreferences settings;
	/**
	 * The saved values are those read at start; the selected values are what saveSettings writes.
	 */
	int savedRunningLow,savedSnooze,selectedRunningLow,selectedSnooze;
	
	// Goes back to the reminder screen and closes the settings.
	static void returnToReminders(SettingsActivity activity) {
		// The activity is finished after starting ReminderActivity, so the settings screen does
		// not stay on the back stack.
		activity.startActivity(new Intent(activity.getBaseContext(), ReminderActivity.class));
		activity.finish();
	}
	
	protected final void saveSettings() {
		
		// Writes whatever is selected, even if it equals the saved value; no navigation happens
		// here.
		settings.setRunningLowValue(selectedRunningLow);
		settings.setSnoozeTime(selectedSnooze);
		
		Toast.makeText(this.getBaseContext(),
	 			   "Settings Saved!",
			           Toast.LENGTH_SHORT)
			        .show();
	}
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.settings);
        initButtons(false);
        
        snoozeSpinner = (Spinner) findViewById(R.id.settingsDefaultSnoozeValueSpinner);
    	runningLowSpinner = (Spinner) findViewById(R.id.settingsDefaultRunningLowValueSpinner);
    		
    	SnoozeSelectionListener snoozeListener = new SnoozeSelectionListener(this);
    	RunningLowSelectionListener runningLowListener = new RunningLowSelectionListener(this);
    	snoozeSpinner.setOnItemSelectedListener(snoozeListener);
    	runningLowSpinner.setOnItemSelectedListener(runningLowListener);
    	
    	cancelButton = (Button) findViewById(R.id.settingsCancelButton);
    	saveButton = (Button) findViewById(R.id.settingsSaveButton);
    	
    	SettingsCancelClickListener cancelClickListener = new SettingsCancelClickListener(this);
    	SettingsSaveClickListener saveClickListener = new SettingsSaveClickListener(this);
    	
    	cancelButton.setOnClickListener(cancelClickListener);
    	saveButton.setOnClickListener(saveClickListener);
    	
    	settings = new ReminderPreferences(this);
    	savedRunningLow = settings.getRunningLowValue();
    	savedSnooze = settings.getSnoozeTime();
        
        // Starting the selected values as the saved ones means saving with no change writes the
        // same values back.
        selectedRunningLow = savedRunningLow;
        selectedSnooze = savedSnooze;

        // set default values in the spinners
        ArrayAdapter adapter1 = (ArrayAdapter) runningLowSpinner.getAdapter(); 
        int spinnerPosition;
        // Spinner items are matched by text: a saved value of 3 selects the item "3".
        // ArrayAdapter.getPosition returns -1 when no item has that text.
        spinnerPosition = adapter1.getPosition(String.valueOf(savedRunningLow));
        runningLowSpinner.setSelection(spinnerPosition);
        
        ArrayAdapter adapter2 = (ArrayAdapter) snoozeSpinner.getAdapter(); 
        spinnerPosition = adapter2.getPosition(String.valueOf(savedSnooze));
        snoozeSpinner.setSelection(spinnerPosition);				
	}
	
	  @Override
	  public void onStart() {
	      super.onStart();

	      AnalyticsTracker.trackScreen(getBaseContext(), "Settings");
	      TestFlight.logCheckpoint("Settings");
    }
}
