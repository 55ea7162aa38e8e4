/*
 * Lets the user add a product by hand, choose up to four daily reminder times and save both to the
 * local reminder database. onCreate wires the four reminder buttons, the two spinners, cancel and
 * save to helper listeners that receive this activity. onCreateDialog builds one time picker per
 * reminder slot, ids 0 to 3. The activity holds the hour, minute and enabled flag for each slot,
 * and validateInputs and saveProduct read them. Saving inserts the product, then one reminder per
 * enabled slot, then starts the reminder service and moves to ReminderActivity.
 */
package com.calnebex.reminder.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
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
import java.util.List;

public class EnterAProductManuallyActivity extends BaseActivity {
	
	String dosageUnit;
	int reminder1Hour,reminder2Hour,reminder3Hour,reminder4Hour;
	int reminder1Minute,reminder2Minute,reminder3Minute,reminder4Minute;	
	String productForm;
	/**
	 * saveProduct parses this text as the product's dosage quantity, so it must hold digits; it is
	 * 1 until something replaces it.
	 */
	String dosageAmount = "1";	
	String unusedNote = "";
	ImageButton reminderButton1;
	ImageButton reminderButton2;
	ImageButton reminderButton3;
	ImageButton reminderButton4;
	Button cancelButton;
	Button saveButton;
	EditText displayNameField;
	EditText bottleCountField;
	EditText remainingCountField;
	EditText instructionsField;
	TextView dosageUnitLabel;
	TextView remainingUnitLabel;	
	TextView reminderLabel;
	Spinner dosageSpinner;
	Spinner productFormSpinner;
	boolean reminder1Enabled;
	boolean reminder2Enabled;
	boolean reminder3Enabled;
	boolean reminder4Enabled;
	/**
	 * Sent with the saved product; onCreate overwrites this default before any save can happen.
	 */
	String upc = "";	
	
	/**
	 * Each time listener gets this activity and is paired with one picker in onCreateDialog:
	 * timeListener1 with id 0 through timeListener4 with id 3.
	 */
	private TimePickerDialog.OnTimeSetListener timeListener1 = new ManualFirstReminderTimeListener(this);
	private TimePickerDialog.OnTimeSetListener timeListener2 = new ManualSecondReminderTimeListener(this);

	private TimePickerDialog.OnTimeSetListener timeListener3 = new ManualThirdReminderTimeListener(this);

	private TimePickerDialog.OnTimeSetListener timeListener4 = new ManualFourthReminderTimeListener(this);

	/**
	 * Builds the "H:M:00" string stored on a Reminder, with no zero padding: hour 9, minute 5
	 * gives "9:5:00".
	 */
	private static String formatTime(int hour, int minute) {		
		return new StringBuilder(Integer.toString(hour)).append(":")
				.append(Integer.toString(minute)).append(":00").toString();
	}
	
	/**
	 * Called again after every background swap in validateInputs, since setting a background
	 * drawable can replace the view's own padding.
	 */
	private static void padEditText(EditText field)
	{
		field.setPadding(5, 2, 5, 2);
	}
	
	static void setReminderButtonImage(ImageButton button, int resId)
	{
		button.setImageResource(resId);
	}
	
	/**
	 * Expects validateInputs to have passed: the bottle and remaining count fields are parsed as
	 * ints here, and validateInputs fills a blank remaining count first. A hand-entered product is
	 * flagged as not from the catalogue, not on the shopping list, and with all four diet flags
	 * false.
	 */
	protected final void saveProduct() {
		ProductProgress product = new ProductProgress();
		product.setBottleCount(Integer.parseInt(bottleCountField.getText().toString()));
		product.setProductName(displayNameField.getText().toString());
		product.setDosageQuantity(Integer.parseInt(dosageAmount));
		product.setInstructions(instructionsField.getText().toString());
		product.setCatalogueProduct(false);
		product.setInShoppingList(false);
		product.setArtificialSweetenerColorFree(false);
		product.setDairyLactoseFree(false);
		product.setGlutenWheatFree(false);
		product.setVegetarian(false);
		// The chosen product form is stored as the product's dosage unit.
		product.setDosageUnit(productForm.toString());
		product.setRemainingCount(Integer.valueOf(remainingCountField.getText().toString()).intValue());
		product.setUpc(upc);

		// Each enabled slot adds one reminder tied to the new product's UUID, in slot order 1 to
		// 4. With slots 1 and 3 on, the list holds two reminders.
		List<Reminder> reminders = new ArrayList<Reminder>();
		
		String productUuid = product.getUuid();		
		if (reminder1Enabled)
		{
			reminders.add(new Reminder(productUuid, formatTime(reminder1Hour, reminder1Minute)));
		}
		if (reminder2Enabled)
		{
			reminders.add(new Reminder(productUuid,formatTime(reminder2Hour, reminder2Minute)));
		}		
		if (reminder3Enabled)
		{
			reminders.add(new Reminder(productUuid, formatTime(reminder3Hour, reminder3Minute)));
		}
		if (reminder4Enabled)
		{
			reminders.add(new Reminder(productUuid,formatTime(reminder4Hour, reminder4Minute)));
		}
		ReminderDatabase db = new ReminderDatabase(getBaseContext());
		ReminderDatabase rdb = new ReminderDatabase(getBaseContext());
		// The product is inserted before its reminders, which point to it by UUID.
		db.insertProduct(product);
		rdb.saveReminders(reminders);
		Toast.makeText(getBaseContext(), product.getProductName() + " has been saved successfully to My Products.", Toast.LENGTH_SHORT).show();
		AnalyticsTracker.trackEvent(getBaseContext(), "Enter Product Manually", "Added", product.getProductName());
		com.quanovel.core.TestFlight.logCheckpoint((new StringBuilder("Enter Product Manually: Added "))
				.append(product.getProductName()).toString());
		// The reminder service is started after both writes so it sees the new reminders, then
		// this screen finishes and ReminderActivity opens.
		ReminderService.start(getBaseContext());
		startActivity(new Intent(getBaseContext(), ReminderActivity.class));
		finish();
	}
		
	/**
	 * Asks before clearing one reminder slot. Clear hands the button and slot number to
	 * ManualReminderDialogListener; Cancel does nothing.
	 */
	protected final void confirmClearReminder(int hour, int minute, ImageButton button, int slot) {		
		String formattedTime = "";
		String timeString = (new StringBuilder(Integer.toString(hour))).append(":")
				.append(Integer.toString(minute)).append(":00").toString();
		// Turns the 24-hour string into 12-hour text: 14 and 5 give "14:5:00", shown as "02:05
		// PM". If parsing fails, the message shows an empty time.
		SimpleDateFormat sdf = new SimpleDateFormat("kk:mm:ss");
		SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
		try {
			formattedTime = outputFormat.format(sdf.parse(timeString));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String message = "Are you sure you want to clear this reminder?\n\nTime: " + formattedTime;
		AlertDialog alertdialog = (new android.app.AlertDialog.Builder(this))
				.setMessage(message).create();
		alertdialog.setTitle("Confirm Action");
		alertdialog.setButton("Clear", new ManualReminderDialogListener(this, button, slot));
		alertdialog.setButton2("Cancel", new ManualNoOpDialogListener(this));
		alertdialog.show();
	}
	
	/**
	 * Returns true only when at least one reminder is on, the display name is not blank and the
	 * bottle count is a positive int. Checks run in that order and stop marking fields after the
	 * first failure. A field that passes gets the normal background, and a field that fails gets
	 * the error one.
	 */
	protected final boolean validateInputs()
	{
		boolean isValid;
    	if(reminder1Enabled || reminder2Enabled || reminder3Enabled || reminder4Enabled) {
			isValid = true;
		} else {
			isValid = false;
		}
    	if (isValid) {
    		if (displayNameField.getText().toString().trim().length() > 0) {
				displayNameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.textlines));
				padEditText(displayNameField);
			} else {
				displayNameField.setBackgroundDrawable(getResources().getDrawable(R.drawable.textlines_err));
				padEditText(displayNameField);
				isValid = false;
			}
    	}

    	if(isValid) {
    		// A count too long for an int is marked invalid, like an empty one.
    		boolean bottleCountValid;
    		try {
    			bottleCountValid = bottleCountField.getText().toString().trim().length() > 0
    					&& Integer.valueOf(bottleCountField.getText().toString().trim()).intValue() > 0;
    		} catch (NumberFormatException e) {
    			bottleCountValid = false;
    		}
    		if(bottleCountValid) {
				bottleCountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.textlines));
				padEditText(bottleCountField);
			} else {
				bottleCountField.setBackgroundDrawable(getResources().getDrawable(R.drawable.textlines_err));
				padEditText(bottleCountField);
				isValid = false;
			}
    	}
    	// This runs only when everything else is valid. A blank or non-positive remaining count
    	// takes the bottle count's text, so bottle 60 with an empty remaining count saves 60
    	// remaining.
    	if(isValid && (remainingCountField.getText().toString().trim().length() <= 0
    			|| Integer.valueOf(remainingCountField.getText().toString().trim()).intValue() <= 0))
    	{
    		remainingCountField.setText(bottleCountField.getText());    		
		}

		return isValid;
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.enteraproductmanually);
		initButtons(false);

		// Hand-entered products carry this fixed UPC instead of a scanned one.
		upc = "000000";
		
		displayNameField = (EditText) findViewById(R.id.enterAProductManuallyDisplayName);		
		bottleCountField = (EditText) findViewById(R.id.enterAProductManuallyBottleCount);
		remainingCountField = (EditText) findViewById(R.id.enterAProductManuallyRemainingCount);
		remainingUnitLabel = (TextView) findViewById(R.id.enterAProductManuallyRemainingCountDosageUnit);
		// Both unit labels start as "Caplet(s)" before any spinner choice is made.
		remainingUnitLabel.setText("Caplet(s)");
		instructionsField = (EditText) findViewById(R.id.enterAProductManuallyInstructions);
		dosageUnitLabel = (TextView) findViewById(R.id.enterAProductManuallyDosageUnit);
		dosageUnitLabel.setText("Caplet(s)");
		reminderLabel = (TextView) findViewById(R.id.enterAProductManuallyReminderLabel);
		reminderButton1 = (ImageButton) findViewById(R.id.enterAProductManuallyReminderButton1);
		reminderButton2 = (ImageButton) findViewById(R.id.enterAProductManuallyReminderButton2);
		reminderButton3 = (ImageButton) findViewById(R.id.enterAProductManuallyReminderButton3);
		reminderButton4 = (ImageButton) findViewById(R.id.enterAProductManuallyReminderButton4);
		cancelButton = (Button) findViewById(R.id.enterAProductManuallyCancelButton);
		saveButton = (Button) findViewById(R.id.enterAProductManuallySaveButton);
		reminderButton1.setOnClickListener(new ManualFirstReminderButtonListener(this));
		reminderButton2.setOnClickListener(new ManualSecondReminderButtonListener(this));
		reminderButton3.setOnClickListener(new ManualThirdReminderButtonListener(this));
		reminderButton4.setOnClickListener(new ManualFourthReminderButtonListener(this));
		cancelButton.setOnClickListener(new ManualReturnToRemindersListener(this));
		saveButton.setOnClickListener(new ManualSaveListener(this));
		dosageSpinner = (Spinner) findViewById(R.id.enterAProductManuallyDosage);		
		dosageSpinner.setOnItemSelectedListener(new ManualSpinnerListener(this));
		productFormSpinner = (Spinner) findViewById(R.id.enterAProductManuallyProductForm);		
		productFormSpinner.setOnItemSelectedListener(new ManualProductSpinnerListener(this));
	}
	/**
	 * Each picker opens at the current hour and minute in 12-hour mode (the last argument is
	 * false). Any id other than 0 to 3 gets no dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		final Calendar c = Calendar.getInstance();		
		switch (id) {
		case 0:
			return (new TimePickerDialog(this, timeListener1,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false));
		case 1:
			return (new TimePickerDialog(this, timeListener2,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false));
		case 2:
			return (new TimePickerDialog(this, timeListener3,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false));
		case 3:
			return (new TimePickerDialog(this, timeListener4,
					c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false));
		default:
			return null;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "EnterAProductManually");
		com.quanovel.core.TestFlight.logCheckpoint("EnterAProductManually");
	}
}
