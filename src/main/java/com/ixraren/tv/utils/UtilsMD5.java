/*
 * Hashes the text's UTF-8 bytes with MD5 and writes the 16-byte digest as 32 hex digits.
 */
package com.ixraren.tv.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string (UTF-8) as 32 lower-case hex digits.
 */
public class UtilsMD5
{
	public static String encodeMD5(String text)
	{
		try
		{
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest)
			{
				// Masking gives the unsigned byte value, so 10 prints as 0a and -1 as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e)
		{
			e.printStackTrace();
			return "";
		}
	}
}
