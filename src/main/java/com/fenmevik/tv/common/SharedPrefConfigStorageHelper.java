/*
 * Persists one configuration value as text under one key of the private tv_config preferences,
 * choosing the text form by the type fixed at construction. save encodes the value and commits
 * synchronously, and load parses it back using the same type. The valueCheckingMode overloads
 * ignore the mode and delegate, and any unknown type is handled as an int. isExist and remove
 * touch only this key, so helpers with different keys share the file without disturbing each
 * other.
 */
package com.fenmevik.tv.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/**
 * Keeps one value in SharedPreferences under the given key, stored as text by its type
 * (ConfigValue.ConfigValueType: 1 int, 8 int array, 16 byte array, 32 string, 64 boolean).
 */
public class SharedPrefConfigStorageHelper implements IConfigStorageHelper {

    private static final String PREF_NAME = "tv_config";

    private final SharedPreferences mPrefs;
    private final String mKey;
    private final int mType;

    public SharedPrefConfigStorageHelper(Context context, String key, int type) {
        mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mKey = key;
        mType = type;
    }

    @Override
    public ConfigValue load() {
        String text = mPrefs.getString(mKey, null);
        if (text == null) {
            return null;
        }
        try {
            switch (mType) {
                case ConfigValue.ConfigValueType.TYPE_INT_ARRAY: {
                    // An empty text is the saved form of an empty or null array. Sending it to
                    // split would give one empty part, whose parse fails, so it is handled here
                    // first.
                    if (text.isEmpty()) {
                        return new ConfigValue(new int[0]);
                    }
                    // Example: the text 3,-1,20 is split into three parts and gives the array {3,
                    // -1, 20}.
                    String[] parts = text.split(",");
                    int[] values = new int[parts.length];
                    for (int i = 0; i < parts.length; i++) {
                        values[i] = Integer.parseInt(parts[i]);
                    }
                    return new ConfigValue(values);
                }
                case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                    return new ConfigValue(Base64.decode(text, Base64.DEFAULT));
                case ConfigValue.ConfigValueType.TYPE_STRING:
                    return new ConfigValue(text);
                case ConfigValue.ConfigValueType.TYPE_BOOL:
                    // Any text other than "true", ignoring case, reads as false.
                    return new ConfigValue(Boolean.parseBoolean(text));
                default:
                    return new ConfigValue(Integer.parseInt(text));
            }
        } catch (NumberFormatException e) {
            // Because of this catch, a malformed number reads the same as a missing value.
            return null;
        }
    }

    @Override
    public ConfigValue load(int valueCheckingMode) {
        return load();
    }

    @Override
    public boolean save(ConfigValue value) {
        // A null value is refused, and the stored text is left unchanged.
        if (value == null) {
            return false;
        }
        String text;
        switch (mType) {
            case ConfigValue.ConfigValueType.TYPE_INT_ARRAY: {
                int[] values = value.getIntArrayValue();
                StringBuilder sb = new StringBuilder();
                if (values != null) {
                    for (int i = 0; i < values.length; i++) {
                        if (i > 0) {
                            sb.append(',');
                        }
                        sb.append(values[i]);
                    }
                }
                text = sb.toString();
                break;
            }
            case ConfigValue.ConfigValueType.TYPE_BYTE_ARRAY:
                byte[] bytes = value.getByteArrayValue();
                // NO_WRAP keeps the encoding on one line. A null array is saved as an empty text,
                // which decodes back to an empty array.
                text = Base64.encodeToString(bytes == null ? new byte[0] : bytes, Base64.NO_WRAP);
                break;
            case ConfigValue.ConfigValueType.TYPE_STRING:
                // A null string is passed to putString, which Android treats as removing the key,
                // so a later load returns null.
                text = value.getStringValue();
                break;
            case ConfigValue.ConfigValueType.TYPE_BOOL:
                text = String.valueOf(value.getBooleanValue());
                break;
            default:
                text = String.valueOf(value.getIntValue());
                break;
        }
        // commit writes synchronously and reports whether the write succeeded; that result becomes
        // the return value of save.
        return mPrefs.edit().putString(mKey, text).commit();
    }

    @Override
    public boolean save(int valueCheckingMode, ConfigValue value) {
        return save(value);
    }

    public boolean isExist() {
        return mPrefs.contains(mKey);
    }

    public boolean remove() {
        return mPrefs.edit().remove(mKey).commit();
    }
}
