package com.ixraren.tv.utils;

import android.webkit.MimeTypeMap;

/**
 * Mime types of file names and urls.
 */
public class UtilsMime
{
	/**
	 * The mime type of the name's extension (e.g. "video/mp4"), "" when it has none or it is
	 * unknown.
	 */
	public static String getMimeType(String name)
	{
		if (name == null)
		{
			return "";
		}
		int dot = name.lastIndexOf('.');
		if (dot < 0)
		{
			return "";
		}
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		return type != null ? type : "";
	}
}
