/*
 * Exit report with interface type 2, whose getfill appends the exit fields to the base payload.
 * appStart and appExit time the app's run with one static watch shared by all instances. appExit
 * stores whole seconds, so getfill sends the last measured run time.
 */
package com.zalnera.androidxl.dac;

import com.ixraren.common.atv.dac.DACWatch;
import com.ixraren.common.data.dac.DacBaseInfo;
import com.ixraren.common.data.utils.UriUtils;

/**
 *  Exit 上报对象
 * 
 *
 */
public class DacExitInfo extends DacBaseInfo {
	
	public int exitType = 0;
	public int optimizeplayer = 0;
	public String deviceId;
	public String device = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL + "|"
			+ android.os.Build.DEVICE;
	public int osVer = android.os.Build.VERSION.SDK_INT;
	public String channel = UriUtils.Channel;
	public String devID;
	public String androidid;
	public DacExitInfo()
	{
		this.interfaceType = 2;
	}
	public static int appRunTime = 0;
	private static DACWatch appRunTimeWatch = null;
	
	@Override
	public StringBuffer getfill() {
		StringBuffer sb = super.getfill();
		fillMeta("J", appRunTime, sb);
		fillMeta("F", deviceId, sb);
		fillMeta("G", device, sb);
		fillMeta("H", osVer, sb);
		fillMeta("K", channel, sb);
		fillMeta("N", exitType, sb);
		fillMeta("P", optimizeplayer, sb);
		fillMeta("devID", devID, sb);
		fillMeta("androidid", androidid, sb);
		return sb;
	}
	
	public static void appStart(long startTime)
	{
		appRunTime = 0;
		// An existing watch is kept, so a second appStart reuses the one from the first call;
		// appRunTime is 0 until appExit runs.
		appRunTimeWatch = appRunTimeWatch == null ? new DACWatch(startTime) : appRunTimeWatch;
	}
	public static void appExit()
	{
		if(appRunTimeWatch != null )
		{
			appRunTimeWatch.stop(true);
			appRunTime = (int) (appRunTimeWatch.getDuration() / 1000);
		}
	}
	
}
