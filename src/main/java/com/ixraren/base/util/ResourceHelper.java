/*
 * Looks up this package's resources by resource name and type at runtime through getIdentifier,
 * then reads their values. Each single-argument getter returns null and logs a warning when the
 * lookup or the read throws, for example when the name is not defined. The two-argument overloads
 * turn that null into the caller's default. The Resources object and the package name are captured
 * once, from the constructor's Context.
 */
package com.ixraren.base.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;

import com.ixraren.base.debug.Log;

import java.util.Arrays;

public class ResourceHelper {
    private static final String TAG = "ResourceHelper";
    private Resources mResources;
    private String mPackageName;

    public ResourceHelper(Context context) {
        mResources = context.getResources();
        mPackageName = context.getPackageName();
        Log.d(TAG, "<init> " + mPackageName);
    }

    /**
     * The result is boxed so that null can mark a missing or unreadable resource, distinct from a
     * defined false.
     */
    public Boolean getBoolean(String name) {
        Boolean value = null;

        try {
            int id = mResources.getIdentifier(name, "bool", mPackageName);
            value = mResources.getBoolean(id);
            Log.d(TAG, "getBoolean " + name + "=" + value);
        } catch (Exception e) {
            Log.w(TAG, "getBoolean " + name, e);
        }

        return value;
    }

    /**
     * Example: if "x" is not defined, getBoolean("x") yields null and this returns dflt; a defined
     * false is returned as false, not as dflt.
     */
    public boolean getBoolean(String name, boolean dflt) {
        Boolean value = getBoolean(name);
        return value != null ? value : dflt;
    }

    public String getString(String name) {
        String value = null;

        try {
            int id = mResources.getIdentifier(name, "string", mPackageName);
            value = mResources.getString(id);
            Log.d(TAG, "getString " + name + "=" + value);
        } catch (Exception e) {
            Log.w(TAG, "getString " + name, e);
        }

        return value;
    }

    public String getString(String name, String dflt) {
        String value = getString(name);
        return value != null ? value : dflt;
    }

    /**
     * Returns null rather than 0 on failure, so the int overload can substitute its default.
     */
    public Integer getInteger(String name) {
        Integer value = null;

        try {
            int id = mResources.getIdentifier(name, "integer", mPackageName);
            value = mResources.getInteger(id);
            Log.d(TAG, "getInteger " + name + "=" + value);
        } catch (Exception e) {
            Log.w(TAG, "getInteger " + name, e);
        }

        return value;
    }

    public int getInteger(String name, int dflt) {
        Integer value = getInteger(name);
        return value != null ? value : dflt;
    }

    /**
     * Integer arrays and string arrays share the "array" resource type, so one name can be read by
     * either getter; null is returned when the lookup or the conversion fails.
     */
    public int[] getIntegerArray(String name) {
        int[] values = null;

        try {
            int id = mResources.getIdentifier(name, "array", mPackageName);
            values = mResources.getIntArray(id);
            Log.d(TAG, "getIntegerArray " + name + "=" + Arrays.toString(values));
        } catch (Exception e) {
            Log.w(TAG, "getIntegerArray " + name, e);
        }

        return values;
    }

    public String[] getStringArray(String name) {
        String[] values = null;

        try {
            int id = mResources.getIdentifier(name, "array", mPackageName);
            values = mResources.getStringArray(id);
            Log.d(TAG, "getStringArray " + name + "=" + Arrays.toString(values));
        } catch (Exception e) {
            Log.w(TAG, "getStringArray " + name, e);
        }

        return values;
    }

    /**
     * type goes straight to getIdentifier, so it must be a resource type such as "raw". The
     * descriptor is opened here and returned, and the caller is responsible for closing it.
     */
    public AssetFileDescriptor getRawResourceFd(String name, String type) {
        AssetFileDescriptor value = null;

        try {
            int id = mResources.getIdentifier(name, type, mPackageName);
            value = mResources.openRawResourceFd(id);
            Log.d(TAG, "getRawResourceFd " + name + "=" + value);
        } catch (Exception e) {
            Log.w(TAG, "getRawResourceFd " + name, e);
        }

        return value;
    }
}
