package com.calnebex.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 *  Access for the Version Table:
 *
 *  Id                   Primary Key
 *  DatabaseVersion      (Int)
 *  LastCheckForUpdates  (Text)
 *
 */
/**
 * Stores the local database version and the date of the last check for
 * updates.
 */
public final class VersionDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Constructor.
     * @param context the context
     */
    public VersionDatabaseHelper(final Context context) {
        // Schema version 1; raising it runs onUpgrade, which drops the table and loses the stored
        // version and check dates.
        super(context, "VitaminReminderProductVersionDB", null, 1);
	}
    /** creates the default row of version data with Id 1. */
    final synchronized void insertDefaultVersionRow() {
        // Inserts row Id 1 with version 0; if that Id already exists the insert fails and the row
        // is not changed.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("Id", 1);
        vals.put("DatabaseVersion", 0);
        vals.put("LastCheckForUpdates", 0);
        db.insert("VersionData", null, vals);
        db.close();
    }
    /** creates the default row of version data with Id 2. */
    final synchronized void insertDefaultLowStockRow() {
        // Row Id 2 keeps its own check date, apart from row 1, and is read by
        // isLowStockCheckedToday.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("Id", 2);
        vals.put("DatabaseVersion", 0);
        vals.put("LastCheckForUpdates", 0);
        db.insert("VersionData", null, vals);
        db.close();
    }
    /**
     * Returns a Text representation of the current date.
     * @return a text version of the current date
     */
    private static String currentDateString() {
        Calendar cal = Calendar.getInstance();
        // The month-day-year text is compared as a string, so a date stored in any other form
        // never counts as today.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
        return format.format(cal.getTime());
    }
    /**
     * Gets the local database version.
     * @return the local database version
     */
    public final synchronized int getDatabaseVersion() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("VersionData", null, "Id=?",
            new String[]{Integer.toString(1)}, null, null, null);
        int retVal = 0;
        // If row 1 is missing it is inserted, but the cursor was opened before that insert, so the
        // second moveToFirst is still expected to fail and 0 is returned.
        if (c.moveToFirst()) {
            retVal = c.getInt(c.getColumnIndex("DatabaseVersion"));
        } else {
            // insertDefaultVersionRow closes a database from the same helper while c is still
            // open.
            insertDefaultVersionRow();
            if (c.moveToFirst()) {
                retVal = c.getInt(c.getColumnIndex("DatabaseVersion"));
            } else {
                retVal = 0;
            }
        }
        c.close();
        db.close();
        return retVal;
    }
    /**
     * Sets the current database version.
     * @param version the current version
     * @return the number of rows updated
     */
    public final synchronized int setDatabaseVersion(int version) {
        // Updates only an existing row; it returns 0 and stores nothing if row 1 has not been
        // inserted yet.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("Id", 1);
        vals.put("DatabaseVersion", version);
        int retVal = db.update("VersionData", vals, "Id=?",
                new String[]{Integer.toString(1)});
        db.close();
        return retVal;
    }
    /**
     * Checks to see when updates were last checked for.
     * @return true if updates have already been checked today
     */
    public final synchronized boolean isUpdateCheckedToday() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("VersionData", null, "Id=?",
                new String[]{Integer.toString(1)}, null, null, null);
        // Stays empty when the row is missing, so the result is false on the first call after the
        // row is created.
        String lastCheckDate = "";
        if (c.moveToFirst()) {
            lastCheckDate = c.getString(c.getColumnIndex("LastCheckForUpdates"));
        } else {
        	insertDefaultVersionRow();
        	if (c.moveToFirst()) {
        		lastCheckDate = c.getString(c.getColumnIndex("LastCheckForUpdates"));
        	}
        }
        c.close();
        db.close();
        // A fresh row holds 0 in this column, which never equals a date string, so a new row reads
        // as not checked today.
        return lastCheckDate.equals(currentDateString());
    }
    /**
     * Updates the date when updates were last checked for.
     * @return the number of rows updated
     */
    public final synchronized int markUpdateCheckedToday() {
        // Like setDatabaseVersion, this changes nothing and returns 0 if row 1 does not exist yet.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        String today = currentDateString();
        vals.put("Id", 1);
        vals.put("LastCheckForUpdates", today);
        int retVal = db.update("VersionData", vals, "Id=?",
                new String[]{Integer.toString(1)});
        db.close();
        return retVal;
    }
    /**
     * Checks whether the date stored in the row with Id 2 is today.
     * @return true if the second row's check date is today
     */
    public final synchronized boolean isLowStockCheckedToday() {
        // Same pattern as isUpdateCheckedToday but for row Id 2; a missing row is created and the
        // call returns false.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query("VersionData", null, "Id=?",
                new String[]{Integer.toString(2)}, null, null, null);
        String lastCheckDate = "";
        if (c.moveToFirst()) {
            lastCheckDate = c.getString(c.getColumnIndex("LastCheckForUpdates"));
        } else {
        	insertDefaultLowStockRow();
        }
        c.close();
        db.close();
        return lastCheckDate.equals(currentDateString());
    }
    /**
     * Stores today's date in the row with Id 2.
     * @return the number of rows updated
     */
    public final synchronized int markLowStockCheckedToday() {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues vals = new ContentValues();
        // Only the date column is written; the Id in the where clause picks the row, and the row
        // must already exist.
        vals.put("LastCheckForUpdates", currentDateString());
        int retVal = db.update("VersionData", vals, "Id=?",
                new String[]{Integer.toString(2)});
        db.close();
        return retVal;
    }
    /**
     * Creates the version data table.
     * @param db database for app
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // create the Version Data table
        db.execSQL("CREATE TABLE VersionData(Id integer primary key, "
                + "DatabaseVersion int, LastCheckForUpdates text);");

        // seeds the default rows on a thread of their own, after this database call is done; the
        // methods here are synchronized, so the thread and the caller never share an open database
        new Thread(new SeedVersionRowsTask(this)).start();
    }
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int currentVersion) {
        // Upgrading throws away all version data; the rows come back only when the getters insert
        // them again.
        db.execSQL("DROP TABLE IF EXISTS VersionData");
        this.onCreate(db);
    }
}
