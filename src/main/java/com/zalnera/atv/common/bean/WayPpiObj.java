/*
 * Serializable result of an id check that holds the error id returned, a ppi value, a local
 * outcome code and a user type. The field defaults are a local code of 2 and a user type of 1, but
 * the only constructor sets all four fields. isErrorIdSuccess returns true for both the no-error
 * id and the token-invalid id.
 */
package com.zalnera.atv.common.bean;

import java.io.Serializable;

/**
 * id验证bean类
 *
 */
public class WayPpiObj implements Serializable {

	private static final long serialVersionUID = 1L;

	private String errorId = null;

	private String ppi = null;

	/**
	 * local_code：1：成功
	 *
	 * -1：无网络
	 *
	 * 0：http异常（超时，断网、url为空等）
	 *
	 * 2：默认状态
	 *
	 * 3:解析异常
	 */
	private int localcode = 2;

	// 1-用户存在
	private int usertype = 1;

	/**
	 * 验证失败
	 */
	public static final String AUTH_ERROR = "403-PassportTokenInvalid";

	/**
	 * 验证成功
	 */
	public static final String NO_ERROR = "0-NoError";

	public WayPpiObj(String errorId, String ppi, int localcode, int usertype) {
		super();
		this.errorId = errorId;
		this.ppi = ppi;
		this.localcode = localcode;
		this.usertype = usertype;
	}

	public String getErrorId() {
		return errorId;
	}

	public int getLocalcode() {
		return localcode;
	}

	public String getPpi() {
		return ppi;
	}

	public int getUsertype() {
		return usertype;
	}

	public boolean isErrorIdSuccess(){
        if(errorId!=null){
        	// Spaces are removed before the comparison, so "0 - NoError" still matches NO_ERROR,
        	// while other whitespace such as tabs is kept and prevents a match. A null errorId
        	// returns false.
        	String value=errorId.replace(" ", "");
        	if(value.equals(NO_ERROR)||value.equals(AUTH_ERROR)){
        		return true;
        	}
        }
		return false;
	}
	
	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}

	public void setLocalcode(int localcode) {
		this.localcode = localcode;
	}

	public void setPpi(String ppi) {
		this.ppi = ppi;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

	@Override
	public String toString() {
		return "WayPpiObj [errorId=" + errorId + ", ppi=" + ppi + ", localcode=" + localcode + ", usertype=" + usertype
				+ "]";
	}

}
