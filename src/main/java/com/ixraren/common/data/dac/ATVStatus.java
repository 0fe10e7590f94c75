/*
 * Integer codes for action log records, covering the action kind, platform, source, result and
 * failure cause. DacAppRecommendInfo writes these codes into its act, plt, src, aret and ares
 * fields.
 */
package com.ixraren.common.data.dac;

public class ATVStatus {
	/* ACTION DEFINE */
	public final static int ACT_DETAIL   = 1;
	public final static int ACT_DOWNLOAD = 2;
	public final static int ACT_INSTALL  = 3;
	public final static int ACT_LAUNCH   = 4;
	public final static int ACT_SEARCH   = 5; 
	/* PLAT */
	public final static int PLT_MARKET = 1;
	public final static int PLT_ATV    = 2;
	/* SRC */
	public final static int SRC_RECOMMEND 	= 1;
	/* RETURN */
	public final static int ARET_OK     = 1;
	public final static int ARET_FAIL   = 2;
	public final static int ARET_CANCEL = 3;
	/* ERR CODE */
	public final static int ARES_NONE          = 0;
	public final static int ARES_NETERROR      = 1;
	public final static int ARES_DISKFULL      = 2;
	public final static int ARES_OTHER         = 3;
	public final static int ARES_FILE_BROKEN   = 4;
	public final static int ARES_FILE_NOT_FOUND= 5;
	public final static int ARES_RETRY_LIMIT   = 6;
	public final static int ARES_HTTP_ERROR_CODE = 7; 
}
