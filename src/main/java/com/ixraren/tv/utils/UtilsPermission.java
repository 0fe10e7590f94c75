/*
 * Asks PackageManager whether a package holds a permission, either for this app or for a named
 * package.
 */
package com.ixraren.tv.utils;

public class UtilsPermission extends AbsUtil
{
	public static boolean hasInstallPermission()
	{
		return hasPermission("android.permission.INSTALL_PACKAGES");
	}
	public static boolean hasPermission(String perm)
	{
		int flag = mCtx.getPackageManager().checkPermission(perm,
				mCtx.getPackageName());
		// checkPermission returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so any
		// non-negative flag means granted.
		return flag >= 0;
	}

	/**
	 * check package permission, not include self
	 * @param pkg
	 * @param perm
	 * @return
	 */
	public static boolean hasPermission(String pkg, String perm)
	{
		int flag = mCtx.getPackageManager().checkPermission(perm, pkg);
		return flag >= 0;
	}
	
}
