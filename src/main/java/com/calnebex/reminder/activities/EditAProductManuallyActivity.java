/*
 * Lets the user edit a product already saved in the reminder database, together with up to four
 * daily reminder times. onCreate loads the product and its stored reminders by the "ID" extra,
 * fills the form, and maps the reminders onto four hour, minute and enabled slots. Click listeners
 * on the four clock buttons, the two spinners and the save and cancel buttons drive the rest.
 * saveProduct parses the count fields without guarding them, so it relies on validateInput having
 * accepted the form first. It then writes the edited product and a rebuilt reminder list back,
 * restarts the reminder service and opens the product list. The reminders loaded in onCreate stay
 * in a field, so each unchanged slot keeps its stored take/dismiss date.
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
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.services.ReminderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditAProductManuallyActivity extends BaseActivity{

	/**
	 * Row loaded in onCreate. saveProduct edits this same object and writes it back, so it must be
	 * non-null before a save.
	 */
	ProductProgress product;
	/**
	 * Each slot's hour and minute are held in 24-hour form, with its Enabled flag marking whether
	 * the slot is set. onCreate fills the slots in the order the database returns the reminders.
	 */
	int reminder1Hour;
	int reminder1Minute;
	boolean reminder1Enabled;
	int reminder2Hour;
	int reminder2Minute;
	boolean reminder2Enabled;
	int reminder3Hour;
	int reminder3Minute;
	boolean reminder3Enabled;
	int reminder4Hour;
	int reminder4Minute;
	boolean reminder4Enabled;
	/**
	 * Taken from the "PRODUCTFORM" extra. It picks the form spinner entry, and saveProduct stores
	 * it as the product's dosage unit.
	 */
	String selectedProductForm;
	String productForm;
	/**
	 * Starts at "1". saveProduct parses it as the new dosage quantity.
	 */
	String dosageValue = "1";
	String dosageUnit = "";
	String remainingDosageUnit = "";
	EditText displayNameField;
	EditText bottleCountField;
	EditText remainingCountField;
	Spinner dosageSpinner;
	Spinner productFormSpinner;
	TextView dosageUnitLabel;
	TextView remainingDosageUnitLabel;
	EditText instructionsField;
	TextView reminderLabel;
	ImageButton reminderButton1;
	ImageButton reminderButton2;
	ImageButton reminderButton3;
	ImageButton reminderButton4;
	Button cancelButton;
	Button saveButton; 
	String productId;
	String productFormExtra;
	/**
	 * Reminders as loaded in onCreate. findStoredTime reads them by slot position.
	 */
	private List reminders=new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editaproductmanually);
		
		initButtons(false);
		
		Bundle extras = getIntent().getExtras();
		productId = extras.getString("ID");
		
		displayNameField = (EditText)findViewById(R.id.editAProductManuallyDisplayName);
		bottleCountField = (EditText)findViewById(R.id.editAProductManuallyBottleCount);
		remainingCountField = (EditText)findViewById(R.id.editAProductManuallyRemainingCount);
		remainingDosageUnitLabel = (TextView) findViewById(R.id.editAProductManuallyRemainingCountDosageUnit);
		instructionsField = (EditText)findViewById(R.id.editAProductManuallyInstructions);
		dosageUnitLabel = (TextView) findViewById(R.id.editAProductManuallyDosageUnit);
		reminderLabel = (TextView)findViewById(R.id.editAProductManuallyReminderLabel);
		reminderButton1 = (ImageButton)findViewById(R.id.editAProductManuallyReminderButton1);
		reminderButton2 = (ImageButton)findViewById(R.id.editAProductManuallyReminderButton2);
		reminderButton3 = (ImageButton)findViewById(R.id.editAProductManuallyReminderButton3);
		reminderButton4 = (ImageButton)findViewById(R.id.editAProductManuallyReminderButton4);
		cancelButton = (Button)findViewById(R.id.editAProductManuallyCancelButton);
		saveButton = (Button)findViewById(R.id.editAProductManuallySaveButton);
		
		reminderButton1.setOnClickListener(new EditProductFirstClickListener(this));
		reminderButton2.setOnClickListener(new EditProductSecondClickListener(this));
		reminderButton3.setOnClickListener(new EditProductThirdClickListener(this));
		reminderButton4.setOnClickListener(new EditProductFourthClickListener(this));
		cancelButton.setOnClickListener(new ManualMyProductsClickListener(this));
		saveButton.setOnClickListener(new ManualSaveClickListener(this));
		dosageSpinner = (Spinner) findViewById(R.id.editAProductManuallyDosage);
		dosageSpinner.setOnItemSelectedListener(new EditProductDosageSpinnerListener(this));
	
		productFormSpinner = (Spinner) findViewById(R.id.editAProductManuallyProductForm);
		productFormSpinner.setOnItemSelectedListener(new EditProductCategorySpinnerListener(this));
		
		// With no "ID" extra, no product is loaded and the form stays blank.
		if(productId != null)
		{
			productFormExtra = extras.getString("PRODUCTFORM");
			String selectId = this.productId;
			ReminderDatabase rd = new ReminderDatabase(getBaseContext());
			product = rd.getProductById(selectId);
			
			displayNameField.setText(product.getProductName());
			bottleCountField.setText(Integer.toString(product.getBottleCount()));
			selectedProductForm = productFormExtra;
			// The remaining-count field shows getRemainingCount(), and saveProduct writes the field
			// back through setRemainingCount, so both sides use the same value.
			remainingCountField.setText(Integer.toString(product.getRemainingCount()));
			
			// The spinner entry is found by matching text in the adapter, so the extra must equal
			// one of the form entries exactly.
			int position = ((ArrayAdapter)productFormSpinner.getAdapter()).getPosition(selectedProductForm);
			productFormSpinner.setSelection(position);
			
			// The quantity is turned into text to match the dosage spinner's entries. For example,
			// 2 becomes "2".
			String num = Integer.toString(product.getDosageQuantity());
			
			position = ((ArrayAdapter)dosageSpinner.getAdapter()).getPosition(num);
			dosageSpinner.setSelection(position);
			
			ReminderDatabase rd2 = new ReminderDatabase(getBaseContext());
			reminders = rd2.getRemindersForProduct(selectId);
			
			// The counter maps list order to slots 1 to 4. A fifth or later reminder stays in the
			// list but gets no slot. A stored time "8:30:00" splits into "8", "30" and "00", which
			// gives hour 8 and minute 30.
			int counter = 1;
			
			for(Object rawReminder : reminders){
				
				Reminder aReminder = (Reminder)rawReminder;
				String time = aReminder.getDosageTime();
				String[] timeParts = time.split(":");
				
				if(counter == 1){
					reminderButton1.setImageResource(R.drawable.reminder_clockbutton_gold);
					reminder1Enabled = true;
					reminder1Hour = Integer.valueOf(timeParts[0]);
					reminder1Minute = Integer.valueOf(timeParts[1]);
				}
				
				if(counter == 2){
					reminderButton2.setImageResource(R.drawable.reminder_clockbutton_gold);
					reminder2Enabled = true;
					reminder2Hour = Integer.valueOf(timeParts[0]);
					reminder2Minute = Integer.valueOf(timeParts[1]);
				}
				
				if(counter == 3){
					reminderButton3.setImageResource(R.drawable.reminder_clockbutton_gold);
					reminder3Enabled = true;
					reminder3Hour = Integer.valueOf(timeParts[0]);
					reminder3Minute = Integer.valueOf(timeParts[1]);

				}
				
				if(counter == 4){
					reminderButton4.setImageResource(R.drawable.reminder_clockbutton_gold);
					reminder4Enabled = true;
					reminder4Hour = Integer.valueOf(timeParts[0]);
					reminder4Minute = Integer.valueOf(timeParts[1]);
				}
				
				counter++;
				
			}
			
			
			instructionsField.setText(product.getInstructions());
		}
		
	}
	
	
	/**
	 * These are created when the activity is constructed, before onCreate runs, and each is bound
	 * to one slot.
	 */
	private TimePickerDialog.OnTimeSetListener reminderTimeListener1 = new EditProductFirstTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener2 = new EditProductSecondTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener3 = new EditProductThirdTimeListener(this);
	private TimePickerDialog.OnTimeSetListener reminderTimeListener4 = new EditProductFourthTimeListener(this);

	@Override
	protected Dialog onCreateDialog(int id) {
	    // Ids 0 to 3 open the picker for slots 1 to 4. The picker starts at the current time in
	    // 12-hour view, and any other id gets null.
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
	 * Changing the background can replace the view's padding with the drawable's own, so this sets
	 * the padding back to 5 and 2 pixels after each swap.
	 */
	private static void setFieldPadding(EditText et) 
	{
		et.setPadding(5,2,5,2);
	}
	
	/**
	 * The checks run in order, and each one runs only if all earlier ones passed. So at most one
	 * field is marked with the error background per call. A form with no reminder slot set fails
	 * without marking any field.
	 */
	protected final boolean validateInput(){

		boolean isValid = true;
		//Remainder Check
		
		if (!(reminder1Enabled || reminder2Enabled || reminder3Enabled || reminder4Enabled) ) {
			isValid = false;
		}

		//display name 
		if(isValid){
			if(displayNameField.getText().toString().trim().length()>0)
			{
				displayNameField.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textlines));
				setFieldPadding(displayNameField);
			}
			else {  
				displayNameField.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textlines_err));
				setFieldPadding(displayNameField);
				isValid = false;
			}
		}
		
		//Bottle Count
		if(isValid){
			// A count too long for an int is marked invalid, like an empty one.
			boolean bottleCountValid;
			try {
				bottleCountValid = (bottleCountField.getText().toString().trim().length()>0) && ((Integer.valueOf(bottleCountField.getText().toString().trim()))>0);
			} catch (NumberFormatException e) {
				bottleCountValid = false;
			}
			if(bottleCountValid)
			{
				bottleCountField.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textlines));
				setFieldPadding(bottleCountField);
			}
			else
			{  
				bottleCountField.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.textlines_err));
				setFieldPadding(bottleCountField);
				isValid = false;
			}
		}
		
		//Remaining count
		
		if(isValid){
			// A blank remaining count becomes a copy of the bottle count, and zero or a negative
			// value becomes "0". This field is changed as a side effect.
			if((remainingCountField.getText().toString().trim().length()>0))
			{
				if((Integer.valueOf(remainingCountField.getText().toString().trim()))<=0)
					remainingCountField.setText("0");
			}
			else
			{
				remainingCountField.setText(bottleCountField.getText());
			}
		}
		
		return isValid;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "EditAProductManually");
		com.quanovel.core.TestFlight.logCheckpoint("EditAProductManually");
	}
	
	protected final void showClearConfirmation(int hour, int minute, final ImageButton reminderButton, final int index) {
		
		// The time is parsed as 24-hour and shown as 12-hour. Hour 14 and minute 5 give "14:5:00",
		// which shows as "02:05 PM" in an English locale. If parsing fails, the message shows an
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
		// The Clear handler gets the button and the slot index, so it can reset that one slot.
		alert.setButton("Clear", new ReminderClearDialogListener(this, reminderButton,index));		
	    alert.setButton2("Cancel", new DialogCancelListener(this));	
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
	
	// Reuses the stored take/dismiss date when the reminder at this position is unchanged
	private Date findStoredTime(int position, Reminder currentReminder){

		// A stored reminder matches only when the one at the same position has the same product id
		// and the exact same time text. If any slot before it is unset, the positions shift and
		// the match can fail.
		boolean matchFound = false;
		
		if(reminders.size() > position){
			Reminder rem = (Reminder)reminders.get(position);
			
			if((rem != null) &&
					(0 == rem.getProductId().compareTo(currentReminder.getProductId())) && 
					(0 == rem.getDosageTime().compareTo(currentReminder.getDosageTime())))
				matchFound = true;
		}
		// With no match, the result is 1 February 1970 at local midnight. The deprecated Date
		// constructor counts years from 1900 and months from zero.
		return (matchFound) ? ((Reminder)this.reminders.get(position)).getTakeDismissDate() : new Date(70, 1, 1, 0,
				0, 0);
	}

	
	protected final void saveProduct()
	{	

		// pp and product are the same object, so the lines below that set the shopping-list flag
		// and UPC from product write back the values it already holds.
		ProductProgress pp = product;	
		pp.setBottleCount(Integer.parseInt(bottleCountField.getText().toString()));		
		pp.setProductName(displayNameField.getText().toString());
		pp.setDosageQuantity(Integer.valueOf(dosageValue));
		pp.setInstructions(instructionsField.getText().toString());
		// Every edit resets the catalogue-product flag and the four diet flags to false, while the
		// shopping-list flag stays as it was.
		pp.setCatalogueProduct(false);
		//Keep the previous shopping-list value
		pp.setInShoppingList(product.getInShoppingList());
		pp.setArtificialSweetenerColorFree(false);
		pp.setDairyLactoseFree(false);
		pp.setGlutenWheatFree(false);
		pp.setVegetarian(false);
		// The chosen product form is stored in the dosage-unit column.
		pp.setDosageUnit(selectedProductForm);
		pp.setRemainingCount(Integer.valueOf(remainingCountField.getText().toString()));
		//Keep the stored UPC
		pp.setUpc(product.getUpc());
		
		// This local list hides the field of the same name. findStoredTime still reads the loaded
		// reminders through the field.
		List reminders = new ArrayList();
		
		String currentUUID = pp.getUuid();
		
		if(reminder1Enabled) {
			Reminder reminder = new Reminder(currentUUID,
					toTimeString(this.reminder1Hour, this.reminder1Minute));					

			// The slot index is the position passed in, so slot 1 is compared with the first
			// loaded reminder.
			reminder.setTakeDismissDateValue(findStoredTime(0,reminder));			
			reminders.add(reminder);
		}
		
		if(reminder2Enabled) {
			Reminder reminder = new Reminder(currentUUID,
					toTimeString(this.reminder2Hour, this.reminder2Minute));					

			reminder.setTakeDismissDateValue(findStoredTime(1,reminder));			
			reminders.add(reminder);
		}
		
		if(reminder3Enabled) {
			Reminder reminder = new Reminder(currentUUID,
					toTimeString(this.reminder3Hour, this.reminder3Minute));					

			reminder.setTakeDismissDateValue(findStoredTime(2,reminder));
			reminders.add(reminder);
		}
		
		if(reminder4Enabled) {
			Reminder reminder = new Reminder(currentUUID,
					toTimeString(this.reminder4Hour, this.reminder4Minute));					

			reminder.setTakeDismissDateValue(findStoredTime(3,reminder));
			reminders.add(reminder);
		}
		
		// The product row is updated before its reminders are saved, and each write uses its own
		// database helper.
		ReminderDatabase rd = new ReminderDatabase(getBaseContext());
		ReminderDatabase rd2 = new ReminderDatabase(getBaseContext());
		rd.updateProduct(pp);
		rd2.saveReminders(reminders);
		
		Toast.makeText(getBaseContext(), pp.getProductName() + " has been updated successfully.", Toast.LENGTH_SHORT).show();

		// The service is restarted so it picks up the new reminder times. Then the product list
		// opens and this screen finishes.
		ReminderService.start(getBaseContext());
		Intent myProdIntent = new Intent(this.getBaseContext(), MyProductsActivity.class);
		startActivity(myProdIntent);		
		finish();
	}

}
