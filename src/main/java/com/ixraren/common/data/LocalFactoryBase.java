package com.ixraren.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the launcher's tables in launcher_data.db (LocalOpenHelper): a subclass names its table,
 * key and order columns, the most rows it keeps, and reads/writes one row; this class lists and
 * clears the table.
 */
public abstract class LocalFactoryBase<T> {

	protected Context mContext;
	protected LocalOpenHelper helper;

	public LocalFactoryBase(Context context) {
		mContext = context;
		helper = new LocalOpenHelper(context);
	}

	protected abstract String getTableName();

	protected abstract String getprimaryKey();

	/** newest first by this column */
	protected String getOrderColumnName() {
		return getprimaryKey();
	}

	/** rows kept at most; 0 keeps all */
	protected long getMaxCount() {
		return 0;
	}

	protected abstract T createModel(Cursor cursor);

	protected abstract void insertRecord(SQLiteDatabase db, T record);

	/** all rows, newest first, at most getMaxCount() */
	public ArrayList<T> findRecords() {
		String select = "select * from " + getTableName() + " order by " + getOrderColumnName() + " desc";
		return getMaxCount() > 0 ? readRecords(select + " limit ?", String.valueOf(getMaxCount())) : readRecords(select);
	}

	/** the number of rows in the table (0 when it cannot be read) */
	public long getRecordCount() {
		try {
			return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), getTableName());
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	/** maxResult rows from row firstResult on, newest first (a page of findRecords()) */
	public ArrayList<T> findRecords(int firstResult, int maxResult) {
		return readRecords("select * from " + getTableName() + " order by " + getOrderColumnName() + " desc limit ?, ?",
				String.valueOf(firstResult), String.valueOf(maxResult));
	}

	private ArrayList<T> readRecords(String sql, String... args) {
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			cursor = helper.getReadableDatabase().rawQuery(sql, args);
			while (cursor.moveToNext()) {
				T model = createModel(cursor);
				if (model != null) {
					list.add(model);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public void deletedRecords() {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.delete(getTableName(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** writes one row; with a getMaxCount() above 0 the oldest rows beyond it are dropped */
	public void insertRecord(T record) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			insertRecord(db, record);
			long max = getMaxCount();
			if (max > 0) {
				String key = getOrderColumnName();
				db.execSQL("delete from " + getTableName() + " where " + key + " not in (select " + key
						+ " from " + getTableName() + " order by " + key + " desc limit ?)", new Object[]{max});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** writes each row of the list in one transaction */
	public void insertRecord(List<T> records) {
		try {
			SQLiteDatabase db = helper.getWritableDatabase();
			db.beginTransaction();
			try {
				for (T record : records) {
					insertRecord(db, record);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** the first row whose two columns hold the two values, or null */
	public T findByTwoProperty(String column1, String value1, String column2, String value2) {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.query(getTableName(), null, column1 + " = ? and " + column2 + " = ?",
					new String[]{value1, value2}, null, null, null, "1");
			if (cursor.moveToFirst()) {
				return createModel(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** the newest row (first by getOrderColumnName() desc), or null */
	public T findNewestRecord() {
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			cursor = db.query(getTableName(), null, null, null, null, null, getOrderColumnName() + " desc", "1");
			if (cursor.moveToFirst()) {
				return createModel(cursor);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/** used by LocalOpenHelper on upgrade/downgrade */
	public static void dropTable(SQLiteDatabase db, String tableName) {
		db.execSQL("DROP TABLE IF EXISTS " + tableName);
	}
}
