/*
 * Cursor with no rows and no columns that serves only as a carrier for a Bundle. Every typed
 * column getter returns null or zero, and callers read the data through getExtras.
 */
package com.ixraren.launcher.provider;

import android.database.AbstractCursor;
import android.os.Bundle;

/**
 * Cursor without rows that carries the logged-in user's information in its extras
 * (LoginUserProvider).
 */
public class UserCursor extends AbstractCursor {

    private Bundle mExtras = Bundle.EMPTY;

    @Override
    public void setExtras(Bundle extras) {
        // Null is replaced by the shared empty Bundle, so getExtras never hands back null.
        mExtras = extras == null ? Bundle.EMPTY : extras;
    }

    @Override
    public Bundle getExtras() {
        return mExtras;
    }

    @Override
    public int getCount() {
        // With a count of zero, moveToFirst and moveToNext return false, so normal iteration never
        // reaches the column getters below.
        return 0;
    }

    @Override
    public String[] getColumnNames() {
        return new String[0];
    }

    @Override
    public String getString(int column) {
        return null;
    }

    @Override
    public short getShort(int column) {
        return 0;
    }

    @Override
    public int getInt(int column) {
        return 0;
    }

    @Override
    public long getLong(int column) {
        return 0;
    }

    @Override
    public float getFloat(int column) {
        return 0;
    }

    @Override
    public double getDouble(int column) {
        return 0;
    }

    @Override
    public boolean isNull(int column) {
        return true;
    }
}
