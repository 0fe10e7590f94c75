/*
 * Reads and writes small text files by path and swallows IO errors: a failed read returns null and
 * a failed write only prints the stack trace.
 */
package com.ixraren.launcher.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private static final String TAG = "FileUtils";

	/**
	 * The result holds at most the bytes from a single read into the 2048-byte buffer, decoded
	 * with the default charset.
	 */
	public static String readStringFromPath(String path) {
		File file = new File(path);
		byte[] buffer = new byte[2048];
		int len = 0;
		String str = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			try {
				len = fis.read(buffer);
			} finally {
				fis.close();
			}
			// For an empty file read returns -1, so this constructor throws, the catch logs, and
			// null is returned.
			str = new String(buffer, 0, len);
		} catch (Exception e) {
			Log.d(TAG, "文件不存在");
		}
		return str;
	}

	public static void saveStringToPath(String str, String path) {
		Log.d(TAG, "要保存的String->" + str);
		File file = new File(path);
		try {
			// Overwrites any existing file. A null str throws NullPointerException, which the
			// IOException catch does not handle.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(str.getBytes());
				fos.flush();
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
