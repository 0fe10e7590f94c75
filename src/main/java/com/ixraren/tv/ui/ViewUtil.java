package com.ixraren.tv.ui;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * Reads the app's declare-styleable tables by name (R.styleable of the context's package), so the
 * UI views of this library can read their attributes without linking against the app's R.
 */
public class ViewUtil {

    private static Class<?> getStyleableClass(Context context) throws ClassNotFoundException {
        return Class.forName(context.getPackageName() + ".R$styleable");
    }

    /** R.styleable.<name> (an int[]), or null when the app declares no such styleable */
    public static Object getFieldFromStyleable(Context context, String name) {
        try {
            Field field = getStyleableClass(context).getField(name);
            return field.get(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** R.styleable.<styleable>_<attr> (the attribute's index in the styleable), or -1 */
    public static int getAttributeIndex(Context context, String styleable, String attr) {
        try {
            Field field = getStyleableClass(context).getField(styleable + "_" + attr);
            return field.getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
