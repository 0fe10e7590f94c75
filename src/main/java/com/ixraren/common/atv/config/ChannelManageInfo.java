/*
 * Holds the parsed channel switches plus the BaseData message and error code.
 */
package com.ixraren.common.atv.config;

import com.ixraren.common.atv.BaseData;

public class ChannelManageInfo extends BaseData{

	public boolean isLive;
	public boolean isSportsLive;
	public boolean isVirtual;
	public int safelevel;
	public boolean isJump;
	public String startpic;
	public boolean isPush = false;
	public ChannelManageInfo(){

	}
	/**
	 * The last parameter, named live, is stored in safelevel, not in isLive.
	 */
	public ChannelManageInfo(boolean isLive,boolean isSportLive, boolean isVirtual,String startpic,boolean isJump,boolean isPush,int live) {
		super();
		this.isLive = isLive;
		this.isSportsLive = isSportLive;
		this.isVirtual = isVirtual;
		this.startpic = startpic;
		this.isJump = isJump;
		this.isPush = isPush;
		this.safelevel = live;
	}

	/**
	 * Fallback with every feature off and safelevel 1; isPush keeps its field default of false.
	 */
	public static ChannelManageInfo defaultConfig() {
		ChannelManageInfo info = new ChannelManageInfo();
		info.isLive = false;
		info.isSportsLive = false;
		info.isVirtual = false;
		info.safelevel = 1;
		info.isJump = false;
		info.startpic = null;
		return info;
	}

	@Override
	public String toString() {
		return "isLive:" + isLive + ";isSportLive:" + isSportsLive + ";isVirtual:" + isVirtual + "safelevel" + safelevel;
	}

}
