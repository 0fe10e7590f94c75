/*
 * Parses numbers from strings, returning a caller-supplied default instead of throwing.
 */
package com.zalnera.atv.common.utils;

public class NumberUtils {

	public static int parseIntOr(String string , int dfValue){
		// Null, padded text, decimals and out-of-range text such as "3000000000" all throw inside
		// valueOf and give dfValue, so "12" gives 12 but "1.5" gives dfValue.
		try {
			return Integer.valueOf(string);
		} catch (Exception e) {
		}
		return dfValue;
	}
	
	public static int parseInt(String string){
		// Uses 0 as the default, so "0" and unparsable input cannot be told apart.
		return parseIntOr(string, 0);
	}
	public static boolean isInteger(String string){
		try {
			Integer.valueOf(string);
			return true;
		} catch (Exception e) {
		}
		return false;
	}
	public static float parseFloatOr(String string , float dfValue){
		try {
			return Float.valueOf(string);
		} catch (Exception e) {
		}
		return dfValue;
	}
	
	public static Long parseLongOr(String content,long dfValue){
		try {
			return Long.valueOf(content);
		} catch (Exception e) {
		}
		return dfValue;
	}
}
