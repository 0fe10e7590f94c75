/*
 * Keeps the channel configuration in the static cminfo field. It is seeded with
 * ChannelManageInfo.defaultConfig() at class load and replaced wholesale by init. Channel checks
 * compare UriUtils.Channel with fixed codes, while platform and feature queries read fields of
 * cminfo.
 */
package com.ixraren.common.atv.utils;
import com.ixraren.common.data.utils.UriUtils;

import com.ixraren.common.atv.config.ChannelManageInfo;

/**
 * 区分平台的公共类
 * 
 */
public class BuildUtils {

	static {
		// Runs before the field declaration below in textual order, but that field has no
		// initializer, so the default config assigned here is kept.
		initDefaultInfo();
	}
	public static ChannelManageInfo cminfo;
	
    public static boolean isBoxChannel() {
        return "230".equals(UriUtils.Channel);
    }
    
    public static boolean isBoxMiniChannel() {
        return "229".equals(UriUtils.Channel);
    }
    
    public static boolean isBoxOrMiniChannel() {
        return isBoxChannel() || isBoxMiniChannel();
    }

    public static boolean channel9105() {
        return "9105".equals(UriUtils.Channel.trim());
    }

    public static boolean channel9149() {
        return "9149".equals(UriUtils.Channel.trim());
    }

	public static void init( ChannelManageInfo info) {
		cminfo = info;
	}

	/**
	 * Safe level 2 maps to "tvfree"; any other level keeps "atv".
	 */
	public static String getPlatform() {
		String ret = "atv";
		switch (cminfo.safelevel) {
		case 2:
			ret = "tvfree";
			break;
		}
		return ret;
	}
	
	public static boolean isLive() {
		synchronized (cminfo) {
			return cminfo.isLive;
		}
		
	}
	
	public static boolean isSportLive() {
		synchronized (cminfo) {
			return cminfo.isSportsLive;
		}
	}

	public static String isVirtual() {
		synchronized (cminfo) {
			return cminfo.isVirtual ? "1" : "0";
		}
	}

	private static void initDefaultInfo() {
		cminfo = ChannelManageInfo.defaultConfig();
	}

	public static boolean isStartPush() {
		return cminfo.isPush;
	}
	
}
