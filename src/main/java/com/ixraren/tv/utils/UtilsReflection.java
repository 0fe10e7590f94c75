package com.ixraren.tv.utils;

/**
 * Calls methods the SDK hides (e.g. StorageManager.getVolumeList) by name.
 */
public class UtilsReflection
{
	/**
	 * Invokes the public no-argument method of that name on target and returns its result; a
	 * missing method or a failing call throws.
	 */
	public static Object methodReflexInvoke(String methodName, Object target) throws Exception
	{
		return target.getClass().getMethod(methodName).invoke(target);
	}
}
