/*
 * Edits a saved product. onCreate loads the product and its reminders by the "ID" extra, fills the
 * labels, the dosage spinner and up to four reminder slots, and wires the buttons. Each slot's
 * state is a set flag plus hour and minute fields, shared by the slot listeners, the clear dialog
 * and saveProduct. saveProduct reads the count and dosage back, rebuilds reminders from the set
 * slots, carries over unchanged take/dismiss dates, writes everything, starts ReminderService and
 * returns to the product list.
 */
package com.calnebex.reminder.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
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
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.AnalyticsTracker;
import com.calnebex.reminder.services.ReminderService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditAProductActivity extends BaseActivity {

	TextView displayName;
	TextView bottleCount;
	TextView productForm;
	TextView dosageUnit;
	TextView instructions;
	TextView remainingCountDosageUnit;
	EditText remainingCount;
	Spinner dosageSpinner;
	ImageButton reminderButton1;
	ImageButton reminderButton2;
	ImageButton reminderButton3;
	ImageButton reminderButton4;
	Button cancelButton;
	Button saveButton;
	/**
	 * Slot state for reminder buttons 1 to 4: the flag says the slot holds a time, and the hour
	 * and minute fields hold that time. populateReminderButtons fills these from stored reminders,
	 * and saveProduct turns each set slot into a Reminder.
	 */
	boolean reminder1Set = false;
	boolean reminder2Set = false;
	boolean reminder3Set = false;
	boolean reminder4Set = false;
	int reminder1Hour, reminder1Minute;
	int reminder2Hour, reminder2Minute;
	int reminder3Hour, reminder3Minute;
	int reminder4Hour, reminder4Minute;
	/**
	 * dosageValue holds the dosage quantity as text; saveProduct parses it as an integer, so it
	 * must stay numeric.
	 */
	String productId, remainingCountText, dosageValue;

	/**
	 * Placeholder until onCreate replaces it with the product loaded from ReminderDatabase.
	 */
	private ProductProgress product = new ProductProgress();
	/**
	 * Reminders as stored when the screen opened, in database order; findReminderDate compares new
	 * reminders against these by position.
	 */
	private List<Reminder> reminders = new ArrayList<Reminder>();

	/**
	 * Each listener is bound to one slot and is passed to the matching time picker in
	 * onCreateDialog.
	 */
	private OnTimeSetListener timeListener1 = new FirstReminderTimeSetListener(
			this);
	private OnTimeSetListener timeListener2 = new SecondReminderTimeSetListener(
			this);
	private OnTimeSetListener timeListener3 = new ThirdReminderTimeSetListener(
			this);
	private OnTimeSetListener timeListener4 = new FourthReminderTimeSetListener(
			this);

	/**
	 * Builds the dosage-time string with no zero padding; for example, hour 7 and minute 5 give
	 * "7:5:00".
	 */
	private static String formatTime(int hour, int minute) {
		return new StringBuilder(Integer.toString(hour))
				.append(":").append(Integer.toString(minute)).append(":00")
				.toString();
	}

	/**
	 * Reuses the take/dismiss date of the stored reminder at the same position when it has the
	 * same product id and dosage time, so an unchanged slot keeps its history. A changed time or a
	 * missing position gets a fixed default date in 1970. Example: stored [8:0:00, 20:0:00] with
	 * slot 2 still at 20:0:00 matches index 1 and keeps its date; if slot 2 moved to 21:0:00, the
	 * default is used.
	 */
	private Date findReminderDate(int index, Reminder currentReminder) {
		if (reminders.size() > index) {
			Reminder oldReminder = reminders.get(index);
			if ((oldReminder != null)
					&& oldReminder.getProductId().compareTo(
							currentReminder.getProductId()) == 0
					&& oldReminder.getDosageTime().compareTo(
							currentReminder.getDosageTime()) == 0)
				return oldReminder.getTakeDismissDate();
		}
		return new Date(70, 1, 1, 0, 0, 0);
	}

	static void setButtonImage(ImageButton button, int resId) {
		button.setImageResource(resId);
	}

	/**
	 * Assigns stored reminders to slots 1 to 4 in list order. Each filled button turns gold, and
	 * hour and minute are parsed from the "H:M:S" time. Reminders past the fourth are ignored, and
	 * slots with no reminder stay unset.
	 */
	private void populateReminderButtons() {
		int count = 1;
		for (Reminder reminder : reminders) {
			String[] time = reminder.getDosageTime().split(":");
			if (count == 1) {
				reminderButton1
						.setImageResource(R.drawable.reminder_clockbutton_gold);
				reminder1Set = true;
				reminder1Hour = Integer.valueOf(time[0]);
				reminder1Minute = Integer.valueOf(time[1]);
			}
			if (count == 2) {
				reminderButton2
						.setImageResource(R.drawable.reminder_clockbutton_gold);
				reminder2Set = true;
				reminder2Hour = Integer.valueOf(time[0]);
				reminder2Minute = Integer.valueOf(time[1]);
			}
			if (count == 3) {
				reminderButton3
						.setImageResource(R.drawable.reminder_clockbutton_gold);
				reminder3Set = true;
				reminder3Hour = Integer.valueOf(time[0]);
				reminder3Minute = Integer.valueOf(time[1]);
			}
			if (count == 4) {
				reminderButton4
						.setImageResource(R.drawable.reminder_clockbutton_gold);
				reminder4Set = true;
				reminder4Hour = Integer.valueOf(time[0]);
				reminder4Minute = Integer.valueOf(time[1]);
			}
			count++;
		}
	}

	/**
	 * An empty or non-numeric remaining count, or a non-numeric dosageValue, makes Integer.valueOf
	 * throw NumberFormatException before anything is written.
	 */
	protected final void saveProduct() {
		product.setRemainingCount(Integer.valueOf(
				remainingCount.getText().toString()).intValue());
		product.setDosageQuantity(Integer.valueOf(dosageValue).intValue());
		product.setCatalogueProduct(true);
		product.setInShoppingList(product.getInShoppingList());
		// This local list shadows the field, so findReminderDate still compares against the
		// reminders loaded in onCreate.
		List<Reminder> reminders = new ArrayList<Reminder>();
		String productUuid = product.getUuid();

		// Slot n looks up stored position n-1. Unset slots add nothing, so the saved list may hold
		// fewer than four reminders.
		if (reminder1Set) {
			Reminder reminder1 = new Reminder(productUuid, formatTime(
					reminder1Hour, reminder1Minute));
			reminder1.setTakeDismissDateValue(findReminderDate(0, reminder1));
			reminders.add(reminder1);
		}
		if (reminder2Set) {
			Reminder reminder2 = new Reminder(productUuid, formatTime(
					reminder2Hour, reminder2Minute));
			reminder2.setTakeDismissDateValue(findReminderDate(1, reminder2));
			reminders.add(reminder2);
		}
		if (reminder3Set) {
			Reminder reminder3 = new Reminder(productUuid, formatTime(
					reminder3Hour, reminder3Minute));
			reminder3.setTakeDismissDateValue(findReminderDate(2, reminder3));
			reminders.add(reminder3);
		}
		if (reminder4Set) {
			Reminder reminder4 = new Reminder(productUuid, formatTime(
					reminder4Hour, reminder4Minute));
			reminder4.setTakeDismissDateValue(findReminderDate(3, reminder4));
			reminders.add(reminder4);
		}

		ReminderDatabase productDATABASE = new ReminderDatabase(
				getBaseContext());
		ReminderDatabase reminderDATABASE = new ReminderDatabase(
				getBaseContext());
		// The product is written before its reminders, and ReminderService starts only after both
		// are saved; this screen then opens the product list and closes.
		productDATABASE.updateProduct(product);
		reminderDATABASE.saveReminders(reminders);
		Toast.makeText(
				getBaseContext(),
				new StringBuilder(String.valueOf(product.getProductName()))
						.append(" has been updated successfully.").toString(),
				Toast.LENGTH_SHORT).show();
		ReminderService.start(getBaseContext());
		startActivity(new Intent(getBaseContext(), MyProductsActivity.class));
		finish();
	}

	/**
	 * Asks before clearing the given slot and shows its time in 12-hour form. For example, hour 14
	 * and minute 5 become "14:5:00", which is parsed as kk:mm:ss and shown as "02:05 PM". If
	 * parsing throws, the time is left blank and the dialog still opens.
	 */
	protected final void confirmClearReminder(int hour, int minute,
			ImageButton button, int number) {
		String timeString = new StringBuilder(
				Integer.toString(hour)).append(":")
				.append(Integer.toString(minute)).append(":00").toString();

		String formattedTimeString = "";
		String originalMessage = "Are you sure you want to clear this reminder?";

		SimpleDateFormat inSdf = new SimpleDateFormat("kk:mm:ss");
		SimpleDateFormat outSdf = new SimpleDateFormat("hh:mm a");

		try {
			formattedTimeString = outSdf.format(inSdf.parse(timeString));
		} catch (Exception e) {
			e.printStackTrace();
		}

		String message = new StringBuilder(String.valueOf(originalMessage))
				.append("\n\nTime: ").append(formattedTimeString).toString();

		AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(
				message).create();
		alertDialog.setTitle("Confirm Action");
		alertDialog.setButton("Clear",
				new ReminderClearClickListener(this, button, number));
		alertDialog.setButton2("Cancel", new EditProductCancelDialogListener(
				this));
		alertDialog.show();
	}

	/**
	 * Returns true exactly when at least one slot is set; with no slot set the field is left
	 * untouched. Otherwise a count at or below zero is reset, for example "-3" becomes "0", and an
	 * empty field is filled with the bottle count. Non-numeric text throws NumberFormatException.
	 */
	protected final boolean checkRemainingCount() {

		boolean valid = false;

		if (reminder1Set | reminder2Set | reminder3Set | reminder4Set) {
			if (remainingCount.getText().toString().trim().length() > 0) {
				if (Integer.valueOf(remainingCount.getText().toString().trim())
						.intValue() <= 0) {
					remainingCount.setText((Integer.toString(0)));

					return true;
				}
			} else {
				remainingCount.setText((bottleCount.getText()));
			}
			valid = true;
		}

		return valid;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.editaproduct);

		initButtons(false);

		Bundle extras = getIntent().getExtras();
		// Without an "ID" extra, nothing is loaded or wired and only the bare layout shows.
		if (extras.getString("ID") != null) {
			productId = extras.getString("ID");

			product = new ReminderDatabase(getBaseContext())
					.getProductById(productId);

			// The lookup result is used here and in the name check, so getProductById must return
			// an object. A failed lookup shows up only as a null product name.
			remainingCountText = Integer.toString(product.getRemainingCount());

			reminders = new ReminderDatabase(getBaseContext())
					.getRemindersForProduct(productId);

			// On failed lookup the home screen opens and this one closes.
			if (product.getProductName() == null) {
				Toast.makeText(getBaseContext(),
						"Lookup Error, Please try again.", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(this, ReminderActivity.class));
				finish();
			} else {
				int count = 1;

				// Seeds dosageValue from the stored quantity, so saving without touching the
				// spinner keeps it.
				dosageValue = String.valueOf(product.getDosageQuantity());

				Product p = product;
				displayName = (TextView) findViewById(R.id.editAProductDisplayName);
				bottleCount = (TextView) findViewById(R.id.editAProductBottleCount);
				productForm = (TextView) findViewById(R.id.editAProductProductForm);
				remainingCount = (EditText) findViewById(R.id.editAProductRemainingCount);
				instructions = (TextView) findViewById(R.id.editAProductInstructions);
				dosageUnit = (TextView) findViewById(R.id.editAProductDosageUnit);
				dosageUnit.setText(p.getDosageUnitLabel());
				remainingCountDosageUnit = (TextView) findViewById(R.id.editAProductRemaininCountDosageUnit);
				remainingCountDosageUnit.setText(p.getDosageUnitLabel());

				displayName.setText(p.getProductName());
				bottleCount.setText(Integer.toString(p.getBottleCount()));
				productForm.setText(p.getDosageUnit());
				remainingCount.setText(remainingCountText);
				String dosage;

				try {
					count = p.getDosageQuantity();
					dosage = Integer.toString(count);
					ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) dosageSpinner
							.getAdapter();
					int spinnerPosition = adapter.getPosition(dosage);
					dosageSpinner.setSelection(spinnerPosition);
				} catch (Exception e) {
				}

				CharSequence instructionsString = p.getInstructions();
				// Text longer than 120 characters is cut to 120 and made tappable. Example: 150
				// characters leave 120 plus the prompt.
				if (instructionsString.length() > 120) {
					count = instructionsString.length()
							- ((instructionsString.length() > 120) ? 120
									: instructionsString.length());
					instructionsString = instructionsString
							.subSequence(0, instructionsString.length() - count);
					instructionsString = new StringBuilder(
							String.valueOf(instructionsString))
							.append("... Touch to view complete instructions.")
							.toString();
					// Only truncated instructions get a click listener, which receives the
					// shortened text and the product.
					instructions
							.setOnClickListener(new ShowInstructionsClickListener(
									this,
									instructionsString.toString(), p));
				}
				instructions.setText(instructionsString.toString());

				reminderButton1 = (ImageButton) findViewById(R.id.editAProductReminderButton1);
				reminderButton2 = (ImageButton) findViewById(R.id.editAProductReminderButton2);
				reminderButton3 = (ImageButton) findViewById(R.id.editAProductReminderButton3);
				reminderButton4 = (ImageButton) findViewById(R.id.editAProductReminderButton4);
				cancelButton = (Button) findViewById(R.id.editAProductCancelButton);
				saveButton = (Button) findViewById(R.id.editAProductSaveButton);

				reminderButton1
						.setOnClickListener(new FirstReminderClickListener(this));
				reminderButton2
						.setOnClickListener(new SecondReminderClickListener(
								this));
				reminderButton3
						.setOnClickListener(new ThirdReminderClickListener(
								this));
				reminderButton4
						.setOnClickListener(new FourthReminderClickListener(
								this));
				cancelButton.setOnClickListener(new OpenMyProductsClickListener(
						this));
				saveButton
						.setOnClickListener(new EditProductSaveClickListener(
								this));

				// The selection listener is attached before the spinner moves to the entry whose
				// text equals the stored quantity; for example, quantity 2 selects the "2" entry.
				dosageSpinner = (Spinner) findViewById(R.id.editAProductDosage);
				dosageSpinner
						.setOnItemSelectedListener(new DosageSelectionListener(
								this));
				dosage = Integer.toString(p.getDosageQuantity());
				@SuppressWarnings("unchecked")
				ArrayAdapter<CharSequence> adapter = (ArrayAdapter<CharSequence>) dosageSpinner
						.getAdapter();
				int spinnerPosition = adapter.getPosition(dosage);
				dosageSpinner.setSelection(spinnerPosition);
				// Runs last because it writes to the reminder buttons, which are only looked up
				// above.
				populateReminderButtons();
			}
		}
	}

	/**
	 * Dialog ids 0 to 3 open a 12-hour time picker for slots 1 to 4, starting at the current time;
	 * any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();

		int hoursOfDay = c.get(Calendar.HOUR_OF_DAY);
		int minuteOfHour = c.get(Calendar.MINUTE);

		switch (id) {
		case 0:
			dialog = new TimePickerDialog(this, timeListener1, hoursOfDay,
					minuteOfHour, false);
			break;
		case 1:
			dialog = new TimePickerDialog(this, timeListener2, hoursOfDay,
					minuteOfHour, false);
			break;
		case 2:
			dialog = new TimePickerDialog(this, timeListener3, hoursOfDay,
					minuteOfHour, false);
			break;
		case 3:
			dialog = new TimePickerDialog(this, timeListener4, hoursOfDay,
					minuteOfHour, false);
			break;
		}

		return dialog;
	}

	/**
	 * Records the EditAProduct screen view and a matching checkpoint each time the screen starts.
	 */
	@Override
	public void onStart() {
		super.onStart();
		AnalyticsTracker.trackScreen(getBaseContext(), "EditAProduct");
		com.quanovel.core.TestFlight.logCheckpoint("EditAProduct");
	}

}
