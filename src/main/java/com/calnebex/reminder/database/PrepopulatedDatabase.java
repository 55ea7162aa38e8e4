/*
 * Serves the read-only product catalogue from the Product table of a SQLite file that ships in the
 * app's assets. getReadableDatabase copies the asset files into the app's database folder when no
 * openable file is found there. It then keeps one read-only handle in the database field until the
 * next call or close. The query methods map each Product row to a model object through
 * readProduct. syncProducts merges a downloaded product list into the same table by inserting,
 * updating or deleting rows, and every query and sync step opens its own connection with
 * getWritableDatabase and closes it before returning.
 */
package com.calnebex.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnebex.reminder.model.ProductAction;
import com.calnebex.reminder.util.Helpers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PrepopulatedDatabase extends SQLiteOpenHelper {
	/**
	 * Counts rows inserted by syncProducts over the life of this instance; nothing here resets it,
	 * and it leaves out updates and deletes.
	 */
	public int insertCount = 0;
	// Folder of the database file, taken from the context
	private static String databasePath;
	/**
	 * ReminderDatabase opens the same file name, so both helpers work on one database file.
	 */
	private static String databaseName = "VitaminReminderDB";
	// Asset folder holding the prepopulated database files.
	private static String assetFolder = "database";
	/**
	 * Read-only handle opened by getReadableDatabase; each call replaces it, and close releases
	 * it.
	 */
	private SQLiteDatabase database;
	private final Context context;

	// Constructor
	public PrepopulatedDatabase(Context context) {
		// Version 1 with the default cursor factory; onUpgrade runs only when the version given
		// here is higher than the one stored in the file.
		super(context, databaseName, null, 1);
		this.context = context;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// Tables already exist in the prepopulated database
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS Product");
		db.execSQL("DROP TABLE IF EXISTS MyProduct");
		db.execSQL("DROP TABLE IF EXISTS Reminder");
	}
	
	/**
	 * Checks whether the database file already exists and can be opened.
	 * */
	private static boolean databaseExists() {
		SQLiteDatabase checkDB = null;
		try {
			// databasePath is set only in getReadableDatabase, so this check relies on that method
			// having run first; a failed open throws SQLiteException, which leaves checkDB null.
			checkDB = SQLiteDatabase.openDatabase(databasePath + databaseName,
					null, SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLiteException e) {
			// Database doesn't exist yet.
		}
		// The handle is only a probe, so it is closed at once and the method reports only whether
		// the open succeeded.
		if (checkDB != null) {
			checkDB.close();
		}
		return checkDB != null;
	}

	public final com.calnebex.reminder.model.Product getProductByNbr(int productNbr) {
		
		// When no row has this number, this freshly built Product is returned instead of null;
		// syncProducts treats its null product name as that not-found case.
		com.calnebex.reminder.model.Product product = new com.calnebex.reminder.model.Product();

		SQLiteDatabase db = this.getWritableDatabase();

		Cursor cursor = db.query("Product", null, "ProductNbr=?",
				new String[] { Integer.toString(productNbr) }, null, null, null);

		// Only the first matching row is read if several share a ProductNbr.
		if (cursor.moveToFirst()) {
			product = readProduct(cursor);
		}

		cursor.close();
		db.close();
		return product;

	}
	
	public final ArrayList getAllProducts(){
		ArrayList products = new ArrayList();

		SQLiteDatabase db = this.getWritableDatabase();

		// The orderBy argument returns rows sorted by DisplayName.
		Cursor cursor = db.query("Product", null, null, null, null, null, "DisplayName");

		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		return products;
    	
    }
	
	/**
	 * Columns are looked up by name, so every query feeding this method selects all columns; the
	 * four diet flags are read as strings and converted by Helpers.parseBoolean.
	 */
	private static com.calnebex.reminder.model.Product readProduct(Cursor cursor) {
		com.calnebex.reminder.model.Product product = new com.calnebex.reminder.model.Product();
		product.setProductId(cursor.getInt(cursor.getColumnIndex("ProductId")));
		product.setProductName(cursor.getString(cursor.getColumnIndex("DisplayName")));
		product.setUpc(cursor.getString(cursor.getColumnIndex("Upc")));
		product.setDosageQuantity(cursor.getInt(cursor.getColumnIndex("DosageQuantity")));
		product.setDosageTimesPerDay(cursor.getInt(cursor.getColumnIndex("DosageTimesPerDay")));
		product.setInstructions(cursor.getString(cursor.getColumnIndex("Instructions")));
		product.setBottleCount(cursor.getInt(cursor.getColumnIndex("BottleCount")));
		product.setGlutenWheatFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsGlutenWheatFree"))));
		product.setDairyLactoseFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsDairyLactoseFree"))));
		product.setArtificialSweetenerColorFree(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsArtificialSweetenerColorFree"))));
		product.setVegetarian(Helpers.parseBoolean(cursor.getString(cursor.getColumnIndex("IsVegetarian"))));
		product.setProductVersion(cursor.getInt(cursor.getColumnIndex("ProductVersion")));
		product.setProductNumber(cursor.getInt(cursor.getColumnIndex("ProductNbr")));
		// ProductForm holds what the model calls the dosage unit; syncProducts writes it back from
		// getDosageUnit.
		product.setDosageUnit(cursor.getString(cursor.getColumnIndex("ProductForm")));
		return product;
	}
    
    /**
     * Returns how many products were inserted or updated; RemoveFromApp products are deleted but
     * not counted, and any other action is ignored. Example: one SendToApp product already stored,
     * one None product not yet stored and one RemoveFromApp give 2, with insertCount up by 1. The
     * list is cast unchecked, so every element must be a Product.
     */
    public final int syncProducts(List products)
    {
    	int ret = 0;
    	
    	for (com.calnebex.reminder.model.Product product : (List<com.calnebex.reminder.model.Product>)products)
    	{
    		if (product.getAction() == ProductAction.SendToApp ||
    				product.getAction() == ProductAction.None){
    			// This lookup opens and closes its own connection before the write below opens
    			// another.
    			com.calnebex.reminder.model.Product existingProduct = this.getProductByNbr(product.getProductNumber());
    			// An existing row is found and updated by ProductNbr.
    			if (existingProduct.getProductName() != null){
    				// Already exists, although it may be out of date
        	    	SQLiteDatabase db = this.getWritableDatabase();
        	        ContentValues values = new ContentValues();
        	        values.put("ProductId", product.getProductId());
        	        values.put("ProductNbr", product.getProductNumber());
        	        values.put("DisplayName", product.getProductName());
        	        values.put("Upc", product.getUpc());
        	        values.put("DosageQuantity", product.getDosageQuantity());
        	        values.put("DosageTimesPerDay", product.getDosageTimesPerDay());
        	        values.put("Instructions", product.getInstructions());
        	        values.put("BottleCount", product.getBottleCount());
        	        values.put("IsGlutenWheatFree", product.getGlutenWheatFree());
        	        values.put("IsDairyLactoseFree", product.getDairyLactoseFree());
        	        values.put("IsArtificialSweetenerColorFree", product.getArtificialSweetenerColorFree());
        	        values.put("IsVegetarian", product.getVegetarian());
        	        values.put("ProductVersion", product.getProductVersion());
        	        values.put("ProductForm", product.getDosageUnit());

        	        
        	        // Rows are matched by ProductNbr, so every row with that number is
        	        // overwritten, including its ProductId.
        	        db.update("Product", values, "ProductNbr=?",
        	                new String[] { Integer.toString(product.getProductNumber()) });
        	        db.close();
        	        ret++;
    			}
    			else
    			{
        	    	SQLiteDatabase db = this.getWritableDatabase();
        	        ContentValues values = new ContentValues();
        	        values.put("ProductId", product.getProductId());
        	        values.put("ProductNbr", product.getProductNumber());
        	        // Only the insert path rewrites this character sequence in DisplayName and
        	        // Instructions, while the update path stores them as given; both must be
        	        // non-null here because replace is called on them.
        	        values.put("DisplayName", product.getProductName().replace("Â®", "®"));
        	        values.put("Upc", product.getUpc());
        	        values.put("DosageQuantity", product.getDosageQuantity());
        	        values.put("DosageTimesPerDay", product.getDosageTimesPerDay());
        	        values.put("Instructions", product.getInstructions().replace("Â®", "®"));
        	        values.put("BottleCount", product.getBottleCount());
        	        values.put("IsGlutenWheatFree", product.getGlutenWheatFree());
        	        values.put("IsDairyLactoseFree", product.getDairyLactoseFree());
        	        values.put("IsArtificialSweetenerColorFree", product.getArtificialSweetenerColorFree());
        	        values.put("IsVegetarian", product.getVegetarian());
        	        values.put("ProductVersion", product.getProductVersion());
        	        values.put("ProductForm", product.getDosageUnit());
        	        
        	        this.insertCount++;
        	        db.insert("Product", null, values);
        	        db.close();
        	        ret++;
    			}
    			
    		}
    		else if (product.getAction() == ProductAction.RemoveFromApp){
    	    	SQLiteDatabase db = this.getWritableDatabase();
    	        // Deletion is keyed by ProductId, while the update and insert paths match on
    	        // ProductNbr.
    	        db.delete("Product", "ProductId=?",
    	                new String[] { Integer.toString(product.getProductId()) });
    	        db.close();
    		}
    	}
    	return ret;
    	
    }

	@Override
	public final synchronized SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db_read = null;
		// The shared static path is set before anything else, because databaseExists and the copy
		// both build the file name from it.
		databasePath = context.getDatabasePath(databaseName).getParent() + "/";
		try {
			if (!databaseExists()) {
				// The base helper creates the database file and its folder first, so the
				// FileOutputStream below has a directory to write into; opening the stream then
				// truncates that file before the copy.
				super.getReadableDatabase();
				try {
		            // Every file in the asset folder is appended to the one output file, in the
		            // order list returns them, so several asset files end up joined into a single
		            // database file.
		            String nameOfFilesInside[] = context.getAssets()
		                    .list(assetFolder);

		            String path = databasePath + databaseName;
		            
		            OutputStream dbOutputStream = new FileOutputStream(path);
		            InputStream dbInputStream = null;
		            int bytesRead;
		            byte[] buffer= new byte[1024];

		            for (int j = 0; j < nameOfFilesInside.length; j++) {
		                dbInputStream = context.getAssets().open(
		                        assetFolder + "/" + nameOfFilesInside[j]);
		                
		                //Transfer bytes from the inputfile to the outputfile
		                while((bytesRead = dbInputStream.read(buffer)) > 0) {
		                    dbOutputStream.write(buffer, 0, bytesRead);
		                }
		                //Close current entry
		                dbInputStream.close();
		            }

		            // Close the streams
		            dbOutputStream.flush();
		            dbOutputStream.close();
		        } catch (IOException e) {
		            // Any I/O failure during the copy becomes an unchecked Error, so the caller
		            // gets no return value at all.
		            throw new Error("Error copying database");
		        }

			}
			// The file is opened read-only without localized collators, the same flags the probe
			// in databaseExists uses.
			db_read = SQLiteDatabase.openDatabase(databasePath + databaseName,
					null, SQLiteDatabase.OPEN_READONLY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
		} catch (SQLException sqle) {
			db_read = null;
			sqle.printStackTrace();
		}
		// A handle from an earlier call is closed before it is replaced.
		if (database != null && database.isOpen())
			database.close();
		database = db_read;
		return database;
	}

	@Override
	public synchronized final void close() {
		// The handle kept by getReadableDatabase is closed before the base helper closes its own.
		if (database != null)
			database.close();
		super.close();
	}
	
	
	/**
	 * Exact UPC match: a UPC shared by several products returns all of them in no set order, and
	 * an empty list comes back when none match.
	 */
	public final List getProductsByUpc(String inputUpc)
	{
		SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.query("Product",
                null, "Upc=?", new String[] {inputUpc}, null, null, null);
		
		List products = new ArrayList();
		
		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		
		return products;
	}
	
	// Method to search products based on name
	public final ArrayList searchByName(String inputName) {

		SQLiteDatabase db = this.getWritableDatabase();
		// The term is wrapped in % so it can match anywhere in the name, and SQLite LIKE ignores
		// ASCII case, so vit matches Vitamin; any % or _ in the input also act as wildcards.
		Cursor cursor = db.query("Product", null, "DisplayName Like ?",
				new String[] { "%" + inputName + "%" }, null, null, null);

		ArrayList products = new ArrayList();

		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		return products;

	}

	// Method to search products based on product number
	public final ArrayList searchByNbr(String inputNbr) {

		SQLiteDatabase db = this.getWritableDatabase();
		// LIKE compares the number's digits as text, so 12 finds 12, 120 and 312.
		Cursor cursor = db.query("Product", null, "ProductNbr Like ?",
				new String[] { "%" + inputNbr + "%" }, null, null, null);

		ArrayList products = new ArrayList();

		while (cursor.moveToNext()) {
			products.add(readProduct(cursor));
		}

		cursor.close();
		db.close();
		return products;

	}
}
