package com.zalnera.atv.common.utils;

import android.text.TextUtils;


public class CharUtil {

	/**
	 * Keeps whole characters up to maxLenth bytes in the platform default charset and stops at the
	 * first one that doesn't fit. Null or empty input returns null.
	 */
	public static String substring(String inputString, int maxLenth) {

		if (!TextUtils.isEmpty(inputString)) {

			//拼str用
			char[] out = inputString.toCharArray();
			StringBuilder builder = new StringBuilder();

			//累计所占的字节数
			int byteCount = 0;
			for (int i = 0, next; i < out.length; i = next) {
				next = inputString.offsetByCodePoints(i, 1);
				try {
					String temp = inputString.substring(i, next);
					byteCount += temp.getBytes().length;

					if(byteCount>maxLenth) break;
					
					builder.append(temp);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return builder.toString();
		}
		return null;
	}
}
