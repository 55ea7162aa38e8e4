/*
 * Stores the user's own products and their dose reminders in the same SQLite file that
 * PrepopulatedDatabase fills, reading MyProduct and Reminder rows into ProductProgress and
 * Reminder models. Product rows are keyed by a MyProductId string, and Reminder rows point back to
 * a product through that same id. deleteProduct leaves reminders in place, and deleteByProductId
 * removes them separately. Stock is tracked in RemainingCount: consumeDose lowers it, and the
 * low-stock queries compare it with BottleCount scaled by the running-low percentage from
 * ReminderPreferences, skipping products already on the shopping list. Reminder lists are sorted
 * by the Reminder type's own ordering before they are returned.
 */
package com.calnebex.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.calnebex.reminder.model.ProductProgress;
import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.ReminderScheduler;
import com.calnebex.reminder.util.Helpers;
import com.calnebex.reminder.util.ProductNameComparator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Helper over the user's own products in the MyProduct table and their reminders in the Reminder
 * table; every method opens the database, runs one operation and closes it again, so no connection
 * is held between calls.
 */
public final class ReminderDatabase extends SQLiteOpenHelper
{
    /**
     * Used only to build ReminderPreferences for the low-stock threshold.
     */
    Context context;

    // Constructor
    public ReminderDatabase(Context context)
    {
        // Same file name and version as PrepopulatedDatabase, so both helpers read and write one
        // database whose tables come from the copied asset.
        super(context, "VitaminReminderDB", null, 1);
        
        this.context = context;
    }

    @Override
    public final void onCreate(SQLiteDatabase db)
    {
        // Tables already exist in the prepopulated database
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    
    }
    
    /**
     * Counts by stepping through every row of an unfiltered query, so an empty table gives 0.
     */
    public final int countProducts(){
    	int count = 0;
    	
    	SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("MyProduct", null, null, null, null, null, null);
		
		while (cursor.moveToNext()) {
			count++;
		}

		cursor.close();
		db.close();
		return count;
    }
    
    public final ArrayList getAllProducts(){
    	ArrayList products = new ArrayList();

		SQLiteDatabase db = this.getWritableDatabase();

		// Sorted by DisplayName in SQL, whereas getLowStockProducts sorts in Java with
		// ProductNameComparator.
		Cursor cursor = db.query("MyProduct", null, null, null, null, null, "DisplayName");

		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		return products;
    	
    }

    public final ProductProgress getProductByNbr(int productNbr) {
		
        // Stays null when no row has this number, unlike the catalogue lookup in
        // PrepopulatedDatabase, which returns an empty object.
        ProductProgress product = null;

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.query("MyProduct", null, "ProductNbr=?",
        		new String[] { Integer.toString(productNbr) }, null, null, null);
        
        // Only the first matching row is read if several share the number.
        if (cursor.moveToFirst()) {
            product = readProduct(cursor);
        }

        cursor.close();
        db.close();
        
        return product;

	}
    
    public final ProductProgress getProductById(String uuid) {
		
        ProductProgress product = null;

        SQLiteDatabase db = this.getWritableDatabase();

        // The result is null when the id is unknown.
        Cursor cursor = db.query("MyProduct", null, "MyProductId=?",
        		new String[] { uuid }, null, null, null);
        
        if (cursor.moveToFirst()) {
            product = readProduct(cursor);
        }

        cursor.close();
        db.close();
        
        
        return product;

	}
    
    public final int countLowStock() 
	{		
		SQLiteDatabase db = this.getWritableDatabase();
		ReminderPreferences prefs = new ReminderPreferences(context);
		// The running-low percentage becomes a fraction: 25 gives 0.25, 5 gives 0.05.
		double runningLowFraction = prefs.getRunningLowValue() / 100.0;
		// Locale.US keeps a dot as the decimal mark so the SQL parses. With a setting of 25 the
		// clause reads RemainingCount <= (BottleCount * 0.250000), so a 100-count bottle is
		// counted at 25 remaining but not at 26.
		Cursor cursor = db.query("MyProduct", null, String.format(Locale.US,
				"%s <= (%s * %f) ",
				"RemainingCount", "BottleCount", runningLowFraction),
				null, null, null, null);
		int count = 0;
		while (cursor.moveToNext()) {
			// Rows flagged IsInShoppingList are already being
			// handled and are not counted as low stock.
			if (!readProduct(cursor).getInShoppingList())
			{
				count++;
			}
		}

		cursor.close();
		db.close();
		
        return count;
	}
    
    /**
     * Returns the matching products minus those on the shopping list, sorted with
     * ProductNameComparator after the connection is closed; the list is empty when nothing is low.
     */
    public final List getLowStockProducts()
	{
		List products = new ArrayList();
		
		SQLiteDatabase db = this.getWritableDatabase();
		// The same running-low threshold as countLowStock, so the list and its count agree.
		double runningLowFraction = new ReminderPreferences(context).getRunningLowValue() / 100.0;
		Cursor cursor = db.query("MyProduct", null, String.format(Locale.US,
				"%s <= (%s * %f) ",
				"RemainingCount", "BottleCount", runningLowFraction),
				null, null, null, null);
		
		while (cursor.moveToNext()) {
			ProductProgress product = readProduct(cursor);
			if (!product.getInShoppingList()){
				products.add(product);
			}
		}

		cursor.close();
		db.close();
		
		Collections.sort(products, new ProductNameComparator());
		
		return products;
	}

    public final List getShoppingList()
	{
		List products = new ArrayList();
		
		SQLiteDatabase db = this.getWritableDatabase();
		// The flag is matched against 1, the value addToShoppingList writes; rows come back in no
		// set order.
		Cursor cursor = db.query("MyProduct", null, String.format(
				"%s = 1",
				"IsInShoppingList"),
				null, null, null, null);
		
		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		
		return products;
	}
    
    /**
     * IsSundownProduct is read as the catalogue-product flag. insertProduct and updateProduct write
     * the columns back through the same mapping, so change all three together.
     */
    private static ProductProgress readProduct(Cursor cursor) {
		// Each column is fetched by name, so every query feeding this method passes a null
		// projection to select all columns.
		ProductProgress product = new ProductProgress();
		product.setUuid(cursor.getString(cursor.getColumnIndex("MyProductId")));
		product.setProductName(cursor.getString(cursor.getColumnIndex("DisplayName")));
		product.setDosageUnit(cursor.getString(cursor.getColumnIndex("ProductForm")));
		product.setUpc(cursor.getString(cursor.getColumnIndex("Upc")));
		product.setDosageQuantity(cursor.getInt(cursor.getColumnIndex("DosageQuantity")));
		product.setDosageTimesPerDay(cursor.getInt(cursor.getColumnIndex("DosageTimesPerDay")));
		product.setInstructions(cursor.getString(cursor.getColumnIndex("Instructions")));
		product.setBottleCount(cursor.getInt(cursor.getColumnIndex("BottleCount")));
		product.setGlutenWheatFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsGlutenWheatFree"))));
		product.setDairyLactoseFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsDairyLactoseFree"))));
		product.setArtificialSweetenerColorFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsArtificialSweetenerColorFree"))));
		product.setVegetarian(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsVegetarian"))));
		product.setProductNumber(cursor.getInt(cursor.getColumnIndex("ProductNbr")));
		product.setRemainingCount(cursor.getInt(cursor.getColumnIndex("RemainingCount")));
		product.setCatalogueProduct(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsSundownProduct"))));
		product.setDosageUnit(cursor.getString(cursor.getColumnIndex("ProductForm")));
		product.setInShoppingList(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsInShoppingList"))));
		return product;
	}
    
    /**
     * Binds 17 positional values in the order of the column list; numbers and flags go in as
     * doubles, with flags passed through Helpers.toFlag. bindString rejects null, so the uuid,
     * name, UPC, dosage unit label, instructions and dosage unit must all be set.
     */
    public final void insertProduct(ProductProgress product)
    {
    	
    	SQLiteDatabase db = this.getWritableDatabase();
        SQLiteStatement s = db.compileStatement(
        		"INSERT into MyProduct (MyProductId, ProductNbr, DisplayName, Upc"
        		+ ", DosageQuantity, DosageTimesPerDay, DosageUnit, Instructions"
        		+ ", BottleCount, IsGlutenWheatFree, IsDairyLactoseFree, IsArtificialSweetenerColorFree"
        		+ ", IsVegetarian, ProductForm, IsInShoppingList, IsSundownProduct, RemainingCount)"
        		+ " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        
        // MyProductId comes from the caller's uuid; nothing here generates one.
        s.bindString(1, product.getUuid());
        s.bindDouble(2, (double)product.getProductNumber());
        s.bindString(3, product.getProductName());
        s.bindString(4, product.getUpc());
        s.bindDouble(5, (double)product.getDosageQuantity());
        s.bindDouble(6, (double)product.getDosageTimesPerDay());
        // The DosageUnit column is written from getDosageUnitLabel, while ProductForm (index 14) is
        // written from getDosageUnit.
        s.bindString(7, product.getDosageUnitLabel());
        s.bindString(8, product.getInstructions());
        s.bindDouble(9, (double)product.getBottleCount());
        s.bindDouble(10, (double)(Helpers.toFlag(product.getGlutenWheatFree())));
        s.bindDouble(11, (double)(Helpers.toFlag(product.getDairyLactoseFree())));
        s.bindDouble(12, (double)(Helpers.toFlag(product.getArtificialSweetenerColorFree())));
        s.bindDouble(13, (double)(Helpers.toFlag(product.getVegetarian())));
        s.bindString(14, product.getDosageUnit());
        s.bindDouble(15, (double)(Helpers.toFlag(product.getInShoppingList())));
        s.bindDouble(16, (double)(Helpers.toFlag(product.getCatalogueProduct())));
        s.bindDouble(17, (double)(product.getRemainingCount()));
        
        s.executeInsert();
        
        db.close();
    	
    }
    
    

    /**
     * Rewrites every stored field except MyProductId, which selects the row, and returns the
     * number of rows changed, which is 0 when the uuid is unknown. Booleans go in here as Boolean
     * values, while insertProduct binds them through Helpers.toFlag.
     */
    public final int updateProduct(ProductProgress product)
    {
    	SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ProductNbr", product.getProductNumber());
        values.put("DisplayName", product.getProductName());
        values.put("Upc", product.getUpc());
        values.put("DosageQuantity", product.getDosageQuantity());
        values.put("DosageTimesPerDay", product.getDosageTimesPerDay());
        values.put("DosageUnit", product.getDosageUnitLabel());
        values.put("Instructions", product.getInstructions());
        values.put("BottleCount", product.getBottleCount());
        values.put("IsGlutenWheatFree", product.getGlutenWheatFree());
        values.put("IsDairyLactoseFree", product.getDairyLactoseFree());
        values.put("IsArtificialSweetenerColorFree", product.getArtificialSweetenerColorFree());
        values.put("IsVegetarian", product.getVegetarian());
        values.put("IsSundownProduct", product.getCatalogueProduct());
        values.put("IsInShoppingList", product.getInShoppingList());
        values.put("RemainingCount", product.getRemainingCount());
        values.put("IsVegetarian", product.getVegetarian());
        values.put("ProductForm", product.getDosageUnit());

        int ret = db.update("MyProduct", values, "MyProductId=?",
                new String[] { product.getUuid() });
        db.close();
        
        return ret;
    }
    
    /**
     * Removes only the MyProduct row; its Reminder rows stay until deleteByProductId is called
     * with the same id.
     */
    public final void deleteProduct(String productUUID) {
		
    	SQLiteDatabase db = this.getWritableDatabase();
        db.delete("MyProduct", "MyProductId=?",
                new String[] { productUUID });
        db.close();

	}
    
    /**
     * Only the IsInShoppingList flag changes; setting it also leaves the product out of the
     * low-stock queries.
     */
    public final void addToShoppingList(String productId) {
		
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Stored as 1, the value getShoppingList matches.
        values.put("IsInShoppingList", 1);

        db.update("MyProduct", values, "MyProductId=?",
                new String[] { productId });
        db.close();

	}
    
    /**
     * Clearing the flag puts the product back into the low-stock queries if its count is under the
     * threshold.
     */
    public final void removeFromShoppingList(String productId) {
		
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("IsInShoppingList", 0);

        db.update("MyProduct", values, "MyProductId=?",
                new String[] { productId });
        db.close();

	}
    
    // Subtracts one dose (or the given quantity) from the remaining count
    public final void consumeDose(String productId, int quantity) {
		
        SQLiteDatabase db = this.getWritableDatabase();
        
        // Starts as an empty product, so an unknown id gives a remaining count of 0 and nothing is
        // written.
        ProductProgress product = new ProductProgress();
		Cursor cursor = db.query("MyProduct", null, "MyProductId=?",
        		new String[] { productId }, null, null, null);
		if (cursor.moveToFirst()) {
			product = readProduct(cursor); 
		}
		cursor.close();
		
        ContentValues values = new ContentValues();

        // A product already at 0, or one not found, is left unchanged.
        if (product != null && product.getRemainingCount() > 0)
        {
        	// A quantity of 0 or less means one dose: with 10 remaining, quantity 0 and
        	// DosageQuantity 2, the row becomes 8.
        	int takenCount = quantity;
        	if (takenCount <= 0)
        	{
        		takenCount = product.getDosageQuantity();
        	}
        	
        	int remaining = product.getRemainingCount() - takenCount;
        	// Clamped at zero, so 1 remaining minus 3 taken stores 0 rather than -2.
        	values.put("RemainingCount", (remaining < 0) ? 0 : remaining);
        	db.update("MyProduct", values, "MyProductId=?",
        			new String[] { product.getUuid() });
        }
        db.close();
	}

    /**
     * Dates and times stay as the stored strings; Reminder parses them later, as
     * getUpcomingReminders does through parseDosageTime.
     */
    private static Reminder readReminder(final Cursor cursor) {
        final Reminder reminder = new Reminder();
        reminder.setReminderId(cursor.getString(cursor.getColumnIndex("ReminderId")));
        reminder.setProductId(cursor.getString(cursor.getColumnIndex("MyProductId")));
        reminder.setDosageTime(cursor.getString(cursor.getColumnIndex("DosageTime")));
        reminder.setTakeDismissDate(cursor.getString(cursor.getColumnIndex("TakeDismissDate")));
        reminder.setTaken(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsTakeAction"))));
        return reminder;
    }

    /**
     * Reads every reminder and sorts the list with Reminder's natural ordering, so Reminder must
     * be Comparable.
     */
    public final List getReminders() {
        final ArrayList<Reminder> list = new ArrayList<>();
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final Cursor cursor = writableDatabase.query("Reminder", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(readReminder(cursor));
        }
        cursor.close();
        writableDatabase.close();
        Collections.sort(list);
        return list;
    }

    /**
     * Removes every reminder that belongs to one product.
     */
    public final void deleteByProductId(final String productId) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.delete("Reminder", "MyProductId=?", new String[]{productId});
        writableDatabase.close();
    }

    /**
     * Stamps today's date from ReminderScheduler.getTodayDate in yyyy-MM-dd form together with the
     * flag, so false records a dismissal on that date rather than clearing it; an unknown
     * reminderId changes nothing.
     */
    public final void updateTakeAction(final String reminderId, final boolean taken) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final ContentValues contentValues = new ContentValues();
        contentValues.put("TakeDismissDate", new SimpleDateFormat("yyyy-MM-dd").format(ReminderScheduler.getTodayDate()));
        contentValues.put("IsTakeAction", Boolean.valueOf(taken));
        writableDatabase.update("Reminder", contentValues, "ReminderId=?", new String[]{reminderId});
        writableDatabase.close();
    }

    /**
     * Replaces a product's reminders: the old rows for the first element's product id are deleted,
     * then each element is inserted with IsTakeAction 0. The whole list is assumed to belong to
     * that one product, and an empty list deletes and inserts nothing.
     */
    public final void saveReminders(final List list) {
        if (list.size() > 0) {
            this.deleteByProductId(((Reminder) list.get(0)).getProductId());
        }
        for (final Reminder reminder : (List<Reminder>) list) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("ReminderId", reminder.getReminderId());
            contentValues.put("MyProductId", reminder.getProductId());
            contentValues.put("DosageTime", reminder.getDosageTime());
            String takeDismissDate;
            // A missing date is stored as an empty string; otherwise it is formatted as
            // yyyy-MM-dd, the same form updateTakeAction writes.
            if (reminder.getTakeDismissDate() == null) {
                takeDismissDate = "";
            } else {
                takeDismissDate = new SimpleDateFormat("yyyy-MM-dd").format(reminder.getTakeDismissDate());
            }
            contentValues.put("TakeDismissDate", takeDismissDate);
            contentValues.put("IsTakeAction", 0);
            // Each insert opens and closes its own connection.
            writableDatabase.insert("Reminder", null, contentValues);
            writableDatabase.close();
        }
    }

    /**
     * Keeps reminders whose parsed dosage time is strictly after ReminderScheduler.getCurrentTime
     * and that isTakenToday reports as not taken; a dosage time that fails to parse is logged and
     * left out.
     */
    public final List getUpcomingReminders() {
        final List reminders = this.getReminders();
        final Date currentTime = ReminderScheduler.getCurrentTime();
        final ArrayList<Reminder> list = new ArrayList<>();
        for (int i = 0; i < reminders.size(); ++i) {
            final Reminder reminder = (Reminder) reminders.get(i);
            try {
                if (reminder.parseDosageTime().compareTo(currentTime) > 0 && !reminder.isTakenToday()) {
                    list.add(reminder);
                }
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        Collections.sort(list);
        return list;
    }

    public final List getRemindersForProduct(final String productId) {
        final ArrayList<Reminder> list = new ArrayList<>();
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        // Returns the same rows as getReminders, filtered to one product and sorted the same way.
        final Cursor cursor = writableDatabase.query("Reminder", null, "MyProductId=?", new String[]{productId}, null, null, null);
        while (cursor.moveToNext()) {
            list.add(readReminder(cursor));
        }
        cursor.close();
        writableDatabase.close();
        Collections.sort(list);
        return list;
    }

    public final Reminder findReminder(final String key) {
        Reminder reminder = null;
        // Reminder.splitKey must give exactly two parts, the product id and the dosage time;
        // otherwise no query runs and null is returned.
        final String[] splitKey = Reminder.splitKey(key);
        if (splitKey != null && splitKey.length == 2) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            final Cursor cursor = writableDatabase.query("Reminder", null, "MyProductId=? AND DosageTime=?", new String[]{splitKey[0], splitKey[1]}, null, null, null);
            // Only the first match is read, and null is returned when no reminder has that pair.
            if (cursor.moveToFirst()) {
                reminder = readReminder(cursor);
            }
            cursor.close();
            writableDatabase.close();
        }
        return reminder;
    }
}
