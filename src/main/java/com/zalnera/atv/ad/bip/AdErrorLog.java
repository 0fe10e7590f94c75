/*
 * Holds the details of one ad error report as BipField-annotated fields, and sends them to the
 * error endpoint. BaseBipLog reads these fields by reflection, together with its own, and joins
 * them as key=value pairs. It encodes the joined string with bipEncode and appends it to
 * getBaseLogUrl().
 */
package com.zalnera.atv.ad.bip;

public class AdErrorLog extends BaseBipLog {
	private static final long serialVersionUID = 5034214521909979L;
	@BipField("cnt") private int cnt;
    /**
     * Int fields left at 0 are left out of the URL, so an error type, count or local-play flag of
     * 0 is never sent.
     */
    @BipField("et") private int errorType;
    @BipField("lc") private int isLocalPlay;
    /**
     * Null or empty strings are skipped; any other value is UTF-8 URL-encoded before being joined.
     */
    @BipField("mtp") private String mtrType;
    @BipField("mul") private String mtrUrl;
    @BipField("errmsg") private String otherErrorMsg;
    @BipField("rsn") private String playErrorMsg;
    @BipField("rqul") private String reqUrl;
    @BipField("rqcd") private String rspCode;
    @BipField("aid") private String throwCode;
    
    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
    
    public void setIsLocalPlay(int isLocalPlay) {
        this.isLocalPlay = isLocalPlay;
    }
    
    public void setMtrType(String mtrType) {
        this.mtrType = mtrType;
    }
    
    public void setMtrUrl(String mtrUrl) {
        this.mtrUrl = mtrUrl;
    }

    public void setOtherErrorMsg(String otherErrorMsg) {
        this.otherErrorMsg = otherErrorMsg;
    }

    public void setPlayErrorMsg(String playErrorMsg) {
        this.playErrorMsg = playErrorMsg;
    }
    
    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }
    
    public void setRspCode(String rspCode) {
        this.rspCode = rspCode;
    }
    
    public void setThrowCode(String throwCode) {
        this.throwCode = throwCode;
    }

    @Override
    public String getBaseLogUrl() {
        // The trailing "?" lets the encoded parameter string be appended directly.
        return "http://bip-log.example/err/1.html?";
    }
}
