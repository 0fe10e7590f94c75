/*
 * Plain holder for the QR-code binding reply. PhotoPushGetQrcodeFactory fills statusCode, tvid,
 * bindcode and imgUrl; statusDesc and thirdDatas are set only by callers that use their setters.
 */
package com.ixraren.common.data.photopush;

public class QrcodeInfo {
	
	/**
	 * {
	 *    “statusCode”:200,
			“statusDesc”:”请求成功”,
		“thirdDatas”：””,
		“result”：
		{
				“tvid”:”1”,
			“bindcode”:”AABBCCDD”,
			“url”: ” http://x.x.x.x/bdf7ubdkbsd8f”
		}		
	  } 
	 */
	
	int statusCode;
	String statusDesc;
	int tvid;
	String bindcode;
	/**
	 * Filled from the "url" key inside "result".
	 */
	String imgUrl;
	String thirdDatas;
	
	public int getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public int getTvid() {
		return tvid;
	}
	public void setTvid(int tvid) {
		this.tvid = tvid;
	}
	public String getBindcode() {
		return bindcode;
	}
	public void setBindcode(String bindcode) {
		this.bindcode = bindcode;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getThirdDatas() {
		return thirdDatas;
	}
	public void setThirdDatas(String thirdDatas) {
		this.thirdDatas = thirdDatas;
	}
}
