/*
 * Robolectric tests that drive each user screen the way the launcher and the system would. A
 * screen is built with its intent and the main looper is idled; follow() then reads the activity
 * it started from the application's record of started intents and builds that in turn. Helpers
 * seed products and reminders straight into ReminderDatabase, tap views, press dialog buttons,
 * pick times, and answer the barcode scanner's request. The atNoon rule moves the default time
 * zone so that past and upcoming reminders fall the same way whatever the real time.
 */
package com.calnebex.reminder.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.R;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One run per screen a user drives, started from the launcher as the host does. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	/**
	 * Barcodes in the catalogue data: addProduct expects the first to match one product and the
	 * second to match two.
	 */
	static final String FISH_OIL = "012345678912", VITAMIN_C = "012345678905";
	final Application app = RuntimeEnvironment.getApplication();
	final ReminderPreferences prefs = new ReminderPreferences(app);

	@Rule
	public final TestRule noon = atNoon();

	/** Local time near noon: a 9:00 reminder is past, a 20:00 one is still to come today. */
	public static TestRule atNoon() {
		return new ExternalResource() {
			final TimeZone zone = TimeZone.getDefault();

			@Override
			protected void before() {
				// The offset that makes local time read the 12 o'clock hour. At 15:xx UTC it is
				// -3, giving GMT-03:00; minutes are unchanged, so local time falls between 12:00
				// and 12:59.
				int offset = 12 - LocalTime.now(ZoneOffset.UTC).getHour();
				// %+03d writes a sign and two digits, so -3 becomes -03 and 5 becomes +05.
				TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
			}

			@Override
			protected void after() {
				// The zone saved when the rule was built is restored, so later tests see the real
				// default.
				TimeZone.setDefault(zone);
			}
		};
	}

	public static void idle() {
		// Runs all work posted to the main looper, such as dialogs and starts that screens post.
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// setup() takes the activity through create, start, resume and visible; idling then runs
		// whatever those steps posted.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** The launcher activity; the terms and welcome gates finish it and start their screen. */
	Activity launch() {
		// Built from the package manager's launch intent, so the manifest decides which activity
		// opens first.
		Activity home = start(ReminderActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		return home.isFinishing() ? follow() : home;
	}

	Intent lastStarted() {
		// Consumes the most recent start and then clears the rest, so the next call sees only
		// starts made after this one. It returns null when nothing was started.
		Intent last = shadowOf(app).getNextStartedActivity();
		shadowOf(app).clearNextStartedActivities();
		return last;
	}

	/** Shows the screen started last, as the host would. */
	Activity follow() {
		Intent intent = lastStarted();
		try {
			// The intent must name its component, because the class to build is read from it.
			return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	Activity home() {
		// Both flags pass the terms and welcome gates, so launch() lands on the home screen.
		prefs.setAcceptedTerms();
		prefs.setAppOpenBefore();
		return launch();
	}

	static Activity click(Activity activity, int id) {
		// performClick runs the listener at once; idle then runs whatever the listener posted.
		activity.findViewById(id).performClick();
		idle();
		return activity;
	}

	/**
	 * which is a DialogInterface button constant, such as BUTTON_POSITIVE, applied to the dialog
	 * shown last.
	 */
	static void press(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		idle();
	}

	/** Taps a reminder button and picks the time in the dialog it opens. */
	static void pickTime(Activity activity, int button, int hour, int minute) {
		// The button opens a TimePickerDialog. updateTime sets the picker, and the positive button
		// delivers the time to the screen's time listener.
		click(activity, button);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(hour, minute);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static View row(Activity activity, int list, int position) {
		ListView view = activity.findViewById(list);
		// The adapter builds a fresh row with no view to reuse, so the row is not attached to the
		// list. Clicks on it still reach the listeners set in getView, as the tests below rely on.
		return view.getAdapter().getView(position, null, view);
	}

	/** A product of the user's own, low on supply (10 of 100), with reminders at the given times. */
	ProductProgress myProduct(String name, int number, String... times) {
		// Opens and closes the catalogue database first, so it exists before the product is
		// written.
		new PrepopulatedDatabase(app).getReadableDatabase().close();
		ProductProgress p = new ProductProgress();
		p.setProductName(name);
		p.setProductNumber(number);
		p.setUpc("000000");
		p.setDosageUnit("Caplets");
		p.setDosageQuantity(1);
		p.setInstructions("Take one.");
		p.setBottleCount(100);
		// 10 of 100 is 10 percent, below the default running-low value of 25, so every such
		// product counts as low.
		p.setRemainingCount(10);
		p.setInShoppingList(false);
		p.setCatalogueProduct(true);
		new ReminderDatabase(app).insertProduct(p);
		Reminder[] reminders = new Reminder[times.length];
		for (int i = 0; i < times.length; i++) {
			// Each time string is stored as given, in the unpadded form such as 9:0:00.
			reminders[i] = new Reminder(p.getUuid(), times[i]);
		}
		new ReminderDatabase(app).saveReminders(Arrays.asList(reminders));
		return p;
	}

	ProductProgress stored(String uuid) {
		return new ReminderDatabase(app).getProductById(uuid);
	}

	@Test
	public void termsGate() {
		// With neither flag set, the launcher forwards to the terms screen.
		TermsAcceptanceActivity terms = (TermsAcceptanceActivity) launch();
		terms.yesNoGroup.check(R.id.termsAcceptanceNo);
		// The accept button's label follows the chosen answer.
		assertEquals(app.getString(R.string.terms_no), terms.acceptButton.getText().toString());
		terms.acceptButton.performClick();
		assertTrue(terms.isFinishing());
		// Declining closes the screen, starts nothing, and leaves acceptance unset.
		assertNull(lastStarted());
		assertFalse(prefs.isAcceptedTerms());

		// A second launch shows the terms again, since the refusal stored nothing.
		terms = (TermsAcceptanceActivity) launch();
		terms.yesNoGroup.check(R.id.termsAcceptanceYes);
		assertEquals(app.getString(R.string.terms_yes), terms.acceptButton.getText().toString());
		terms.acceptButton.performClick();
		assertTrue(prefs.isAcceptedTerms());
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());
	}

	@Test
	public void welcome() {
		// With the terms accepted but the app never opened, the launcher forwards to the welcome
		// screen.
		prefs.setAcceptedTerms();
		WelcomeActivity welcome = (WelcomeActivity) launch();
		click(welcome, R.id.welcomeViewTutorialButton);
		assertTrue(follow() instanceof TutorialActivity);
		click(welcome, R.id.welcomeGetStartedButton);
		// Get Started records the first opening; launches from then on skip the welcome screen.
		assertTrue(prefs.isAppOpenBefore());
		Activity home = follow();
		assertTrue(home instanceof ReminderActivity);
		// The home screen reached this way stays open, since both gates are now passed.
		assertFalse(home.isFinishing());
	}

	@Test
	public void tutorial() {
		prefs.setAcceptedTerms();
		// The click returns the welcome screen; follow(Activity) ignores it and shows the tutorial
		// that was started.
		TutorialActivity tutorial = (TutorialActivity) follow(click(launch(), R.id.welcomeViewTutorialButton));
		// There are four pages. Next from the last page wraps to page 0, and previous from page 0
		// wraps to 3.
		for (int page : new int[] { 1, 2, 3, 0 }) {
			tutorial.nextButton.performClick();
			assertEquals(page, tutorial.pageFlipper.getDisplayedChild());
		}
		tutorial.previousButton.performClick();
		assertEquals(3, tutorial.pageFlipper.getDisplayedChild());
		// A drag from x 100 to 400 moves from page 3 to page 0, the next page after wrapping; the
		// reverse drag goes back to 3.
		swipe(tutorial.pageFlipper, 100, 400);
		assertEquals(0, tutorial.pageFlipper.getDisplayedChild());
		swipe(tutorial.pageFlipper, 400, 100);
		assertEquals(3, tutorial.pageFlipper.getDisplayedChild());
		tutorial.finishButton.performClick();
		assertTrue(follow() instanceof ReminderActivity);
	}

	static void swipe(View view, float fromX, float toX) {
		// Down and up come 10 ms apart at the same height; only the horizontal distance of 300
		// differs.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 50, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, toX, 50, 0));
	}

	@Test
	public void homeScreen() {
		// Zinc has reminders at 9:00, 20:00 and 21:30, and near noon only the two evening ones
		// count for today. Iron has none. Both sit at 10 percent, so both are running low.
		ProductProgress low = myProduct("Zinc", 0, "9:0:00", "20:0:00", "21:30:00");
		myProduct("Iron", 0);
		Activity home = home();
		assertEquals("2 items", text(home, R.id.myReminderTodaysScheduleItemCount));
		assertEquals("2 items", text(home, R.id.myReminderRunningLowItemCount));

		View reminder = row(home, R.id.myReminderReminderListView, 0);
		// The row name starts with the dose quantity in parentheses.
		assertEquals("(1) Zinc", ((TextView) reminder.findViewById(R.id.myReminderListProductName)).getText().toString());
		reminder.findViewById(R.id.myReminderListTakeBtn).performClick();
		// Cancelling the take dialog changes neither the list nor the count.
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2 items", text(home, R.id.myReminderTodaysScheduleItemCount));
		reminder.findViewById(R.id.myReminderListTakeBtn).performClick();
		// Confirming takes the dose: the row leaves today's list and the count drops by the dose
		// of 1, from 10 to 9.
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1 item", text(home, R.id.myReminderTodaysScheduleItemCount));
		assertEquals(9, stored(low.getUuid()).getRemainingCount());
		// Dismissing the other reminder also removes it from today's list but leaves the count at
		// 9.
		row(home, R.id.myReminderReminderListView, 0).findViewById(R.id.myReminderListDismissBtn).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0 items", text(home, R.id.myReminderTodaysScheduleItemCount));
		assertEquals(9, stored(low.getUuid()).getRemainingCount());

		// Row 0 of the running-low list is Iron. Adding it to the shopping list takes it off that
		// list.
		row(home, R.id.myReminderRunningLowListView, 0).findViewById(R.id.myRunningLowListAddToShoppingListButton).performClick();
		assertEquals("Iron has been added to your shopping list.", ShadowToast.getTextOfLatestToast());
		assertEquals("1 item", text(home, R.id.myReminderRunningLowItemCount));
	}

	@Test
	public void navigationBar() {
		Activity home = home();
		// Each bar button starts its own screen, Reminders included, and the home screen stays
		// open.
		int[] buttons = { R.id.MyProductsButton, R.id.ShoppingListButton, R.id.MoreButton, R.id.RemindersButton };
		Class<?>[] screens = { MyProductsActivity.class, ShoppingListActivity.class, MoreActivity.class, ReminderActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(home, buttons[i]);
			assertEquals(screens[i].getName(), lastStarted().getComponent().getClassName());
		}
		assertFalse(home.isFinishing());
		// Add Product sends the scanner action as a request for a result rather than a plain
		// start.
		click(home, R.id.AddProductButton);
		assertEquals("com.google.zxing.client.android.SCAN", shadowOf(home).getNextStartedActivityForResult().intent.getAction());
		// From the More screen, a bar button finishes More after starting its target.
		Activity more = follow(click(home, R.id.MoreButton));
		click(more, R.id.ShoppingListButton);
		assertTrue(more.isFinishing());
	}

	/**
	 * Lets calls read as follow(click(...)); the argument only ensures the click runs before the
	 * follow.
	 */
	Activity follow(Activity ignored) {
		return follow();
	}

	/** Taps Add Product and plays the scanner app's answer. */
	Activity scan(Activity screen, String upc) {
		click(screen, R.id.AddProductButton);
		Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
		// A null code plays a cancelled scan; otherwise the code comes back under SCAN_RESULT with
		// RESULT_OK.
		shadowOf(screen).receiveResult(request, upc == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", upc));
		idle();
		return screen;
	}

	@Test
	public void addProduct() {
		Activity home = home();
		// A code with one match opens the lookup showing that product.
		ProductLookupActivity one = (ProductLookupActivity) follow(scan(home, FISH_OIL));
		assertEquals("Fish Oil 1000 mg", text(one, R.id.productLookupDisplayName));
		// home() is called again before each scan, so every scan starts from a fresh home screen.
		ProductLookupActivity several = (ProductLookupActivity) follow(scan(home(), VITAMIN_C));
		assertEquals("2", text(several, R.id.productLookupRecordCount));
		// An unknown code leads to the not-found screen, whose manual add passes the scanned code
		// on as Upc.
		ProductNotFoundActivity none = (ProductNotFoundActivity) follow(scan(home(), "999"));
		click(none, R.id.productNotFoundManualAddButton);
		Intent manual = lastStarted();
		assertEquals(EnterAProductManuallyActivity.class.getName(), manual.getComponent().getClassName());
		assertEquals("999", manual.getStringExtra("Upc"));
		scan(home(), null);
		assertEquals("Cancelled Product Scan. ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productLookup() {
		ProductLookupActivity lookup = (ProductLookupActivity) follow(scan(home(), FISH_OIL));
		// The bottle count is shown with the singular unit label.
		assertEquals("120 Softgel(s)", text(lookup, R.id.productLookupBottleCountValue));
		assertEquals(View.GONE, lookup.vegetarianIcon.getVisibility());
		assertEquals(View.VISIBLE, lookup.glutenFreeIcon.getVisibility());
		click(lookup, R.id.productLookupInstructionsValue);
		// Tapping the instructions opens a screen that is given the full text, 477 characters for
		// this product.
		assertEquals(477, lastStarted().getStringExtra("INSTRUCTIONS").length());
		click(lookup, R.id.productLookupConfirmAndContinueButton);
		Intent enter = lastStarted();
		assertEquals(EnterAProductActivity.class.getName(), enter.getComponent().getClassName());
		// Confirm passes on the catalogue product number, 1003 for this code.
		assertEquals(1003, enter.getIntExtra("ProductNbr", 0));
		click(follow(scan(home(), FISH_OIL)), R.id.productLookupCancelButton);
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());

		// Once the user already owns product 1003, Confirm opens the edit screen for that
		// product's id instead of the add screen.
		ProductProgress mine = myProduct("Fish Oil 1000 mg", 1003);
		click(follow(scan(home(), FISH_OIL)), R.id.productLookupConfirmAndContinueButton);
		Intent edit = lastStarted();
		assertEquals(EditAProductActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(mine.getUuid(), edit.getStringExtra("ID"));

		ProductLookupActivity several = (ProductLookupActivity) follow(scan(home(), VITAMIN_C));
		// Picking the second of the two matches shows that product and later sends its number,
		// 1002.
		shadowOf(several.resultList).performItemClick(1);
		idle();
		assertEquals("Vitamin C 500 mg Chewable", text(several, R.id.productLookupDisplayName));
		assertEquals(View.GONE, several.dairyFreeIcon.getVisibility());
		click(several, R.id.productLookupConfirmAndContinueButton);
		assertEquals(1002, lastStarted().getIntExtra("ProductNbr", 0));

		// Started directly with an unknown code, the lookup shows an empty name instead of
		// failing.
		ProductLookupActivity none = start(ProductLookupActivity.class, new Intent(app, ProductLookupActivity.class).putExtra("Upc", "999"));
		assertEquals("", text(none, R.id.productLookupDisplayName));
	}

	@Test
	public void enterLookedUpProduct() {
		// Both add screens for the same product are opened before either saves, so the second save
		// below meets an existing product.
		EnterAProductActivity enter = (EnterAProductActivity) follow(click(follow(scan(home(), FISH_OIL)), R.id.productLookupConfirmAndContinueButton));
		EnterAProductActivity second = (EnterAProductActivity) follow(click(follow(scan(home(), FISH_OIL)), R.id.productLookupConfirmAndContinueButton));
		assertEquals("Softgel(s)", text(enter, R.id.enterAProductDosageUnit));
		click(enter, R.id.enterAProductSaveButton);
		// Saving with no reminder set is refused with a toast.
		assertEquals("You must set at least one reminder to complete this form.", ShadowToast.getTextOfLatestToast());
		pickTime(enter, R.id.enterAProductReminderButton1, 8, 0);
		// Tapping a reminder that is set asks to clear it, and confirming turns the slot off.
		click(enter, R.id.enterAProductReminderButton1);
		press(DialogInterface.BUTTON_POSITIVE);
		assertFalse(enter.reminder1Enabled);
		pickTime(enter, R.id.enterAProductReminderButton2, 20, 15);
		// Dosage position 2 saves a quantity of 3, so each position is the quantity minus one.
		enter.dosageSpinner.setSelection(2);
		idle();
		click(enter, R.id.enterAProductSaveButton);

		ProductProgress saved = new ReminderDatabase(app).getProductByNbr(1003);
		// A new product starts with its whole bottle, 120.
		assertEquals(120, saved.getRemainingCount());
		assertEquals(3, saved.getDosageQuantity());
		// Only the 20:15 reminder is saved, because the 8:00 one was cleared.
		assertEquals("20:15:00", ((Reminder) new ReminderDatabase(app).getRemindersForProduct(saved.getUuid()).get(0)).getDosageTime());
		// Saving starts ReminderService and returns to the home screen.
		assertTrue(serviceStarted("ReminderService"));
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());

		pickTime(second, R.id.enterAProductReminderButton1, 8, 0);
		click(second, R.id.enterAProductSaveButton);
		// The second screen's save is refused, leaving a single product.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Scanned product already exists."));
		assertEquals(1, new ReminderDatabase(app).countProducts());

		// With an unknown code, the add screen shows an error toast and closes.
		EnterAProductActivity unknown = start(EnterAProductActivity.class, new Intent(app, EnterAProductActivity.class).putExtra("Upc", "999"));
		assertEquals("Lookup Error, Please try again.", ShadowToast.getTextOfLatestToast());
		assertTrue(unknown.isFinishing());
	}

	@Test
	public void enterProductByHand() {
		// Opens More, then Manually Add a Product.
		EnterAProductManuallyActivity manual = (EnterAProductManuallyActivity) follow(click(follow(click(home(), R.id.MoreButton)), R.id.MoreManuallyAddAProductButton));
		pickTime(manual, R.id.enterAProductManuallyReminderButton1, 20, 0);
		// Form position 13 is Softgels, which the unit label shows in the singular.
		manual.productFormSpinner.setSelection(13);
		idle();
		assertEquals("Softgel(s)", text(manual, R.id.enterAProductManuallyDosageUnit));
		// Save checks the name first: an empty name gets the error background and nothing is
		// saved.
		click(manual, R.id.enterAProductManuallySaveButton);
		assertEquals(R.drawable.textlines_err, shadowOf(manual.displayNameField.getBackground()).getCreatedFromResId());
		type(manual, R.id.enterAProductManuallyDisplayName, "Magnesium");
		// Once a name is given, its background returns to normal and the empty bottle count is
		// flagged next.
		click(manual, R.id.enterAProductManuallySaveButton);
		assertEquals(R.drawable.textlines, shadowOf(manual.displayNameField.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.textlines_err, shadowOf(manual.bottleCountField.getBackground()).getCreatedFromResId());
		type(manual, R.id.enterAProductManuallyBottleCount, "60");
		click(manual, R.id.enterAProductManuallySaveButton);

		ProductProgress saved = (ProductProgress) new ReminderDatabase(app).getAllProducts().get(0);
		assertEquals("Magnesium", saved.getProductName());
		assertEquals("Softgels", saved.getDosageUnit());
		// The bottle count also becomes the remaining count.
		assertEquals(60, saved.getRemainingCount());
		// A product entered by hand is not a lookup product.
		assertFalse(saved.isLookupProduct());
		assertEquals(1, new ReminderDatabase(app).getRemindersForProduct(saved.getUuid()).size());
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());
	}

	@Test
	public void myProducts() {
		// The reminders are saved out of order, 20:00 before 8:00.
		ProductProgress zinc = myProduct("Zinc", 0, "20:0:00", "8:0:00");
		ProductProgress fishOil = myProduct("Fish Oil 1000 mg", 1003);
		MyProductsActivity list = (MyProductsActivity) follow(click(home(), R.id.MyProductsButton));
		assertEquals("2", text(list, R.id.myProductsRecordCount));
		// The list shows Fish Oil first and Zinc second.
		View row = row(list, R.id.myProductsProductListView, 1);
		// Times are shown in 12-hour form, each padded with spaces and sorted from morning on.
		assertEquals(" 08:00 AM  08:00 PM ", ((TextView) row.findViewById(R.id.myProductListReminderTimes)).getText().toString());
		assertEquals("Dosage: 1 Caplet(s)", ((TextView) row.findViewById(R.id.myProductListProductDosageUnit)).getText().toString());
		// Product number 0 opens the manual edit screen, while a catalogue number opens the
		// looked-up edit screen.
		row.performClick();
		Intent edit = lastStarted();
		assertEquals(EditAProductManuallyActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(zinc.getUuid(), edit.getStringExtra("ID"));
		row(list, R.id.myProductsProductListView, 0).performClick();
		assertEquals(EditAProductActivity.class.getName(), lastStarted().getComponent().getClassName());

		// The row view stays usable after the list changes, so the same delete button is pressed
		// twice.
		row.findViewById(R.id.myProductListDeleteButton).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("2", text(list, R.id.myProductsRecordCount));
		row.findViewById(R.id.myProductListDeleteButton).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("1", text(list, R.id.myProductsRecordCount));
		// Deleting removes the product and its reminders and leaves the other product in place.
		assertNull(stored(zinc.getUuid()));
		assertEquals(0, new ReminderDatabase(app).getRemindersForProduct(zinc.getUuid()).size());
		assertEquals("Fish Oil 1000 mg", stored(fishOil.getUuid()).getProductName());
	}

	@Test
	public void editLookedUpProduct() {
		ProductProgress mine = myProduct("Fish Oil 1000 mg", 1003, "8:0:00");
		MyProductsActivity list = (MyProductsActivity) follow(click(home(), R.id.MyProductsButton));
		row(list, R.id.myProductsProductListView, 0).performClick();
		EditAProductActivity edit = (EditAProductActivity) follow();
		// The remaining-count field starts at the stored value of 10.
		assertEquals("10", text(edit, R.id.editAProductRemainingCount));
		// Clearing the only reminder makes the next save refuse.
		click(edit, R.id.editAProductReminderButton1);
		press(DialogInterface.BUTTON_POSITIVE);
		click(edit, R.id.editAProductSaveButton);
		assertEquals("You must set at least one reminder to complete this form.", ShadowToast.getTextOfLatestToast());
		pickTime(edit, R.id.editAProductReminderButton2, 21, 0);
		// An empty remaining count is saved as the bottle count, 100.
		type(edit, R.id.editAProductRemainingCount, "");
		edit.dosageSpinner.setSelection(1);
		idle();
		click(edit, R.id.editAProductSaveButton);

		ProductProgress saved = stored(mine.getUuid());
		assertEquals(100, saved.getRemainingCount());
		assertEquals(2, saved.getDosageQuantity());
		// The new time is stored unpadded, as 21:0:00.
		assertEquals("21:0:00", ((Reminder) new ReminderDatabase(app).getRemindersForProduct(mine.getUuid()).get(0)).getDosageTime());
		assertTrue(serviceStarted("ReminderService"));
		// Saving from this edit screen returns to My Products, not the home screen.
		assertEquals(MyProductsActivity.class.getName(), lastStarted().getComponent().getClassName());
	}

	@Test
	public void editManualProduct() {
		ProductProgress mine = myProduct("Zinc", 0, "8:0:00", "20:0:00");
		MyProductsActivity list = (MyProductsActivity) follow(click(home(), R.id.MyProductsButton));
		row(list, R.id.myProductsProductListView, 0).performClick();
		EditAProductManuallyActivity edit = (EditAProductManuallyActivity) follow();
		assertEquals("Zinc", text(edit, R.id.editAProductManuallyDisplayName));
		// The form spinner is preset from the stored unit.
		assertEquals("Caplets", edit.productFormSpinner.getSelectedItem());
		// A name made only of a space counts as empty.
		type(edit, R.id.editAProductManuallyDisplayName, " ");
		click(edit, R.id.editAProductManuallySaveButton);
		assertEquals(R.drawable.textlines_err, shadowOf(edit.displayNameField.getBackground()).getCreatedFromResId());
		type(edit, R.id.editAProductManuallyDisplayName, "Zinc 50 mg");
		// Slot 2 (20:00) is cleared and slot 3 is set to 13:30.
		click(edit, R.id.editAProductManuallyReminderButton2);
		press(DialogInterface.BUTTON_POSITIVE);
		pickTime(edit, R.id.editAProductManuallyReminderButton3, 13, 30);
		edit.productFormSpinner.setSelection(2);
		idle();
		// Form position 2 is Capsules, which the unit label shows in the singular.
		assertEquals("Capsule(s)", text(edit, R.id.editAProductManuallyDosageUnit));
		type(edit, R.id.editAProductManuallyRemainingCount, "40");
		click(edit, R.id.editAProductManuallySaveButton);

		ProductProgress saved = stored(mine.getUuid());
		assertEquals("Zinc 50 mg", saved.getProductName());
		assertEquals("Capsules", saved.getDosageUnit());
		// The UPC set when the product was seeded survives the edit.
		assertEquals("000000", saved.getUpc());
		assertEquals(40, saved.getRemainingCount());
		// The reminders come back as 8:00 and 13:30, with 20:00 gone.
		assertEquals(Arrays.asList("8:0:00", "13:30:00"), times(mine.getUuid()));
		assertEquals(MyProductsActivity.class.getName(), lastStarted().getComponent().getClassName());
	}

	boolean serviceStarted(String name) {
		for (Intent service : shadowOf(app).getAllStartedServices()) {
			// Matches the part of the class name after a dot, so the simple name is enough and the
			// package does not matter.
			if (service.getComponent().getClassName().endsWith("." + name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Times of one product's stored reminders, in the order getRemindersForProduct returns them.
	 */
	java.util.List<String> times(String uuid) {
		java.util.List<String> times = new java.util.ArrayList<String>();
		for (Object reminder : new ReminderDatabase(app).getRemindersForProduct(uuid)) {
			times.add(((Reminder) reminder).getDosageTime());
		}
		return times;
	}

	@Test
	public void productSearch() {
		ProductSearchActivity search = (ProductSearchActivity) follow(click(follow(click(home(), R.id.MoreButton)), R.id.MoreProductSearchButton));
		// With no query, the search lists the whole catalogue, 8 products here.
		assertEquals("8", text(search, R.id.productSearchRecordCount));
		// Searching by name ignores case, so lower-case input matches both Vitamin C products.
		type(search, R.id.productSearchSearchBox, "vitamin c");
		click(search, R.id.productSearchBeginSearchButton);
		assertEquals("2", text(search, R.id.productSearchRecordCount));
		// Spinner position 1 searches by product number.
		search.searchBySpinner.setSelection(1);
		idle();
		type(search, R.id.productSearchSearchBox, "1003");
		click(search, R.id.productSearchBeginSearchButton);
		assertEquals("1", text(search, R.id.productSearchRecordCount));
		// Picking a result opens its lookup screen.
		shadowOf(search.resultsList).performItemClick(0);
		ProductSearchProductLookupActivity found = (ProductSearchProductLookupActivity) follow();
		assertEquals("Fish Oil 1000 mg", text(found, R.id.productLookupDisplayName));
		// The search screen stays usable behind the lookup, and an empty query lists all 8
		// products again.
		type(search, R.id.productSearchSearchBox, "");
		click(search, R.id.productSearchBeginSearchButton);
		assertEquals("8", text(search, R.id.productSearchRecordCount));

		// Add to My Products opens the add screen.
		click(found, R.id.productLookupAddToMyProductsButton);
		assertEquals(EnterAProductActivity.class.getName(), lastStarted().getComponent().getClassName());
		// Adding to the shopping list shows a toast and returns to the search screen, and the
		// product is listed under number 1003.
		click(found, R.id.productLookupAddToShoppingListButton);
		assertEquals("Product Successfully added to Shopping List.", ShadowToast.getTextOfLatestToast());
		assertEquals(ProductSearchActivity.class.getName(), lastStarted().getComponent().getClassName());
		ProductProgress listed = (ProductProgress) new ReminderDatabase(app).getShoppingList().get(0);
		assertEquals(1003, listed.getProductNumber());
		// A second add of the same product is refused with a different toast.
		click(found, R.id.productLookupAddToShoppingListButton);
		assertEquals("Product present in Shopping List.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shoppingList() {
		// Both products sit at 10 of 100 and are put straight on the shopping list.
		ProductProgress zinc = myProduct("Zinc", 0), iron = myProduct("Iron", 0);
		new ReminderDatabase(app).addToShoppingList(zinc.getUuid());
		new ReminderDatabase(app).addToShoppingList(iron.getUuid());
		ShoppingListActivity shop = (ShoppingListActivity) follow(click(home(), R.id.ShoppingListButton));
		assertEquals("2", text(shop, R.id.shoppingListProductsRecordCount));
		View row = row(shop, R.id.shoppingListProductListView, 0);
		// Row 0 is Iron, the product replenished below.
		assertEquals("10 of 100 Caplet(s) remaining.", ((TextView) row.findViewById(R.id.shoppingListItemRemainingQtytext)).getText().toString());
		// Replenishing refills the product to its bottle count and takes it off the list.
		row.findViewById(R.id.shoppingListItemReplenishButton).performClick();
		assertEquals("1", text(shop, R.id.shoppingListProductsRecordCount));
		assertEquals(100, stored(iron.getUuid()).getRemainingCount());
		assertFalse(stored(iron.getUuid()).getInShoppingList());

		// With Iron gone, row 0 is now Zinc.
		row = row(shop, R.id.shoppingListProductListView, 0);
		row.findViewById(R.id.shoppingListItemDeleteButton).performClick();
		press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("1", text(shop, R.id.shoppingListProductsRecordCount));
		row.findViewById(R.id.shoppingListItemDeleteButton).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("0", text(shop, R.id.shoppingListProductsRecordCount));
		// Deleting from the list keeps the product and its stored count of 10.
		assertEquals(10, stored(zinc.getUuid()).getRemainingCount());
	}

	@Test
	public void settings() {
		Activity more = follow(click(home(), R.id.MoreButton));
		SettingsActivity settings = (SettingsActivity) follow(click(more, R.id.MoreApplicationSettingsButton));
		// The defaults are a snooze of 10 and a running-low value of 25.
		assertEquals("10", settings.snoozeSpinner.getSelectedItem());
		assertEquals("25", settings.runningLowSpinner.getSelectedItem());
		// Position 3 holds a snooze of 20 and position 4 a running-low value of 30, as the saved
		// values below show.
		settings.snoozeSpinner.setSelection(3);
		settings.runningLowSpinner.setSelection(4);
		idle();
		// Cancel keeps the old values and returns to the home screen.
		click(settings, R.id.settingsCancelButton);
		assertEquals(10, prefs.getSnoozeTime());
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());

		settings = (SettingsActivity) follow(click(more, R.id.MoreApplicationSettingsButton));
		settings.snoozeSpinner.setSelection(3);
		settings.runningLowSpinner.setSelection(4);
		idle();
		click(settings, R.id.settingsSaveButton);
		assertEquals(20, prefs.getSnoozeTime());
		assertEquals(30, prefs.getRunningLowValue());
		assertEquals(ReminderActivity.class.getName(), lastStarted().getComponent().getClassName());
		// Save also finishes the settings screen.
		assertTrue(settings.isFinishing());
	}

	@Test
	public void more() {
		Activity more = follow(click(home(), R.id.MoreButton));
		// Each More button starts its matching screen.
		int[] buttons = { R.id.MoreProductSearchButton, R.id.MoreApplicationSettingsButton, R.id.MoreHowToUseThisApplicationButton,
				R.id.MoreManuallyAddAProductButton, R.id.MorePrivacyPolicyButton, R.id.MoreTermsOfUseButton, R.id.MoreAboutButton };
		Class<?>[] screens = { ProductSearchActivity.class, SettingsActivity.class, TutorialActivity.class,
				EnterAProductManuallyActivity.class, PrivacyPolicyActivity.class, TermsOfUseActivity.class, AboutActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(more, buttons[i]);
			assertEquals(screens[i].getName(), lastStarted().getComponent().getClassName());
		}
		// The website button opens the site address with ACTION_VIEW.
		click(more, R.id.MoreVisitOurWebsiteButton);
		Intent web = lastStarted();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals(app.getString(R.string.sundown_website_address), web.getDataString());
	}

	@Test
	public void pages() {
		Activity more = follow(click(home(), R.id.MoreButton));
		Activity privacy = follow(click(more, R.id.MorePrivacyPolicyButton));
		// The privacy and terms pages show their text in a WebView whose links leave the app.
		leavesForLinks(row(privacy, R.id.privacyPolicyBodyListView, 0).findViewById(R.id.privacyPolicyBodyListText), "privacy@example.com");
		Activity terms = follow(click(more, R.id.MoreTermsOfUseButton));
		leavesForLinks(row(terms, R.id.termsAcceptanceBodyListView, 0).findViewById(R.id.termsAcceptanceBodyListText), "support@example.com");
		Activity about = follow(click(more, R.id.MoreAboutButton));
		// The bar's More button on the About screen finishes that screen.
		click(about, R.id.MoreButton);
		assertTrue(about.isFinishing());
	}

	void leavesForLinks(View view, String address) {
		android.webkit.WebView page = (android.webkit.WebView) view;
		// The page text is loaded with a base URL and contains a mailto link for the address.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("mailto:" + address));
		android.webkit.WebViewClient client = shadowOf(page).getWebViewClient();
		// The client takes over mail links: it returns true and starts a send intent with the
		// address as the recipient.
		assertTrue(client.shouldOverrideUrlLoading(page, "mailto:" + address));
		Intent mail = lastStarted();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(address, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		// Other links are handed out in an intent whose data is the link itself.
		client.shouldOverrideUrlLoading(page, "http://www.example.com/");
		assertEquals("http://www.example.com/", lastStarted().getDataString());
	}
}
