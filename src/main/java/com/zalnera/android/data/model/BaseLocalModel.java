/*
 * Carries the result of one HTTP request: response headers, body text, status code, an expiry
 * value, and an expType code that records which kind of exception occurred. Error code and message
 * come from BaseModel.
 */
package com.zalnera.android.data.model;

import java.io.Serializable;

import org.apache.http.Header;

public class BaseLocalModel extends BaseModel implements Serializable {
	
	public static final int NO_EXP = -1;
	public static final int IO_EXP = 1;
	public static final int EXP = 2;
	public static final int CLIENTPROTOCOL_EXCEPTION = 3;
	/**
	 * CONN_TIMEOUT_EXP is 0, so an expType of 0 means a connect timeout. The default for no
	 * exception is NO_EXP, which is -1.
	 */
	public static final int CONN_TIMEOUT_EXP = 0;
	public static final int SOC_TIMEOUT_EXP = 4;
	
	private Header[] headers;

	private long expire;

	private String data;

	private int statusCode;
	
	private int expType = NO_EXP; //默认没有异常
	

	public void setExpire(long expire) {
		this.expire = expire;
	}

	public long getExpire() {
		return expire;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getData() {
		return data;
	}

	@Override
	public String toString() {
		return null;
	}

	public Header[] getHeaders() {
		return headers;
	}

	public void setHeaders(Header[] headers) {
		this.headers = headers;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public int getExpType() {
		return expType;
	}

	public void setExpType(int expType) {
		this.expType = expType;
	}
	
	
}
