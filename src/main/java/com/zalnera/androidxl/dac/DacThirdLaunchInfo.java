/*
 * Launch record for third-party starts. The constructor sets the inherited interfaceType to 1, and
 * getfill adds nothing to DacLaunchInfo's output.
 */
package com.zalnera.androidxl.dac;

import com.ixraren.common.data.dac.ThirdPage;

public class DacThirdLaunchInfo extends DacLaunchInfo{
	
	public DacThirdLaunchInfo() {
		interfaceType = 1;
	}
	
	public String eventType = "mv";
	public ThirdPage thirdPage;

	/**
	 * Neither this key nor mApkname is written by the getfill shown here.
	 */
	private static final String APKNAME_STR = "D7";
	public String mApkname = "5";
	public static final String APP_START_KEY_LOG_DEFAULT = "0";
	public static final String APP_START_KEY_LOG_THIRD_PARTY = "1";
	public static final String APP_START_KEY_LOG_BACKGROUND_PROCESS = "2";
	
	@Override
	public StringBuffer getfill() {
		return super.getfill();
	}
	
	public void setThirdPage(ThirdPage thirdPage){
		this.thirdPage = thirdPage;
	}
	
	public ThirdPage getThirdPage(){
		return thirdPage;
	}
	
	/**
	 * Writes the dautype field inherited from DacLaunchInfo.
	 */
	public void setDautype(String dautype){
		this.dautype = dautype;
	}
}
