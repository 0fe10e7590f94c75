/*
 * Holds the per-channel switches parsed by ChannelManageFactory, plus a fallback set built by
 * defaultConfig.
 */
package com.ixraren.common.data.config;

/**
 * channel config info
 */
public class ChannelManageInfo {
	public boolean isLive;
	public boolean isSportsLive;
	public boolean isVirtual;
	/**
	 * The JSON parser never sets this, so it stays false unless the seven-argument constructor is
	 * used.
	 */
	public boolean isPush = false;
	public int safelevel;
    public ChannelManageInfo() {
    }

    public static ChannelManageInfo defaultConfig() {
    	ChannelManageInfo channelInfo = new ChannelManageInfo();
    	channelInfo.isLive = false;
    	channelInfo.isSportsLive = false;
    	channelInfo.isVirtual = false;
    	// The fallback uses safe level 1, whereas a reply that lacks safelevel leaves it at 0.
    	channelInfo.safelevel = 1;

        return channelInfo;
    }

    public ChannelManageInfo(boolean isLive, boolean isSportsLive, boolean isVirtual, String startpic, boolean isSportsOpen, boolean isPush, int safelevel) {
    	this.isLive = isLive;
    	this.isSportsLive = isSportsLive;
    	this.isVirtual = isVirtual;
    	this.isPush = isPush;
    	this.safelevel = safelevel;
    }
    
    @Override
    public String toString() {
        return "isLive:"+isLive+";isSportLive:" + isSportsLive +";isVirtual:"+isVirtual+"safelevel" + safelevel;
    }
}
