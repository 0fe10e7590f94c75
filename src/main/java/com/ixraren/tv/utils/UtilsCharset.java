/*
 * Formats text with String.format, using the default locale for numbers.
 */
package com.ixraren.tv.utils;

/**
 * String helpers.
 */
public class UtilsCharset
{
	public static String formatString(String format, Object... args)
	{
		return String.format(format, args);
	}
}
