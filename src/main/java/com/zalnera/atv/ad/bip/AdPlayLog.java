/*
 * Holds ad playback counts and sends them to the play endpoint, in the same way as AdErrorLog. A
 * count left at 0 is dropped from the URL.
 */
package com.zalnera.atv.ad.bip;

public class AdPlayLog extends BaseBipLog {
	private static final long serialVersionUID = 4817202664462090061L;
	@BipField("fcnt") private int adFinishCount;
    @BipField("maxc") private int adTotalCount;
    
    public void setAdFinishCount(int adFinishCount) {
        this.adFinishCount = adFinishCount;
    }
    
    public void setAdTotalCount(int adTotalCount) {
        this.adTotalCount = adTotalCount;
    }

    @Override
    public String getBaseLogUrl() {
        return "http://bip-log.example/play/1.html?";
    }
}
