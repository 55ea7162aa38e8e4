package com.calnebex.reminder.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calnebex.reminder.model.Reminder;
import com.calnebex.reminder.services.ReminderScheduler;
import com.calnebex.reminder.util.Helpers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Opens database "VitaminReminderDB" at version 1; onCreate and onUpgrade are empty, so the
 * "Reminder" table must already exist in that file or every query below fails.
 */
public final class ReminderDatabase2 extends SQLiteOpenHelper {
    public ReminderDatabase2(final Context context) {
        super(context, "VitaminReminderDB", null, 1);
    }

    /**
     * Maps one cursor row to a Reminder by column name; IsTakeAction is read as text and turned
     * into a Boolean by Helpers.parseBoolean.
     */
    private static Reminder readReminder(final Cursor query) {
        final Reminder reminder = new Reminder();
        reminder.setReminderId(query.getString(query.getColumnIndex("ReminderId")));
        reminder.setProductId(query.getString(query.getColumnIndex("MyProductId")));
        reminder.setDosageTime(query.getString(query.getColumnIndex("DosageTime")));
        reminder.setTakeDismissDate(query.getString(query.getColumnIndex("TakeDismissDate")));
        reminder.setTaken(Helpers.parseBoolean(query.getString(query.getColumnIndex("IsTakeAction"))));
        return reminder;
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, final int newVersion) {
    }

    /**
     * Reads every row and closes the database before sorting; sorting uses Reminder.compareTo, so
     * rows are ordered by dosage time of day.
     */
    public final List getReminders() {
        final ArrayList<Reminder> list = new ArrayList<>();
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        final Cursor query = writableDatabase.query("Reminder", null, null, null, null, null, null);
        while (query.moveToNext()) {
            list.add(readReminder(query));
        }
        query.close();
        writableDatabase.close();
        Collections.sort(list);
        return list;
    }

    public final void deleteByProductId(final String productId) {
        final SQLiteDatabase writableDatabase = this.getWritableDatabase();
        writableDatabase.delete("Reminder", "MyProductId=?", new String[]{productId});
        writableDatabase.close();
    }

    /**
     * Stamps TakeDismissDate with today as yyyy-MM-dd, for example 2024-03-09, and stores taken
     * for both take and dismiss; the update matches by ReminderId only.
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
     * Replaces every reminder of a product: the product id of the first element decides which rows
     * are deleted, so all elements should share that product id.
     */
    public final void saveReminders(final List list) {
        // An empty list deletes nothing, so existing reminders stay in place.
        if (list.size() > 0) {
            this.deleteByProductId(((Reminder) list.get(0)).getProductId());
        }
        // Opens and closes the database once per reminder, and no transaction wraps the loop, so a
        // failure partway leaves only some rows inserted.
        for (final Reminder reminder : (List<Reminder>) list) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put("ReminderId", reminder.getReminderId());
            contentValues.put("MyProductId", reminder.getProductId());
            contentValues.put("DosageTime", reminder.getDosageTime());
            String format;
            // A null dismiss date is stored as an empty string, which Reminder.getTakeDismissDate
            // reads back as no date.
            if (reminder.getTakeDismissDate() == null) {
                format = "";
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd").format(reminder.getTakeDismissDate());
            }
            contentValues.put("TakeDismissDate", format);
            // New rows always start as not taken, whatever value the Reminder holds.
            contentValues.put("IsTakeAction", 0);
            writableDatabase.insert("Reminder", (String) null, contentValues);
            writableDatabase.close();
        }
    }

    /**
     * Keeps reminders whose time of day is after now and that have not been taken or dismissed
     * today; rows with unparseable times are logged and skipped.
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
        final Cursor query = writableDatabase.query("Reminder", null, "MyProductId=?", new String[]{productId}, null, null, null);
        while (query.moveToNext()) {
            list.add(readReminder(query));
        }
        query.close();
        writableDatabase.close();
        Collections.sort(list);
        return list;
    }

    /**
     * Looks up by a "productId|dosageTime" key; a key that does not split into exactly two parts
     * returns null without touching the database, as does a key with no matching row.
     */
    public final Reminder findReminder(final String key) {
        Reminder reminder = null;
        final String[] splitKey = Reminder.splitKey(key);
        if (splitKey != null && splitKey.length == 2) {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            final Cursor query = writableDatabase.query("Reminder", null, "MyProductId=? AND DosageTime=?", new String[]{splitKey[0], splitKey[1]}, null, null, null);
            // Only the first matching row is used if several share a product and time.
            if (query.moveToFirst()) {
                reminder = readReminder(query);
            }
            query.close();
            writableDatabase.close();
        }
        return reminder;
    }
}
