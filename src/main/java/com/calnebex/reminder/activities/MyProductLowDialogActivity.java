/*
 * Shows a dialog of low-stock products over this activity, which sets no content view of its own.
 * onCreate inflates the dialog layout, fills the count message from the "LowCount" extra, and
 * lists the products returned by getLowStockProducts. The add-to-cart listener and
 * addSelectedToShoppingList work on the items held by the list adapter. Cancelling the dialog
 * finishes the activity.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.services.AnalyticsTracker;

import java.util.ArrayList;

public class MyProductLowDialogActivity extends Activity {
	
	View dialogView;
	AlertDialog alertDialog;
	TextView messageText;
	Button cancelButton;
	Button addToCartButton;
	/**
	 * Its items list is what addSelectedToShoppingList walks, so selection must be recorded on
	 * these same product objects.
	 */
	LowAlertListAdapter lowProductAdapter;
	
	// Puts every product checked in the low-stock list on the shopping list.
	static void addSelectedToShoppingList(MyProductLowDialogActivity activity) {
		ReminderDatabase productDb = new ReminderDatabase(activity.getBaseContext());
		for (int i = 0; i < activity.lowProductAdapter.items.size(); i++) {
			ProductProgress product = (ProductProgress) activity.lowProductAdapter.items.get(i);
			// Only items whose in-shopping-list flag is true are written; the rest are skipped.
			if (product.getInShoppingList()) {
				productDb.addToShoppingList(product.getUuid());
			}
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.lowalertdialog, (ViewGroup)findViewById(R.id.lowAlertrDialogLayoutRoot));
		
		Bundle bundle = this.getIntent().getExtras();
		messageText = (TextView)dialogView.findViewById(R.id.lowAlertDialogMainMsgText);
		// The shown count comes from the caller's extra, not from the size of the list loaded
		// below.
		int lowCount = bundle.getInt("LowCount");
		messageText.setText(lowCount + " Vitamin(s) are running low.");
		cancelButton = (Button)dialogView.findViewById(R.id.lowAlertDialogCancelButton);
		cancelButton.setOnClickListener(new DismissLowDialogClickListener(this));
		addToCartButton = (Button)dialogView.findViewById(R.id.lowAlertDialogAddToCartButton);
		addToCartButton.setOnClickListener(new DismissLowDialogAndCloseListener(this));
		ReminderDatabase productDb = new ReminderDatabase(this);
		ListView listview = (ListView)dialogView.findViewById(R.id.runningLowProdListView);
		ArrayList<ProductProgress> productProgressList = (ArrayList<ProductProgress>)productDb.getLowStockProducts();
		lowProductAdapter = new LowAlertListAdapter(this, productProgressList);
		listview.setAdapter(lowProductAdapter);
		alertDialog = (new android.app.AlertDialog.Builder(this)).setView(dialogView).create();
		alertDialog.setIcon(R.drawable.notificon);
		alertDialog.setTitle("Vitamins running low");
		// Back cancels the dialog and closes this activity with it.
		alertDialog.setOnCancelListener(dialog -> finish());
		alertDialog.show();
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "MyProductLowDialog");
		com.quanovel.core.TestFlight.logCheckpoint("MyProductLowDialog");
	}
}
