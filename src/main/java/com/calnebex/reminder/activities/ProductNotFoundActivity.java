/*
 * Screen shown when a product is not found, with one button that leads to manual entry. It extends
 * Activity rather than BaseActivity, so none of the shared buttons are set up.
 */
package com.calnebex.reminder.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;

import com.calnebex.reminder.R;
import com.calnebex.reminder.services.AnalyticsTracker;

public class ProductNotFoundActivity extends Activity {

	Button manualAddButton;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.productnotfound);
		manualAddButton = (Button)findViewById(R.id.productNotFoundManualAddButton);
		manualAddButton.setOnClickListener(new ProductNotFoundEnterClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "ProductNotFound");
		com.quanovel.core.TestFlight.logCheckpoint("ProductNotFound");
	}
}
