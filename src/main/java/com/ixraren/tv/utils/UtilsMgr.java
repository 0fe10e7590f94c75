/*
 * Hands one Context to the utility classes through init, and reports the library version as
 * VERSION and BUILD_TIME from VersionHistory joined by an underscore.
 */
package com.ixraren.tv.utils;

import android.content.Context;

public final class UtilsMgr
{
	private static Context sCtx;

	public static String getVersion()
	{
		return VersionHistory.VERSION + "_" + VersionHistory.BUILD_TIME;
	}

	/**
	 * 静默安装
	 */
	public static void allowInstallation()
	{
		// Delegates entirely to UtilsApp.prepareSilentActions.
		UtilsApp.prepareSilentActions();
	}

	public static void init(Context ctx)
	{
		sCtx = ctx;
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		UtilsDevice.init(sCtx);
		UtilsDisplay.init(sCtx);

		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
		AbsUtil.init(sCtx);
	}
}
