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
			for (int i = 0; i < out.length; i++) {

				try {
					String temp = String.valueOf(out[i]);
					byteCount += temp.getBytes().length;

					if(byteCount>maxLenth) break;
					
					builder.append(out[i]);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return builder.toString();
		}
		return null;
	}
}
