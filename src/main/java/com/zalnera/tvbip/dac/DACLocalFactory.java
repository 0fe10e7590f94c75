/*
 * Stores failed DAC messages in the Dac_Failed table through LocalFactoryBase. fromCursor maps
 * rows by column name, insert writes only msg so SQLite assigns the id, and add skips any message
 * already stored. createTable defines the schema, and LocalOpenHelper calls it when the database
 * is created.
 */
package com.zalnera.tvbip.dac;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zalnera.tvbip.LocalFactoryBase;

import java.util.ArrayList;

public class DACLocalFactory extends LocalFactoryBase<DacRecord> {

    public DACLocalFactory(Context context) {
		super(context);
	}
    
    public void deleteById(int id)
    {
    	super.delete(id);
    }
    
    public ArrayList<DacRecord> getAll()
    {
    	return super.queryAll();
    }

	@Override
	protected DacRecord fromCursor(Cursor cursor) {
        DacRecord record = new DacRecord();
        record.setId(cursor.getInt(cursor.getColumnIndex("id")));
        record.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
		return record;
	}

	@Override
	protected void insert(SQLiteDatabase db, DacRecord object) {
		// id is left out because an "integer primary key" column takes the next rowid
		// automatically.
		db.execSQL("insert into "+getTableName()+" (msg) values(?)", new Object[]{object.getMsg()});
	}
	
	public void add(DacRecord record) { 
        // Locks on the class so the duplicate check and the insert happen together across all
        // instances in the process; a message equal to a stored msg is dropped.
        synchronized (DACLocalFactory.class) {
        DacRecord ifRepeat = super.findOne("msg", record.getMsg());//db中是否已存在此次记录
        if (ifRepeat != null) 
            return;
        else super.add(record);
        }
    }

	@Override
	protected String getTableName() {
		return "Dac_Failed";
	}

	@Override
	protected String getIdColumn() {
		return "id";
	}
	
	/**
	 * IF NOT EXISTS makes a repeated call harmless.
	 */
	public static void createTable(SQLiteDatabase db)
	{
		db.execSQL("CREATE TABLE IF NOT EXISTS Dac_Failed " + 
				"(id integer primary key, msg varchar)");
	}
}
