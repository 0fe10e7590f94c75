package com.ixraren.ottplayer.protocols.utils;

/**
 * Lenient number/flag parsing of server values: a value that cannot be read gives 0 / false.
 */
public class ParseUtil {

    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean parseBoolean(String value) {
        return value != null && Boolean.parseBoolean(value.trim());
    }
}
