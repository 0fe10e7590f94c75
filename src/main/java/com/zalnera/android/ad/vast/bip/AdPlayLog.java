/*
 * Play-count report using the same BaseBipLog mechanism. The maxc and fcnt fields join the common
 * fields in the encoded query sent to this class's own base URL, and each is omitted while 0.
 */
package com.zalnera.android.ad.vast.bip;

public class AdPlayLog extends BaseBipLog{
	
	private static final long serialVersionUID = 4817202664462090061L;
	
	private static final String AD_PLAY_BASE_URL = "http://ads.data.example/play/1.html?";
	
	
	@BipLogField("maxc")
	private int adTotalCount;	//广告总次数
	
	@BipLogField("fcnt")
	private int adFinishCount;	//广告完成数
	

	public void setAdTotalCount(int adTotalCount) {
		this.adTotalCount = adTotalCount;
	}

	public void setAdFinishCount(int adFinishCount) {
		this.adFinishCount = adFinishCount;
	}

	@Override
	public String getBaseLogUrl() {
		return AD_PLAY_BASE_URL;
	}
	
	
	
	

}
