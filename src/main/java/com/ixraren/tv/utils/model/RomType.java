package com.ixraren.tv.utils.model;

/**
 * The device rom UtilsDevice.getRomType tells from Build.ID (RT_UNINIT until first asked).
 */
public enum RomType {
	RT_UNINIT, RT_PPBOX, RT_PPBOX_1S, RT_PPBOX_MINI, RT_PPTV_55P, RT_TV_50U900, RT_UNKNOWN
}
