/*
 * Delegates to ByteLimitUtils, so the limit counts bytes, not characters.
 */
package com.zalnera.atv.common.utils;

public class CharUtil {

	public static String substring(String inputString, int maxLenth) {
		return ByteLimitUtils.truncateToByteLength(inputString, maxLenth);
	}
}
