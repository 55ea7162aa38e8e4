/*
 * Pops up the reminder for one dose as an AlertDialog built from the reminderdialog layout, using
 * the launching intent's extras for the product name, dosage and time. The take, snooze and
 * dismiss buttons each get a listener holding this activity, and the take listener also gets the
 * extras. The stored reminder is looked up by the ReminderKey_MyProdIDDosageTime extra, and the
 * dialog is shown only when it exists and is not taken today.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.quanovel.core.TestFlight;

public class ReminderDialogActivity extends Activity {

    View dialogView;
    Reminder reminder = null;
    AlertDialog dialog;
    Button snoozeButton, takeButton, dismissButton;
    TextView productNameView,dosageValueView,dosageUnitView;
    Bundle extras;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
                
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // No content view is set, so this lookup finds no view in the activity's window and the
        // inflated layout stands alone as the dialog's content.
        dialogView = inflater.inflate(R.layout.reminderdialog, (ViewGroup) findViewById(R.id.reminderDialogLayoutRoot));

        extras = getIntent().getExtras(); // save for later
        
        Bundle data = extras;
        
        dismissButton = (Button) dialogView.findViewById(R.id.reminderDialogDismissButton);
        ReminderDialogDismissListener dismissListener = new ReminderDialogDismissListener(this);
        dismissButton.setOnClickListener(dismissListener);
        
        takeButton = (Button) dialogView.findViewById(R.id.reminderDialogTakeButton);
        ReminderDialogTakeListener takeListener = new ReminderDialogTakeListener(this,data);
        takeButton.setOnClickListener(takeListener);
        
        snoozeButton = (Button) dialogView.findViewById(R.id.reminderDialogSnoozeButton);
        ReminderDialogScheduleListener snoozeListener = new ReminderDialogScheduleListener(this);
        snoozeButton.setOnClickListener(snoozeListener);
        
        productNameView = (TextView) dialogView.findViewById(R.id.reminderDialogProductName);
        dosageValueView = (TextView) dialogView.findViewById(R.id.reminderDialogDosageValue);
        dosageUnitView = (TextView) dialogView.findViewById(R.id.reminderDialogDosageUnit);
        
        productNameView.setText(data.getString("DisplayName"));
        // Example: quantity 2 with unit "tablets" and time "8:00 AM" reads "2 " then "tablets set
        // for 8:00 AM".
        dosageValueView.setText(data.getInt("DosageQuantity") + " ");
        dosageUnitView.setText(data.getString("DosageUnit") + " set for " + data.getString("DosageTime"));
        
		ReminderDatabase db = new ReminderDatabase(this.getBaseContext());
		
        this.reminder = db.findReminder(data.getString("ReminderKey_MyProdIDDosageTime"));
    
        // A missing reminder or one already taken today closes the activity without showing
        // anything, and onStart then does not run.
        if (reminder == null || reminder.isTakenToday()) {
        	finish();
        } else {
         dialog = new AlertDialog.Builder(this)
            .setView(dialogView)
            .create();
            
         dialog.setIcon(R.drawable.notificon);
         dialog.setTitle("Vitamin Reminder");  
         
         dialog.show();
      
        }
     }

    @Override
    public void onStart() {
        super.onStart();

        // Runs only when onCreate did not finish the activity, so only reminders that reached the
        // dialog path are counted.
        AnalyticsTracker.trackScreen(getBaseContext(), "ReminderDialog");
  	    TestFlight.logCheckpoint("ReminderDialog");
    }
}
