/*
 * Exposes two SQLite tables, key_value and remain_data, through a content provider whose authority
 * is built from the host package name. onCreate registers the URI codes and opens the helper.
 * insert, delete, update and query map the URI code to a table and run the call on the helper's
 * database, and a write that touches rows notifies observers. Writes are synchronized on the
 * provider, and insert, delete, update, query and bulkInsert each catch and log exceptions rather
 * than throwing.
 */
package com.mivaro.statistics.contentprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.mivaro.statistics.database.CloudytraceDatabaseHelper;
import com.mivaro.statistics.database.StatisticContract;
import com.mivaro.statistics.tools.StatisticsLog;

public class StatisticContentProvider extends ContentProvider {
	
	/**
	 * Maps the two table paths under the authority to codes 0 and 1; an unmatched URI gives
	 * NO_MATCH (-1) and falls into each method's default branch.
	 */
	private static UriMatcher uriMatcher;

	private CloudytraceDatabaseHelper dbHelper;
	
	/**
	 * Static, so getAuthority can be called without a provider instance; it stays null until
	 * initAuthority runs.
	 */
	private static String authority;

	public static String getAuthority() {
		return authority;
	}
	
	/**
	 * Runs each row through insert inside one transaction, so the rows commit together; insert
	 * gets the same cached database from the helper and so joins this transaction. insert is also
	 * synchronized on this object, and Java locks are reentrant, so the nested calls do not block.
	 * insert logs and swallows its own errors, so once the array length is read the result is
	 * values.length whether or not each row was written.
	 */
	@Override
	public synchronized int bulkInsert(Uri uri, ContentValues[] values) {
		int rowcount = 0;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			rowcount = values.length;
			for (int i = 0; i < rowcount; i++) {
				insert(uri, values[i]);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatisticsLog.errorLog("bulkInsert Error: exception--"+e.getMessage());
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; an exception before
			// that point rolls back every row inserted so far.
			db.endTransaction();
		}
		return rowcount;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		 // Stays -1 for an unmatched URI or for an exception thrown before db.delete returns.
		 int count = -1;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int uriType = uriMatcher.match(uri);
			switch (uriType) {
			case 0:
				count = db.delete("key_value", selection,
						selectionArgs);
				if (count > 0) {
					// The id appended to the notify URI is the number of deleted rows, not a row
					// id; deleting 3 rows notifies the content URI with /3 appended.
					Uri returnUri = ContentUris.appendId(StatisticContract.KeyValueContract.CONTENT_URI.buildUpon(), count).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to delete row " + uri);
				}
				break;
			case 1:
				count = db.delete("remain_data", selection,
						selectionArgs);
				if (count > 0) {
					Uri returnUri = ContentUris.appendId(StatisticContract.DataRecordTable.CONTENT_URI.buildUpon(), count).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to delete row " + uri);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			StatisticsLog.errorLog("delete Error: exception--" + e.getMessage());
		}
		return count;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		 Uri returnUri = null;
		 try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int uriType = uriMatcher.match(uri);
			switch (uriType) {
			case 0:
				// With CONFLICT_REPLACE, inserting a key that already exists in key_value deletes
				// the old row and inserts a new one, so the returned row id changes.
				long rowid = db.insertWithOnConflict("key_value", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
				// insertWithOnConflict returns -1 on failure, and autoincrement ids start at 1, so
				// a value above 0 means a row was written.
				if (rowid > 0) {
					returnUri = ContentUris.appendId(StatisticContract.KeyValueContract.CONTENT_URI.buildUpon(), rowid).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to insert row into " + uri);
				}
				break;
			case 1:
				rowid = db.insertWithOnConflict("remain_data", null, values,
						SQLiteDatabase.CONFLICT_REPLACE);
				if (rowid > 0) {
					returnUri = ContentUris.appendId(StatisticContract.DataRecordTable.CONTENT_URI.buildUpon(), rowid).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to insert row into " + uri);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			StatisticsLog.errorLog("insert Error: exception--" + e.getMessage());
		}
		  return returnUri;
	}

	@Override
	public boolean onCreate() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// Keeps any authority already set by an earlier initAuthority call and derives it here
		// only when none exists.
		if (authority == null) {
			initAuthority(getContext());
		}
		uriMatcher.addURI(authority, "key_value", 0);
		uriMatcher.addURI(authority, "remain_data", 1);
		dbHelper = new CloudytraceDatabaseHelper(getContext());
		if (dbHelper != null) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		try {
			// query is not synchronized, so it can run alongside a write; the cursor is returned
			// open, and the caller must close it.
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			int uriType = uriMatcher.match(uri);
			switch (uriType) {
			case 0:
				cursor = db.query("key_value", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case 1:
				cursor = db.query("remain_data", projection, selection, selectionArgs, null, null, sortOrder);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			StatisticsLog.errorLog("query Error: exception--" + e.getMessage());
		}
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		 // Uses the same -1 result and the same count-as-id notify URI as delete.
		 int count = -1;
		 try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			int uriType = uriMatcher.match(uri);
			switch (uriType) {
			case 0:
				count = db.update("key_value", values,
						selection, selectionArgs);
				if (count > 0) {
					Uri returnUri = ContentUris.appendId(StatisticContract.KeyValueContract.CONTENT_URI.buildUpon(), count).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to update row " + uri);
				}
				break;
			case 1:
				count = db.update("remain_data", values, selection,
						selectionArgs);
				if (count > 0) {
					Uri returnUri = ContentUris.appendId(StatisticContract.DataRecordTable.CONTENT_URI.buildUpon(), count).build();
					getContext().getContentResolver().notifyChange(returnUri, null);
				} else {
					StatisticsLog.error("Error: Failed to update row " + uri);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			StatisticsLog.errorLog("update Error: exception--" + e.getMessage());
		}
		return count;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	// Authority is derived from the host app's package name
	public static void initAuthority(Context context){
		// For package com.example.app this gives
		// com.example.app.cloudytrace.StatisticContentProvider; incoming URIs match the registered
		// paths only if they carry this same authority.
		authority = context.getPackageName()
				+ ".cloudytrace.StatisticContentProvider";
	}

}
