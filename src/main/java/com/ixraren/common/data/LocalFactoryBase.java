package com.ixraren.common.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Base of the launcher's tables in pptv_launcher.db (LocalOpenHelper): a subclass names its table,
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
		ArrayList<T> list = new ArrayList<T>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = helper.getReadableDatabase();
			String limit = getMaxCount() > 0 ? String.valueOf(getMaxCount()) : null;
			cursor = db.query(getTableName(), null, null, null, null, null, getOrderColumnName() + " desc", limit);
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
}
