package com.ixraren.tv.utils;

import android.content.Context;

/**
 * Base of the Utils* helpers: the shared context they read as mCtx, set once by UtilsMgr.init.
 */
public abstract class AbsUtil
{
	protected static Context mCtx;

	public static void init(Context ctx)
	{
		mCtx = ctx;
	}
}
