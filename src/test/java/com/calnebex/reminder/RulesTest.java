/*
 * Robolectric tests of the data and timing rules behind the screens, with the default time zone
 * moved near noon by ScreensTest.atNoon. They cover the supply-bar keys by percent, singular unit
 * names, reminder order, and which reminders are upcoming or taken today. They also cover the
 * running-low count against the preference, the low-supply dialog that moves checked rows to the
 * shopping list, and dose consumption that stops at zero.
 */
package com.calnebex.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnebex.reminder.activities.ScreensTest;
import com.calnebex.reminder.activities.MyProductLowDialogActivity;
import com.calnebex.reminder.database.PrepopulatedDatabase;
import com.calnebex.reminder.database.ReminderDatabase;
import com.calnebex.reminder.database.ReminderPreferences;
import com.calnebex.reminder.model.Product;
import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.ReminderScheduler;
import com.calnebex.reminder.services.ReminderService;
import com.calnebex.reminder.util.Helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rules the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * products and reminders are two instances of the same class over the same application
	 * context.
	 */
	final ReminderDatabase products = new ReminderDatabase(app);
	final ReminderDatabase reminders = new ReminderDatabase(app);

	@Rule
	public final TestRule noon = ScreensTest.atNoon();

	@Before
	public void setUp() {
		// Opens and closes the catalogue database before each test, so it is created ahead of the
		// inserts and queries.
		new PrepopulatedDatabase(app).getReadableDatabase().close();
	}

	/**
	 * Inserts a catalogue product with a fixed UPC, a dose of 2 tablets, and the given remaining
	 * and bottle counts, then returns it so callers can use its uuid.
	 */
	ProductProgress product(String name, int remaining, int bottle, boolean onShoppingList) {
		ProductProgress p = new ProductProgress();
		p.setProductName(name);
		p.setUpc("000000");
		p.setDosageUnit("Tablets");
		p.setDosageQuantity(2);
		p.setInstructions("");
		p.setBottleCount(bottle);
		p.setRemainingCount(remaining);
		p.setInShoppingList(onShoppingList);
		p.setCatalogueProduct(true);
		products.insertProduct(p);
		return p;
	}

	@Test
	public void supplyKeysByPercentRange() {
		// The percents sit at both edges of each band: 0-10 map to 0, 11-35 to 25, 36-65 to 50,
		// 66-85 to 75 and 86-100 to 100.
		int[] percents = { 0, 10, 11, 35, 36, 65, 66, 85, 86, 100 };
		String[] levels = { "0", "0", "25", "25", "50", "50", "75", "75", "100", "100" };
		for (int i = 0; i < percents.length; i++) {
			assertEquals("editbar_supply" + levels[i], Helpers.buildSupplyKey(percents[i]));
		}
		ProductProgress p = new ProductProgress();
		p.setRemainingCount(7);
		p.setBottleCount(30);
		// 7 of 30 is 23.3 percent, which reads as 23.
		assertEquals(23, p.getProgressPercent());
	}

	@Test
	public void singularUnits() {
		// Plural form names map to the singular labels the screens show. Some map to a different
		// word, such as Gummies to Chew(s) and Pills to Caplet(s).
		String[][] units = { { "Softgels", "Softgel(s)" }, { "Gummies", "Chew(s)" }, { "Powder Tablespoons", "Tablespoon(s)" },
				{ "Enteric Coated Tablets", "Tablet(s)" }, { "Liquid Dropperful", "Dropperful(s)" }, { "Pills", "Caplet(s)" } };
		for (String[] unit : units) {
			assertEquals(unit[1], Product.toSingularUnit(unit[0]));
		}
	}

	@Test
	public void remindersByTimeOfDayAndTakenToday() {
		ProductProgress p = product("Zinc", 50, 100, false);
		// The reminders are saved out of order and with unpadded minutes, such as 13:5:00.
		reminders.saveReminders(Arrays.asList(new Reminder(p.getUuid(), "20:0:00"), new Reminder(p.getUuid(), "8:30:00"),
				new Reminder(p.getUuid(), "13:5:00"), new Reminder(p.getUuid(), "21:0:00")));
		// getReminders orders by time of day, not by text; compared as strings, 13:5:00 would sort
		// before 8:30:00.
		assertEquals(Arrays.asList("8:30:00", "13:5:00", "20:0:00", "21:0:00"), times(reminders.getReminders()));
		// Near noon, 8:30 is already past, so the upcoming list starts at 13:05.
		assertEquals(Arrays.asList("13:5:00", "20:0:00", "21:0:00"), times(reminders.getUpcomingReminders()));

		// Reminders are found by a key made of the product uuid, a bar and the dosage time; the
		// key from toKey finds the same reminder.
		Reminder next = reminders.findReminder(p.getUuid() + "|13:5:00");
		assertFalse(next.isTakenToday());
		// With the false flag the remaining count stays as it was, as the check on 50 below shows.
		new ReminderScheduler(app).markTaken(next.getReminderId(), p.getUuid(), false);
		assertTrue(reminders.findReminder(next.toKey()).isTakenToday());
		assertEquals(Arrays.asList("20:0:00", "21:0:00"), times(reminders.getUpcomingReminders()));
		// getNextReminders gives only the reminders at the earliest untaken time, here 20:00 and
		// not 21:00.
		assertEquals(Arrays.asList("20:0:00"), times(new ReminderScheduler(app).getNextReminders()));
		assertEquals(50, products.getProductById(p.getUuid()).getRemainingCount());

		// A reminder never taken has no date; once all are taken today, tomorrow's first is next.
		assertFalse(new Reminder(p.getUuid(), "9:0:00").isTakenToday());
		for (Object reminder : reminders.getReminders()) {
			new ReminderScheduler(app).markTaken(((Reminder) reminder).getReminderId(), p.getUuid(), false);
		}
		assertEquals(Arrays.asList("8:30:00"), times(new ReminderScheduler(app).getNextReminders()));
	}

	static List<String> times(List<?> list) {
		List<String> times = new ArrayList<String>();
		for (Object reminder : list) {
			times.add(((Reminder) reminder).getDosageTime());
		}
		return times;
	}

	@Test
	public void lowStockFollowsRunningLowPercentAndSkipsShoppingList() {
		// With the default running-low value, Iron at 25 percent counts and Calcium at 30 does
		// not. Zinc at 5 percent is skipped because it is on the shopping list.
		product("Iron", 25, 100, false);
		product("Calcium", 30, 100, false);
		product("Zinc", 5, 100, true);
		assertEquals(1, products.countLowStock());
		assertEquals(1, products.getLowStockProducts().size());
		new ReminderPreferences(app).setRunningLowValue(30);
		// At 30, Calcium's 30 percent now counts, so the threshold is inclusive, and the low list
		// starts with Calcium.
		assertEquals(2, products.countLowStock());
		assertEquals("Calcium", ((Product) products.getLowStockProducts().get(0)).getProductName());
		new ReminderPreferences(app).setRunningLowValue(5);
		// At 5, not even Zinc counts, because it stays on the shopping list.
		assertEquals(0, products.countLowStock());
		assertEquals(0, products.getLowStockProducts().size());
	}

	@Test
	public void lowSupplyDialogPutsCheckedProductsOnShoppingList() throws Exception {
		product("Iron", 10, 100, false);
		ProductProgress calcium = product("Calcium", 20, 100, false);
		calcium.setDosageUnit("Wafers");
		products.updateProduct(calcium);
		// The running-low notification ReminderService posts opens the dialog.
		Robolectric.buildService(ReminderService.class, new Intent(app, ReminderService.class)).create().startCommand(0, 0);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Sending the notification's content intent starts the dialog activity, the way a tap
		// would.
		shadowOf(manager).getAllNotifications().get(0).contentIntent.send();
		Intent alert = shadowOf(app).getNextStartedActivity();
		MyProductLowDialogActivity low = Robolectric.buildActivity(MyProductLowDialogActivity.class, alert).setup().get();
		// Idling lets the dialog that the activity posts be shown before it is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Both products are at or below the default 25 percent (10 and 20 of 100), hence 2.
		assertEquals("2 Vitamin(s) are running low.", ((TextView) dialog.findViewById(R.id.lowAlertDialogMainMsgText)).getText().toString());
		ListView rows = dialog.findViewById(R.id.runningLowProdListView);
		// Rows start unchecked, and a row rebound for another item shows that item's check and icon.
		CheckBox calciumBox = rows.getChildAt(0).findViewById(R.id.addToListLowAlertChkBox);
		assertFalse(calciumBox.isChecked());
		((CheckBox) rows.getChildAt(1).findViewById(R.id.addToListLowAlertChkBox)).setChecked(true);
		View recycled = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
		assertTrue(((CheckBox) recycled.findViewById(R.id.addToListLowAlertChkBox)).isChecked());
		// The recycled row shows row 1's icon, the bottle one.
		assertEquals(R.drawable.form_bottle_icon, shadowOf(((ImageView) recycled.findViewById(R.id.productformLowAlertImage)).getDrawable()).getCreatedFromResId());
		// Rebinding row 0 into the same view before Add must not move the check to Calcium; only
		// Iron ends up on the list.
		rows.getAdapter().getView(0, recycled, rows);
		dialog.findViewById(R.id.lowAlertDialogAddToCartButton).performClick();
		assertTrue(low.isFinishing());
		// Adding to the list keeps both products and changes only their shopping flag, so Iron
		// leaves the low count.
		assertEquals(2, products.countProducts());
		assertEquals("Iron", ((Product) products.getShoppingList().get(0)).getProductName());
		assertEquals(1, products.countLowStock());
	}

	@Test
	public void consumeDoseClampsAtZero() {
		ProductProgress p = product("Zinc", 10, 100, false);
		// A negative count falls back to the product's dose of 2, taking 10 down to 8.
		products.consumeDose(p.getUuid(), -1);
		assertEquals(8, products.getProductById(p.getUuid()).getRemainingCount());
		products.consumeDose(p.getUuid(), 5);
		assertEquals(3, products.getProductById(p.getUuid()).getRemainingCount());
		products.consumeDose(p.getUuid(), 5);
		// 3 minus 5 is clamped to 0, and consuming again keeps it at 0.
		assertEquals(0, products.getProductById(p.getUuid()).getRemainingCount());
		products.consumeDose(p.getUuid(), 5);
		assertEquals(0, products.getProductById(p.getUuid()).getRemainingCount());
	}
}
