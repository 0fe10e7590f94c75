package com.ixraren.tv.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Installed-package facts.
 */
public class UtilsPackage extends AbsUtil
{
	/**
	 * The installed package's info, null when it is not installed.
	 */
	public static PackageInfo getPackageInfo(String packageName)
	{
		try
		{
			return mCtx.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
