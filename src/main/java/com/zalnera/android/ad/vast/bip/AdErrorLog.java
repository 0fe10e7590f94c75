/*
 * Error report sent through BaseBipLog. Its annotated fields, together with the inherited ones,
 * are joined into a query that is encoded and appended to the URL from getBaseLogUrl.
 */
package com.zalnera.android.ad.vast.bip;

public class AdErrorLog extends BaseBipLog {
	
	private static final String AD_ERROR_BASE_URL = "http://ads.data.example/err/1.html?";

	private static final long serialVersionUID = 5034214521909979L;
	
	/**
	 * Int fields such as errorType, cnt and isLocalPlay are left out of the report while they are
	 * 0, and empty strings are left out as well.
	 */
	@BipLogField("et")
	private int errorType;	//错误编码
	
	@BipLogField("cnt")
	private int cnt;	//同一类错误发生的次数

	@BipLogField("rqul")
	private String reqUrl;	//请求url

	@BipLogField("rqcd")
	private String  rspCode;	//请求返回码
	
	@BipLogField("mul")
	private String mtrUrl;	//视频URL
	
	@BipLogField("mtp")
	private String mtrType;	//视频类型
	
	@BipLogField("aid")
	private String throwCode;  //抛码
	
	/**
	 * Kept as an int flag, so only a non-zero value appears in the report.
	 */
	@BipLogField("lc")
	private int isLocalPlay; //是否是本地视频
	
	@BipLogField("rsn")
	private String playErrorMsg;	//播放错误原因
	
	@BipLogField("errmsg")
	private String otherErrorMsg;	//其他错误原因
	
	
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	public void setReqUrl(String reqUrl) {
		this.reqUrl = reqUrl;
	}

	public void setRspCode(String rspCode) {
		this.rspCode = rspCode;
	}

	public void setMtrUrl(String mtrUrl) {
		this.mtrUrl = mtrUrl;
	}

	public void setMtrType(String mtrType) {
		this.mtrType = mtrType;
	}

	public void setThrowCode(String throwCode) {
		this.throwCode = throwCode;
	}

	public void setIsLocalPlay(int isLocalPlay) {
		this.isLocalPlay = isLocalPlay;
	}

	public void setPlayErrorMsg(String playErrorMsg) {
		this.playErrorMsg = playErrorMsg;
	}

	public void setOtherErrorMsg(String otherErrorMsg) {
		this.otherErrorMsg = otherErrorMsg;
	}
	
	/**
	 * Each report subclass supplies its own base URL, and BaseBipLog appends the encoded query to
	 * it.
	 */
	@Override
	public String getBaseLogUrl(){
		return AD_ERROR_BASE_URL;
	}
	


}
