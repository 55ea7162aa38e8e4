/*
 * Stores serialized Event objects in SQLite, and tags each row with the id of a bundle_info row
 * keyed by the MD5 of the bundle map's toString text. The constructor opens the database, then
 * finds or inserts the current bundle row. It deletes other bundle rows that no event references,
 * then loads up to 50 events into an in-memory list. addEvent, removeEvents and clearEvents change
 * the table and that list together under the object's lock. getEvent and getEventCount read only
 * the list, and getBundleInfo reads an event's bundle map back from the table.
 */
package com.quanovel.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanovel.core.events.Event;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The SQLite file is named databaseName, so each bundle keeps its own cache database.
 */
public class EventCache extends SQLiteOpenHelper {

	/**
	 * A database stored with a lower version makes SQLiteOpenHelper call onUpgrade, which drops
	 * and recreates both tables and loses all cached events.
	 */
	private static final int DATABASE_VERSION = 2;


	/**
	 * No foreign key to bundle_info is declared; the constructor itself deletes bundle rows that
	 * no event references.
	 */
	private static final String CREATE_TABLE_EVENT = "CREATE TABLE IF NOT EXISTS event ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "bundle_info_id INTEGER NOT NULL, "
			+ "data BLOB NOT NULL);";

	/**
	 * hash holds the 32-character hex MD5 of the bundle map's text, and data holds the map in
	 * Java-serialized form.
	 */
	private static final String CREATE_TABLE_BUNDLE_INFO = "CREATE TABLE IF NOT EXISTS bundle_info ("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "hash VARCHAR NOT NULL, "
			+ "data BLOB NOT NULL);";


	private static final String DROP_TABLE_EVENT = "DROP TABLE IF EXISTS event";
	private static final String DROP_TABLE_BUNDLE_INFO = "DROP TABLE IF EXISTS bundle_info";


	private static final String TAG = EventCache.class.getSimpleName();

	/**
	 * Row id of the current bundle_info row, attached to every event that addEvent writes; it is
	 * -1 if the constructor's insert failed.
	 */
	private final long bundleInfoId;
	private final SQLiteDatabase database;
	/**
	 * Rows from queryEvents plus events added while fewer than 50 are held; getEvent positions
	 * refer to this list, not to row ids.
	 */
	private List events;


	/**
	 * The bundle map's toString must give the same text across runs, or the same bundle gets a new
	 * row each time.
	 */
	public EventCache(final Context context, final String databaseName, final Map bundleInfo) {
		super(context, databaseName, null, DATABASE_VERSION);
		// getWritableDatabase runs onCreate or onUpgrade as needed, so both tables exist before
		// the queries below.
		database = getWritableDatabase();

		// Maps whose toString text is equal share one bundle row, whatever their contents.
		final String hash = md5(bundleInfo.toString());

		//Write or lookup new bundle info if different from last

		final Cursor bundleInfoCursor = database.query("bundle_info",
			null,
			"hash = '" + hash + "'",
			null,
			null,
			null,
			null,
			"1");

		// The limit "1" caps the cursor at one row, so the count is 0 or 1.
		if (bundleInfoCursor.getCount() > 0) {
			//Bundle info already exists
			bundleInfoCursor.moveToNext();
			bundleInfoId = bundleInfoCursor.getInt(bundleInfoCursor.getColumnIndex("id"));
		} else {
			//Bundle info is new
			final ContentValues bundleContentValues = new ContentValues(2);
			bundleContentValues.put("hash", hash);
			bundleContentValues.put("data", serialize(bundleInfo));

			// insert returns the new row id, or -1 on failure; that value is then stored with
			// every later event.
			bundleInfoId = database.insert("bundle_info", null, bundleContentValues);

			if (bundleInfoId != -1) {
				Logger.debug(TAG, "Bundle info with id " + bundleInfoId + " written");
			} else {
				Logger.error(TAG, "Bundle info " + bundleInfo.toString() + " has NOT been written to DB");
			}
		}
		bundleInfoCursor.close();

		//Remove old bundle info from DB if no entries exist in event table for same bundle_info_id
		final Cursor oldBundleInfoCursor = database.query("bundle_info",
			null,
			"hash != '" + hash + "'",
			null,
			null,
			null,
			null,
			null);

		// Collects ids of bundle rows other than the current one that no event still references,
		// joined like "3, 7".
		final StringBuilder oldBundleInfoIds = new StringBuilder();

		if (oldBundleInfoCursor.getCount() > 0) {
			final int idColumn = oldBundleInfoCursor.getColumnIndex("id");

			oldBundleInfoCursor.moveToFirst();

			while (!oldBundleInfoCursor.isAfterLast()) {

				long oldBundleInfoId = oldBundleInfoCursor.getLong(idColumn);

				// Only the row count matters here, and the cursor is closed right after.
				final Cursor eventCursorForBundleInfoId = database.query("event",
					null,
					"bundle_info_id = " + oldBundleInfoId,
					null,
					null,
					null,
					null);

				if (eventCursorForBundleInfoId.getCount() == 0) {
					//No more events with this bundle info
					if (oldBundleInfoIds.length() != 0) {
						oldBundleInfoIds.append(", ");
					}
					oldBundleInfoIds.append(oldBundleInfoId);
				}
				eventCursorForBundleInfoId.close();

				oldBundleInfoCursor.moveToNext();
			}


		}

		//Delete the old bundle_info entries
		oldBundleInfoCursor.close();

		// A single DELETE removes all collected rows; when none were collected, nothing is
		// deleted.
		if (oldBundleInfoIds.length() > 0) {
			database.delete("bundle_info", "id IN (" + oldBundleInfoIds.toString() + ")", null);
		}

		// queryEvents does not filter by bundle_info_id, so events written under older bundles
		// load too.
		events = queryEvents(database, "event");
	}

	/**
	 * Returns null for any failure, including a blob that holds some other class, which the
	 * Throwable handler logs; queryEvents then skips that row.
	 */
	private static Event deserializeEvent(final byte[] data) {
		try {
			final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			final Event item = (Event) in.readObject();
			in.close();
			return item;
		} catch (final ClassNotFoundException e) {
			Logger.wtf("Unknown class de-serializing object", e);
		} catch (final Throwable e) {
			Logger.error("Error adding item from SQLite cache.", e);
		}

		return null;
	}

	/**
	 * Reads at most 50 rows with no ORDER BY, so SQLite decides which rows return. A failed query
	 * gives an empty list rather than an exception.
	 */
	private synchronized List queryEvents(final SQLiteDatabase database,
		final String tablename) {

		Cursor cursor = null;

		try {
			cursor = database.query(tablename,
				null,
				null,
				null,
				null,
				null,
				null,
				String.valueOf(50));
		} catch (final SQLException e) {
			Logger.wtf("Database can not be opened", e);
		}

		final List events = new ArrayList<>(50);

		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) cursor.close();
			return events;
		}

		final int indexOfPrimaryKey = cursor.getColumnIndex("id");
		final int indexOfBundleId = cursor.getColumnIndex("bundle_info_id");
		final int indexOfData = cursor.getColumnIndex("data");

		cursor.moveToFirst();

		while (!cursor.isAfterLast()) {

			final int id = cursor.getInt(indexOfPrimaryKey);

			final long bundleInfoId = cursor.getLong(indexOfBundleId);
			final Event event = deserializeEvent(cursor.getBlob(indexOfData));
			// A row that fails to deserialize stays in the table but is left out of the list, so
			// the list and the table can differ in size.
			if (event != null) {
				event.setId(id);
				event.setBundleInfoId(bundleInfoId);
				events.add(event);
			}
			cursor.moveToNext();
		}

		cursor.close();
		return events;
	}

	/**
	 * Returns null if the query throws an SQLException.
	 */
	private synchronized List loadEvents(final String table) {
		List events = null;
		try {
			events = loadEventsFromDb(database, table);
		} catch (final SQLException e) {
			Logger.wtf("Database can not be opened", e);
		}
		return events;
	}

	/**
	 * Every object reachable from obj must be Serializable; otherwise the IOException lands here,
	 * null is returned and addEvent writes nothing.
	 */
	private static byte[] serialize(final Object obj) {
		byte[] data = null;

		try {
			final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			final ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(obj);
			out.close();
			data = bytes.toByteArray();
		} catch (final IOException e) {
			Logger.wtf("Did fail to serialize object", e);
		}
		return data;
	}

	/**
	 * ids goes verbatim into the IN clause, so callers pass numeric ids joined by commas, as
	 * removeEvents does. Returns 0 if the delete throws.
	 */
	private int deleteEventsByIds(final String ids) {
		int deletes = 0;
		try {
			deletes = database.delete("event", "id IN (" + ids + ")", null);
		} catch (final Exception e) {
			Logger.wtf("Database can not be opened", e);
		}
		return deletes;
	}

	private synchronized List loadEventsFromDb(final SQLiteDatabase database,
		final String table) {
		List events = null;
		try {
			// queryEvents declares no IOException; this keeps the handler below legal
			if (false) {
				throw new IOException();
			}
			events = queryEvents(database, table);
		} catch (final IOException e) {
			Logger.wtf("Did fail to load events from database", e);
		}
		return events;
	}

	/**
	 * Counterpart of deserializeEvent for the bundle map; it returns null on any failure.
	 */
	private static Map deserializeMap(final byte[] data) {

		try {
			final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			final Map map = (Map) in.readObject();
			in.close();
			return map;
		} catch (final ClassNotFoundException e) {
			Logger.wtf("Unknown class de-serializing object", e);
		} catch (final Throwable e) {
			Logger.error("Error adding item from SQLite cache.", e);
		}

		return null;
	}

	/**
	 * Returns 32 lowercase hex characters for MD5's 16 bytes; a byte 0x05 gives "5", which is
	 * padded to "05". Returns an empty string if MD5 is unavailable.
	 */
	private static final String md5(final String s) {
		String retVal = "";
		try {
			final MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(s.getBytes());
			final byte messageDigest[] = digest.digest();

			final StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < messageDigest.length; i++) {
				String h = Integer.toHexString(0xFF & messageDigest[i]);
				while (h.length() < 2)
					h = "0" + h;
				hexString.append(h);
			}
			retVal = hexString.toString();

		} catch (final NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return retVal;
	}


	/**
	 * Counts only the in-memory list, which can hold fewer events than the table.
	 */
	public final synchronized int getEventCount() {
		return events.size();
	}

	/**
	 * Returns 1 once the row is written, else 0. A written event joins the list only while it
	 * holds fewer than 50, so later events show up only after a reload in removeEvents.
	 */
	public final synchronized int addEvent(final Event event) {
		int numWritten = 0;

		final byte[] eventBytes = serialize(event);
		if (eventBytes != null) {
			try {
				final ContentValues contentValues = new ContentValues(1);
				contentValues.put("data", eventBytes);
				contentValues.put("bundle_info_id", bundleInfoId);

				final long rowId = database.insert("event", null, contentValues);

				if (rowId != -1) {
					Logger.debug(TAG, "Event with id " + rowId + " written");
					// The row id and bundle id set here let removeEvents and getBundleInfo find
					// the rows again.
					event.setId(rowId);
					event.setBundleInfoId(bundleInfoId);

					if (events.size() < 50) {
						events.add(event);
					}
					numWritten = 1;
				} else {
					Logger.error(TAG, "Event " + event + " has NOT been written to DB");
				}
			} catch (final Exception e) {
				Logger.wtf("Database can not be opened", e);
			}
		}

		return numWritten;
	}

	public final synchronized int removeEvents(final Event[] toRemove) {
		// Stays -1 when no passed event has a usable id, and then nothing is deleted.
		int deletes = -1;

		final StringBuilder ids = new StringBuilder();
		for (final Event event : toRemove) {
			final long candidateId = event.getId();
			// Events whose id is -1 are skipped; ids 4 and 9 give "4,9".
			if (candidateId != -1) {
				if (ids.length() != 0) {
					ids.append(',');
				}
				ids.append(String.valueOf(candidateId));
			}
		}

		final String idList = ids.toString();

		if (idList.length() != 0) {
			Logger.debug(TAG, "Deleting events " + idList + " from the db.");
			deletes = deleteEventsByIds(idList);

			// removeAll matches by Event.equals; the reload below then rebuilds the list from the
			// table.
			this.events.removeAll(Arrays.asList(toRemove));

			// Compares with the count of every passed event, skipped ones included, so an event
			// with id -1 or one already deleted triggers the log.
			if (deletes != toRemove.length) {
				Logger.wtf(TAG, "Error keeping data in sync with db");
			}

			// The reload takes up to 50 rows again, which can bring in events that were written
			// past the cap.
			this.events = loadEvents("event");
		}

		return deletes;
	}

	/**
	 * Throws IndexOutOfBoundsException for any position outside 0 to getEventCount() minus 1.
	 */
	public final synchronized Event getEvent(final int position) {
		return (Event) events.get(position);
	}

	/**
	 * Finds the bundle row by the event's bundle id, and returns null when no row matches or the
	 * blob cannot be read.
	 */
	public final synchronized Map getBundleInfo(final Event event) {
		Cursor cursor = null;
		Map map = null;

		try {
			cursor = database.query("bundle_info",
				null,
				"id = " + event.getBundleInfoId(),
				null,
				null,
				null,
				null,
				"1");
		} catch (final SQLException e) {
			Logger.wtf("Database can not be opened", e);
		}


		if (cursor == null || cursor.getCount() == 0) {
			if (cursor != null) cursor.close();
			return map;
		}

		final int indexOfData = cursor.getColumnIndex("data");
		cursor.moveToFirst();


		map = deserializeMap(cursor.getBlob(indexOfData));

		cursor.close();
		return map;
	}

	/**
	 * The list is emptied first, so if the delete fails, memory is empty while rows remain in the
	 * table.
	 */
	public final synchronized void clearEvents() {
		Logger.debug(TAG, "Will delete " + events.size() + " events from memory cache.");
		events.clear();
		Logger.debug(TAG, "Did delete events from memory cache.");

		try {
			Logger.debug(TAG, "Will delete events from db.");
			// A null where clause deletes every event row; bundle_info rows stay until the
			// constructor's cleanup next runs.
			final int deleteCount = database.delete("event", null, null);
			Logger.debug(TAG, "Did delete " + deleteCount + " events from db.");
		} catch (final Exception e) {
			Logger.wtf("Database can not be opened", e);
		}
	}

	/**
	 * SQLiteOpenHelper calls this when the database is first created; rethrowing makes opening
	 * fail instead of leaving the tables missing.
	 */
	@Override
	public void onCreate(final SQLiteDatabase database) {
		try {
			database.execSQL(CREATE_TABLE_EVENT);
			database.execSQL(CREATE_TABLE_BUNDLE_INFO);
		} catch (final SQLiteException e) {
			Logger.error("Error creating database", e);
			throw e;
		}

	}

	/**
	 * Every upgrade discards all stored events and bundle info instead of migrating rows.
	 */
	@Override
	public void onUpgrade(final SQLiteDatabase database,
		final int oldVersion,
		final int newVersion) {
		try {
			database.execSQL(DROP_TABLE_EVENT);
			database.execSQL(DROP_TABLE_BUNDLE_INFO);
			database.execSQL(CREATE_TABLE_EVENT);
			database.execSQL(CREATE_TABLE_BUNDLE_INFO);
		} catch (final SQLiteException e) {
			Logger.error("Error upgrading database", e);
			throw e;
		}
	}
}
