/*
 * Shows one product's details for the ProductNbr extra and wires the buttons that add it to the
 * user's products or shopping list. onCreate reads the Product from PrepopulatedDatabase, fills
 * the text views, dietary badges and form image, then takes productKey from the uuid of
 * ReminderDatabase's ProductProgress for the same number. When ProductNbr is 0 or absent from the
 * extras, or the product has no name, the views stay unfilled and the two action buttons get no
 * listeners.
 */
package com.calnebex.reminder.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.quanovel.core.TestFlight;

public class ProductSearchProductLookupActivity extends BaseActivity {

	/**
	 * Starts as an empty Product and is replaced only when a non-zero ProductNbr is given.
	 */
	Product product = new Product();
	/**
	 * uuid of the ProductProgress stored in ReminderDatabase for this product number; stays null
	 * until one is found, and is passed as-is to both action listeners.
	 */
	String productKey = null;
	TextView nameView, bottleCountView, dosageView, timesPerDayView,instructionsView;
	ImageView productImageView,artificialColorFreeIcon,dairyLactoseFreeIcon,glutenWheatFreeIcon,vegetarianIcon;
	ImageButton addToMyProductsButton,addToShoppingListButton;
	
	// Looks up the stored progress entry for the given product number.
	static ProductProgress findProductProgress(ProductSearchProductLookupActivity activity, int productNbr) {
		// Reads ReminderDatabase, not PrepopulatedDatabase, so it returns a ProductProgress;
		// onCreate treats a null result from the same call as no stored entry.
		return new ReminderDatabase(activity.getBaseContext()).getProductByNbr(productNbr);
	}
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
		setContentView(R.layout.productsearchproductlookup);
		initButtons(false);
				
		LookupInstructionsClickListener listener;
		
		Bundle extras = this.getIntent().getExtras();
		
		// getInt with default 0 makes a missing key and an explicit 0 behave the same: no lookup
		// is done.
		if (extras.getInt("ProductNbr",0) != 0)
		{
			int productNbr = extras.getInt("ProductNbr");
			this.product = new PrepopulatedDatabase(this).getProductByNbr(productNbr);
		
			// A product without a name skips all filling and button wiring below.
			if (this.product.getProductName() != null)
			{
				Product p = this.product;
				nameView = (TextView) findViewById(R.id.productLookupDisplayName);
				nameView.setText(p.getProductName());
				bottleCountView = (TextView) findViewById(R.id.productLookupBottleCountValue);
				// Example: a bottle count of 60 gives "60 " followed by the unit label.
				bottleCountView.setText(Integer.toString(p.getBottleCount()) + " " + p.getDosageUnitLabel());
				dosageView = (TextView) findViewById(R.id.productLookupDosageValue);
				dosageView.setText(p.getDosageQuantity() + " " + p.getDosageUnitLabel());
				timesPerDayView = (TextView) findViewById(R.id.productLookupDosageTimesPerDayValue);
				// For example, 2 becomes "2 Time(s) Daily".
				timesPerDayView.setText(Integer.toString(p.getDosageTimesPerDay()) + " Time(s) Daily");
				instructionsView = (TextView) findViewById(R.id.productLookupInstructionsValue);
				// Empty instructions leave the view's layout text and attach no click listener.
				if (p.getInstructions().length() > 0)
				{
					String instr = p.getInstructions();
					// Text over 355 characters is cut to 355 characters, the suffix is added, and a
					// tap shows the rest. For example, 400 characters keeps 355 (400 - 355 = 45
					// dropped), while 330 characters is shown whole with no suffix.
					if (instr.length() > 355) {
						int excessLength = instr.length() - 355;
						if (excessLength < 0) {
							excessLength = 0;
						}
						CharSequence text = instr.subSequence(0, instr.length() - excessLength);
						instr = text+"... Touch to view complete instructions.";
						
						// The tap listener is attached only when the text was cut; shorter
						// instructions are not clickable.
						listener = new LookupInstructionsClickListener(this,instr,p);
						this.instructionsView.setOnClickListener(listener);
					}
					
					instructionsView.setText(instr.toString());
				}
				
				artificialColorFreeIcon = (ImageView) findViewById(R.id.productLookupIsArtificialColorFree);
				dairyLactoseFreeIcon = (ImageView) findViewById(R.id.productLookupIsDairyLactoseFree);
				glutenWheatFreeIcon = (ImageView) findViewById(R.id.productLookupIsGlutenWheatFree);
				vegetarianIcon = (ImageView) findViewById(R.id.productLookupIsVegetarian);
				
				productImageView = (ImageView) findViewById(R.id.productLookupSundownProductImage);
				
				productImageView.setImageResource(p.formIconResource(true, false));
				
				// Each dietary badge is VISIBLE when its flag is true and GONE otherwise, so
				// absent badges take no space in the layout.
				int artificialColorVisibility = p.getArtificialSweetenerColorFree() == true ? View.VISIBLE : View.GONE;
				int dairyLactoseVisibility = p.getDairyLactoseFree() == true ? View.VISIBLE : View.GONE;
				int GlutenWheatVisibility = p.getGlutenWheatFree() == true ? View.VISIBLE : View.GONE;
				int vegetarianVisibility = p.getVegetarian() == true ? View.VISIBLE : View.GONE;
				
				artificialColorFreeIcon.setVisibility(artificialColorVisibility);
				dairyLactoseFreeIcon.setVisibility(dairyLactoseVisibility);
				glutenWheatFreeIcon.setVisibility(GlutenWheatVisibility);
				vegetarianIcon.setVisibility(vegetarianVisibility);
				
				ReminderDatabase db = new ReminderDatabase(this);
				
				// A null result means no stored entry for this number, and productKey keeps null.
				ProductProgress pp = db.getProductByNbr(productNbr);
				if (pp != null) {
					productKey = pp.getUuid();
				}
				
				((ImageButton) findViewById(R.id.productLookupAddToMyProductsButton))
						.setOnClickListener(new LookupEditClickListener(this,productKey));
				((ImageButton) findViewById(R.id.productLookupAddToShoppingListButton))
						.setOnClickListener(new AddToShoppingListClickListener(this, productKey));
			}
		}		      
	}

	
	 @Override
	 public void onStart() {
	     super.onStart();

	     // Analytics and the TestFlight checkpoint run on every start, including returns to this
	     // screen, not only on first creation.
	     AnalyticsTracker.trackScreen(getBaseContext(), "ProductSearchProductLookup");
	  	 TestFlight.logCheckpoint("ProductSearchProductLookup");
	 }
}
