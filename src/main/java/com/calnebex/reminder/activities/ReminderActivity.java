/*
 * Serves as the launch hub: onCreate starts TestFlight, then routes by ReminderController state.
 * Without accepted terms it opens TermsAcceptanceActivity, on a first open it opens
 * WelcomeActivity, and otherwise it shows the reminder layout, filled by showTodaysSchedule and
 * showRunningLow from ReminderDatabase. The update service is started whenever terms are accepted,
 * including on the first open.
 */
package com.calnebex.reminder.activities;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.settings.ReminderController;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.services.VitaminReminderUpdateService;
import com.calnebex.reminder.lists.ProductList;
import com.quanovel.core.TestFlight;

import java.util.ArrayList;

public class ReminderActivity extends BaseActivity {

	 ProductList userStore;
     ReminderController settingsManager;
     ImageButton hiddenButton;
     
     public final void showTodaysSchedule() {
		
		// get reminders and count up number of items due
		TextView textView = (TextView) findViewById(R.id.myReminderTodaysScheduleItemCount);
		ReminderDatabase db = new ReminderDatabase(this);
		
		ArrayList<Reminder> upcomingReminders = (ArrayList<Reminder>) db.getUpcomingReminders();

		String count = Integer.toString(upcomingReminders.size());
		// Plural by text: "1 item", but "0 items" and "3 items".
		String itemSuffix = count.equals("1") ? " item" : " items";
		
		textView.setText(count + itemSuffix);
		
		// populate the list view with data
		MyReminderListAdapter adapter = new MyReminderListAdapter(this,upcomingReminders);
		ListView list = (ListView) findViewById(R.id.myReminderReminderListView);
		list.setAdapter(adapter);
	}

	public final void showRunningLow() {
		ListView list = (ListView) findViewById(R.id.myReminderRunningLowListView);
		ReminderDatabase db = new ReminderDatabase(this);

		// The count comes from its own query, countLowStock, separate from the list loaded below,
		// so the two are read one after the other.
		String count = Integer.toString(db.countLowStock());
		String itemSuffix = count.equals("1") ? " item" : " items";
		
		TextView numberItemsView = (TextView) findViewById(R.id.myReminderRunningLowItemCount);
		numberItemsView.setText(count + itemSuffix);

		LowSupplyListAdapter adapter = new LowSupplyListAdapter(this, (ArrayList<ProductProgress>) db.getLowStockProducts());
		list.setAdapter(adapter);
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
                
        userStore = new ProductList();
        settingsManager = new ReminderController(userStore);
        
        Context context = this.getBaseContext();
        PrepopulatedDatabase dbHelper = new PrepopulatedDatabase(context);
        // The handle is closed right away; the call's effect here is that the helper opens, or
        // creates, the prepopulated database during startup.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        if (database != null)
                database.close();
        
       // Runs before the routing below, so TestFlight starts on every launch path, including those
       // that finish at once.
       TestFlight.takeOff(getApplication(), getString(R.string.testflight_app_token));
       
       if (settingsManager.hasAcceptedTerms(this))
       {
    	   // Started on each create with accepted terms, before the first-open check, so it also
    	   // runs when the welcome screen is shown.
    	   Intent service = new Intent(this, VitaminReminderUpdateService.class);
    	   startService(service);

    	   if (settingsManager.isFirstOpen(this)) {
    		   Intent intent = new Intent();
    		   intent.setClass(this.getBaseContext(), WelcomeActivity.class);
    		   startActivity(intent);
    		   // Finishing in onCreate ends this activity without onStart running, so no Reminder
    		   // screen view is tracked on this path.
    		   finish();
    	   } else {
    		   // requestWindowFeature must come before setContentView, and is called only on the
    		   // path that sets a layout.
    		   requestWindowFeature(Window.FEATURE_NO_TITLE);
                setContentView(R.layout.reminder);
                // Both lists are filled after the layout exists, since they look up views by id.
                showTodaysSchedule();
                showRunningLow();
                initButtons(true);
                
                hiddenButton = (ImageButton) findViewById(R.id.reminderHiddenButton);
    	   }
    	  
      }
      else
      {
    	  // Users who have not accepted the terms are sent to the terms screen, and this activity closes
    	  // without loading a layout.
    	  Intent intent = new Intent();
    	  intent.setClass(this.getBaseContext(), TermsAcceptanceActivity.class);
    	  startActivity(intent);
    	  finish();
      }
    }

    @Override
    public void onStart() {
        super.onStart();
        
        AnalyticsTracker.trackScreen(getBaseContext(), "Reminder");
        TestFlight.logCheckpoint("Reminder");
    }
}
