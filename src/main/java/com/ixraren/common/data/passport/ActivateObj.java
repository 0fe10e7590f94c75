/*
 * Serializable reply for an activation call, holding an int bind flag, a message and an error
 * code; toString joins them without separators.
 */
package com.ixraren.common.data.passport;

import java.io.Serializable;

public class ActivateObj implements Serializable{

	private static final long serialVersionUID = 880315575576087963L;
	/**
	 * 是否被激活
	 */
	public int isbind;
	/**
	 * 返回信息
	 */
	public String msg;
	/**
	 * 返回错误码
	 */
	public String errcode;

	@Override
	public String toString() {
		return "isbind=" + isbind + "msg=" + msg + "errcode=" + errcode;
	}

}
