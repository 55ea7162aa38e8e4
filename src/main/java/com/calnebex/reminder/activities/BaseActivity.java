/*
 * Base screen for the app's activities. initButtons wires the navigation and add-product buttons
 * to their click listeners. onActivityResult takes a returned barcode, looks the UPC up in the
 * prepopulated database, opens the not-found or lookup screen with a "Upc" extra, and closes the
 * current screen.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.Toast;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;

import java.util.List;

public class BaseActivity extends Activity {

	ImageButton myProductsButton;
	ImageButton remindersButton;
	ImageButton shoppingListButton;
	ImageButton moreButton;
	ImageButton addProductButton;
	boolean keepOpenOnNavigate;

	/**
	 * Must run after setContentView, because it finds the buttons in the current layout. keepOpen
	 * is only stored here.
	 */
	public final void initButtons(boolean keepOpen) {
		((ImageButton) findViewById(R.id.MyProductsButton))
				.setOnClickListener(new MyProductsClickListener(this));
		((ImageButton) findViewById(R.id.RemindersButton))
				.setOnClickListener(new GoToReminderClickListener(this));
		((ImageButton) findViewById(R.id.ShoppingListButton))
				.setOnClickListener(new OpenShoppingListClickListener(this));
		((ImageButton) findViewById(R.id.MoreButton))
				.setOnClickListener(new OpenMoreClickListener(this));
		
		((ImageButton) findViewById(R.id.AddProductButton))
				.setOnClickListener(new AddProductClickListener(this));
		keepOpenOnNavigate = keepOpen;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only request code 0 is handled. Because the if has no braces, the else below belongs to
		// the result check, so a scan with code 0 that does not return OK shows the toast.
		if (requestCode == 0)

			if (resultCode == RESULT_OK) {
				String upc = intent.getStringExtra("SCAN_RESULT");
				
				List products = new PrepopulatedDatabase(this).getProductsByUpc(upc);
				if(products == null || products.size() == 0){
					Intent i = new Intent(this, ProductNotFoundActivity.class);
					i.putExtra("Upc", upc);
					startActivity(i);
					finish();
				}else{			
					Intent i = new Intent(this, ProductLookupActivity.class);
					i.putExtra("Upc", upc);
					startActivity(i);
					finish();
				}
			} else {
				Toast.makeText(this, "Cancelled Product Scan. ", Toast.LENGTH_SHORT).show();
			}
	}

}
