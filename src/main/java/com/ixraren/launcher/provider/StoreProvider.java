/*
 * Gives other components SQL access to the channel_store table of the database opened through
 * LocalOpenHelper. onCreate creates the helper, and each call opens the readable or writable
 * database from it. Only query checks the uri against STORE_URI; insert, update and delete act on
 * the same table whatever uri they receive.
 */
package com.ixraren.launcher.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixraren.common.data.LocalOpenHelper;

public class StoreProvider extends ContentProvider {

    private SQLiteOpenHelper mOpenHelper;
    /**
     * Every operation in this class reads or writes only this table.
     */
    private static final String tableName = "channel_store";

    public static final String STORE_PATH = "storedatas";
    private static final String AUTHORITY = "com.zalnera.androidxl.provider";
    public static final Uri AUTHORITY_URI = Uri.parse("content://"+AUTHORITY);
    public static final Uri STORE_URI = Uri.withAppendedPath(AUTHORITY_URI, STORE_PATH);
    private static final int STORE_TYPE = 0;

    /**
     * Maps the authority followed by /storedatas to STORE_TYPE. Any other uri gives NO_MATCH,
     * which query answers with null.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        uriMatcher.addURI("com.zalnera.androidxl.provider", STORE_PATH, STORE_TYPE);
    }

    @Override
    public boolean onCreate() {
        mOpenHelper = new LocalOpenHelper(getContext());
        return true;
    }


    @Override
    public Cursor query(Uri uri, String[] projection,
                        String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();

        Cursor rets = null;

        switch (uriMatcher.match(uri)){

            case STORE_TYPE:
                try{
                    // Arguments go straight to SQLiteDatabase.query with no grouping. Any
                    // exception is printed and swallowed, so a bad selection or column also yields
                    // null.
                    Cursor temp = db.query(tableName, projection, selection, selectionArgs,
                            null, null, sortOrder);
                    if(temp != null){
                        rets = temp;
                    }
                }catch (Exception ex){ex.printStackTrace();}
                break;
        }

        return rets;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        Uri ret = null;

        // Null or empty values insert nothing and return null.
        if(values != null && values.size() > 0){

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // With CONFLICT_IGNORE, a row that breaks a constraint is skipped and
            // insertWithOnConflict returns -1. The returned uri then ends in /-1 instead of a new
            // row id.
            long id = db.insertWithOnConflict(tableName, "", values,
                    SQLiteDatabase.CONFLICT_IGNORE);
            ret = Uri.withAppendedPath(uri, String.valueOf(id));
        }

        return ret;
    }

    @Override
    public int delete(Uri uri, String selection, String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // A null selection deletes every row of the table; the number of deleted rows is returned.
        return db.delete(tableName, selection, whereArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] whereArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        return db.update(tableName, values, selection, whereArgs);
    }

}
