/*
 * Shows a catalogue product looked up in the prepopulated database by the "Upc" and "ProductNbr"
 * extras, and lets the user add it to their own products with up to four reminder times. onCreate
 * does the lookup and leaves for the main screen when nothing is found. Otherwise it fills
 * read-only views from the found product and wires the reminder, dosage, save and cancel controls.
 * Four hour, minute and enabled slots hold the reminder times, and validateInput requires at least
 * one and fills in the remaining count. saveProduct refuses a product whose number is already in
 * the reminder database. Otherwise it inserts a new progress record with its reminders, restarts
 * the reminder service and returns to the main screen.
 */
package com.calnebex.reminder.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.services.ReminderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EnterAProductActivity extends BaseActivity{

	/**
	 * Name, bottle count, form and instructions are display-only. The remaining count is the only
	 * text the user can edit.
	 */
	TextView displayNameView;
	TextView bottleCountView;
	TextView productFormView;
	TextView dosageUnitView;
	TextView remainingDosageUnitView;
	EditText remainingCountField;
	Spinner dosageSpinner;
	TextView instructionsView;
	ImageButton reminderButton1;
	ImageButton reminderButton2;
	ImageButton reminderButton3;
	ImageButton reminderButton4;
	Button cancelButton;
	Button saveButton; 
	/**
	 * All four slots start unset, so validateInput fails until a time is picked for at least one
	 * of them.
	 */
	int reminder1Hour;
	int reminder1Minute;
	boolean reminder1Enabled = false;
	int reminder2Hour;
	int reminder2Minute;
	boolean reminder2Enabled = false;
	int reminder3Hour;
	int reminder3Minute;
	boolean reminder3Enabled = false;
	int reminder4Hour;
	int reminder4Minute;
	boolean reminder4Enabled = false;
	/**
	 * Dosage quantity as text. saveProduct parses it, and the result overrides the catalogue
	 * quantity.
	 */
	String productDosage;
	
	// Scanned Product
	private Product scannedProduct = new Product();

	

	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enteraproduct);
		
		initButtons(false);
		
		Bundle extras = getIntent().getExtras();
		String upc = extras.getString("Upc");
		int prodnbr = extras.getInt("ProductNbr");
		
		// With no "Upc" extra, only the layout is shown: no views are bound and no listeners are
		// wired.
		if(upc != null){
			//Initialize the Prepopulated Database for Products
			PrepopulatedDatabase prepopDatabase = new PrepopulatedDatabase(this);
			
			// A non-zero product number takes priority; otherwise the first UPC match is used. With
			// no match the product keeps its null name and the lookup error is shown.
			if(prodnbr != 0){
				scannedProduct = prepopDatabase.getProductByNbr(prodnbr);
			} else {
				List<Product> prepoProducts = prepopDatabase.getProductsByUpc(upc);
				if (!prepoProducts.isEmpty())
					scannedProduct = prepoProducts.get(0);
			}
			
			
			
			/*Bind Scanned Product to panel */
			if(scannedProduct.getProductName() == null){
				Toast.makeText(getBaseContext(), "Lookup Error, Please try again.", Toast.LENGTH_SHORT).show();
				// After the error, the main screen opens and this one finishes, so none of the
				// setup below runs.
				Intent intent = new Intent(this, ReminderActivity.class);				
				startActivity(intent);				
				finish();
			}
			else {
				//Default dosageQty value
				productDosage = String.valueOf(scannedProduct.getDosageQuantity());
				
			    final Product prod = scannedProduct;
			    
			    displayNameView = (TextView)findViewById(R.id.enterAProductDisplayName);
				bottleCountView = (TextView)findViewById(R.id.enterAProductBottleCount);
				productFormView = (TextView) findViewById(R.id.enterAProductProductForm);
				remainingCountField = (EditText)findViewById(R.id.enterAProductRemainingCount);
				instructionsView = (TextView)findViewById(R.id.enterAProductInstructions);
				dosageUnitView = (TextView)findViewById(R.id.enterAProductDosageUnit);
				// The same unit label is shown next to both the dosage and the remaining count.
				dosageUnitView.setText(prod.getDosageUnitLabel());
				remainingDosageUnitView = (TextView)findViewById(R.id.enterAProductRemaininCountDosageUnit);
				remainingDosageUnitView.setText(prod.getDosageUnitLabel());
				displayNameView.setText(prod.getProductName());
				bottleCountView.setText(Integer.toString(prod.getBottleCount()));
				productFormView.setText(prod.getDosageUnit());
				
				try{
					
					
					String num = Integer.toString(prod.getDosageQuantity());
					int position = ((ArrayAdapter)dosageSpinner.getAdapter()).getPosition(num);
					dosageSpinner.setSelection(position);
				} 
				catch(Exception e){
					
				}

				
				String instruc = prod.getInstructions();
				// Text over 120 characters is cut to 120, and a hint is appended. For example, a
				// length of 150 gives instdiff 30, and the text is kept to 120 characters.
				if (instruc.length() > 120){
					
					
					int length = instruc.length();
					int instdiff = instruc.length() - 120;
					if (instdiff < 0){
						instdiff = 0;
					}
					instruc =(String) instruc.subSequence(0, length - instdiff);
					instruc = instruc  + "... Touch to view complete instructions.";
					
					// Only cut text gets a click listener, which receives both the shortened text
					// and the product.
					instructionsView.setOnClickListener(new InstructionsClickListener(this, instruc, prod));
				}
				
				instructionsView.setText(instruc.toString());
				
				reminderButton1 = (ImageButton)findViewById(R.id.enterAProductReminderButton1);
				reminderButton2 = (ImageButton)findViewById(R.id.enterAProductReminderButton2);
				reminderButton3 = (ImageButton)findViewById(R.id.enterAProductReminderButton3);
				reminderButton4 = (ImageButton)findViewById(R.id.enterAProductReminderButton4);
				
				cancelButton = (Button)findViewById(R.id.enterAProductCancelButton);
				saveButton = (Button)findViewById(R.id.enterAProductSaveButton);
				
				reminderButton1.setOnClickListener(new FirstReminderButtonListener(this));
				reminderButton2.setOnClickListener(new SecondReminderButtonListener(this));
				reminderButton3.setOnClickListener(new ThirdReminderButtonListener(this));
				reminderButton4.setOnClickListener(new FourthReminderButtonListener(this));
				cancelButton.setOnClickListener(new EnterProductDoneClickListener(this));
				saveButton.setOnClickListener(new EnterAProductSaveListener(this));
				dosageSpinner = (Spinner) findViewById(R.id.enterAProductDosage);
				
				dosageSpinner.setOnItemSelectedListener(new EnterAProductSpinnerListener(this));
				
				//check to see if spinner matches the scanned product
				String num = Integer.toString(scannedProduct.getDosageQuantity());
				// The scanned quantity, as text, picks the matching spinner entry. The listener is
				// already attached when the selection is set.
				int position = ((ArrayAdapter)dosageSpinner.getAdapter()).getPosition(num);
				dosageSpinner.setSelection(position);

			}

		}

	}
	

	
	private TimePickerDialog.OnTimeSetListener reminderTimeListener1 = new FirstReminderTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener2 = new SecondReminderTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener3 = new ThirdReminderTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener4 = new FourthReminderTimeListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
	    // Ids 0 to 3 open the picker for slots 1 to 4. It starts at the current time in 12-hour
	    // view, and any other id gets null.
	    final Calendar c = Calendar.getInstance();
	    int hour = c.get(Calendar.HOUR_OF_DAY);
	    int minute = c.get(Calendar.MINUTE);
	    
	    switch (id) {
	    case 0:
	        return new TimePickerDialog(this,
	                reminderTimeListener1, hour, minute, false);
	    case 1:
	    	return new TimePickerDialog(this,
	    			reminderTimeListener2, hour, minute, false);
	    case 2:
	        return new TimePickerDialog(this,
	                reminderTimeListener3, hour, minute, false);
	    case 3:
	        return new TimePickerDialog(this,reminderTimeListener4, hour, minute, false);
	    }
	           
	    return null;
	}
	
	/**
	 * The form fails only when no reminder slot is set. Otherwise it passes, and the remaining
	 * count is normalized as a side effect.
	 */
	protected final boolean validateInput(){

		boolean isValid = true;
		//Remainder Check
	
		if (reminder1Enabled || reminder2Enabled || reminder3Enabled || reminder4Enabled) {
			
		}
		else {
			isValid = false;
		}

		
		if(isValid){
			// A blank, zero or negative remaining count is replaced with the bottle count text.
			// For a 60-count bottle, an entry of 0 becomes 60.
			if((remainingCountField.getText().toString().trim().length()>0))
			{
				if((Integer.valueOf(remainingCountField.getText().toString().trim()))<=0)
					remainingCountField.setText(bottleCountView.getText());
			}
			else
			{
				remainingCountField.setText(bottleCountView.getText());
			}
		}
		
		
		return isValid;
	}
	
	protected final void showClearConfirmation(int hour, int minute, final ImageButton reminderButton, final int index) {
		
		// The time is parsed as 24-hour and shown as 12-hour. Hour 7 and minute 30 give "7:30:00",
		// which shows as "07:30 AM" in an English locale. If parsing fails, the message shows an
		// empty time.
		String timeString = Integer.toString(hour) + ":" + Integer.toString(minute) + ":00";
		String formattedTime = "";
		
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm:ss");
		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
		try{
			formattedTime = outputFormat.format(sdf.parse(timeString));
		}
		catch (Exception ex){            
			ex.printStackTrace();
		}
		
		String confirmMessage = "Are you sure you want to clear this reminder?"
								+ "\n\nTime: "
								+ formattedTime;
		
		
		AlertDialog alert = new AlertDialog.Builder(this).setMessage(confirmMessage).create();
		alert.setTitle("Confirm Action");
		// The Clear handler gets the button and slot index to reset that slot. Cancel uses a
		// separate listener.
		alert.setButton("Clear", new ReminderResetDialogListener(this, reminderButton,index));		
		alert.setButton2("Cancel", new EnterAProductNoOpDialogListener(this));	
 	    alert.show();    
 	  	    
	}
	
	//Helper function
	private static String toTimeString(int hour, int min)
	{
		// Fields are not zero-padded. Hour 9 and minute 5 give "9:5:00".
		return Integer.toString(hour)
				+ ":"
				+ Integer.toString(min)
				+ ":00";
	}
	
	
	protected final void saveProduct()
	{	
		//Duplication Checking, do not uplaod if product exists
		boolean productExists = false;
		// Duplicates are found by catalogue product number alone, not by UPC or name.
		ReminderDatabase rd = new ReminderDatabase(getBaseContext());
		int prodnbr = this.scannedProduct.getProductNumber();
		
		ProductProgress existingProduct = rd.getProductByNbr(prodnbr);
		
		if (existingProduct != null){
			productExists = true;
		}
		
		// On a duplicate, nothing is written and the screen stays open, so the user can leave by
		// cancelling.
		if (productExists){
			
			String message = "Scanned product already exists. \n Please update exisiting product.";
						
			Toast.makeText(getBaseContext(),message,Toast.LENGTH_LONG).show();
		}
		
		//If not duplicate, then save.
		else {

			Product prod = this.scannedProduct;
					
			// Catalogue fields, including the four diet flags and the version, are copied as
			// found. The entered values are set afterwards.
			ProductProgress pp = new ProductProgress();
			pp.setProductId(prod.getProductId());
			pp.setProductName(prod.getProductName());
			pp.setUpc(prod.getUpc());
			pp.setDosageQuantity(prod.getDosageQuantity());		
			pp.setDosageTimesPerDay(prod.getDosageTimesPerDay());		
			pp.setInstructions(prod.getInstructions());
			pp.setBottleCount(prod.getBottleCount());			
			pp.setGlutenWheatFree(prod.getGlutenWheatFree());
			pp.setDairyLactoseFree(prod.getDairyLactoseFree());
			pp.setArtificialSweetenerColorFree(prod.getArtificialSweetenerColorFree());
			pp.setVegetarian(prod.getVegetarian());
			pp.setProductVersion(prod.getProductVersion());
			pp.setProductNumber(prod.getProductNumber());
			pp.setDosageUnit(prod.getDosageUnit());

			pp.setRemainingCount(Integer.valueOf(remainingCountField.getText().toString()));
			// This replaces the quantity copied from the catalogue above with the spinner's value.
			pp.setDosageQuantity(Integer.valueOf(productDosage));
			// The record is marked as coming from the catalogue and starts off the shopping list.
			pp.setCatalogueProduct(true);
			pp.setInShoppingList(false);
			
			List reminders = new ArrayList();
			
			// Every reminder is keyed by this new record's UUID, which ties the reminders to the
			// product.
			String currentUUID = pp.getUuid();
			
			// Enabled slots are added in slot order. No take/dismiss date is set on these new
			// reminders.
			if(reminder1Enabled) {
				reminders.add(new Reminder(currentUUID, 
						toTimeString(this.reminder1Hour, this.reminder1Minute)));
			}
			
			if(reminder2Enabled) {
				reminders.add(new Reminder(currentUUID, 
						toTimeString(this.reminder2Hour, this.reminder2Minute)));
			}
			
			if(reminder3Enabled) {
				reminders.add(new Reminder(currentUUID, 
						toTimeString(this.reminder3Hour, this.reminder3Minute)));
			}
			
			if(reminder4Enabled) {
				reminders.add(new Reminder(currentUUID, 
						toTimeString(this.reminder4Hour, this.reminder4Minute)));
			}
			
			ReminderDatabase rd1 = new ReminderDatabase(getBaseContext());
			ReminderDatabase rd2 = new ReminderDatabase(getBaseContext());
			// The product row is inserted before its reminders are saved, and each write uses its
			// own database helper.
			rd1.insertProduct(pp);
			rd2.saveReminders(reminders);
			Toast.makeText(getBaseContext(), pp.getProductName() + " has been saved successfully to My Products.", Toast.LENGTH_SHORT).show();
			
			// The event is logged only for a successful add, labelled with the product name.
			AnalyticsTracker.trackEvent(getBaseContext(), "Enter Product", "Added", pp.getProductName());
			com.quanovel.core.TestFlight.logCheckpoint("Enter Product: Added " + pp.getProductName());
			
			ReminderService.start(getBaseContext());
			// The service restarts with the new reminders. Then the main screen opens and this one
			// finishes.
			startActivity(new Intent(this.getBaseContext(), ReminderActivity.class));		
			finish();
		}
	}
	
	@Override
	public void onStart() {
		// Each time the screen becomes visible, a screen view and a checkpoint are logged.
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "EnterAProduct");
		com.quanovel.core.TestFlight.logCheckpoint("EnterAProduct");
	}
}
