/*
 * Holds one payment status reply and classifies it: isFail and isSuccess test resultCode (1 and
 * 0), while isWait and isQrScan test orderStatus (1 and 4).
 */
package com.zalmevik.hitvgame.sdk.service;

public class PayStatusBean {
	
	public  int resultCode;
	public  int orderStatus;
	public  String tradeStatusDesc;
	public  String errorCode;
	public  String errordesc;
	
	
	public  boolean isWait() {
		if(1 == orderStatus) {
			return true;
		}
		return false;
	}
	
	public  boolean isFail() {
		if(1 == resultCode) {
			return true;
		}
		return false;
	}
	

	
	public  boolean isSuccess() {
		if(0 == resultCode ) {
			return true;
		}
		return false;
	}
	
	
	public  boolean isQrScan() {
		if(4 == orderStatus) {
			return true;
		}
		return false;
	}
	
	
	
	/**
	 * A resultCode of 1 wins over orderStatus; otherwise only orderStatus 2 or 5 counts, so
	 * resultCode 0 with orderStatus 5 gives true.
	 */
	public  boolean isPaySuccess() {
		
		if(1 == resultCode ) {
			return false;
		}
		
		if(2 == orderStatus || 5 == orderStatus) {
			return true;
		}
		return false;
	}
	

	public String toString() {
		return "{ resultCode:"+resultCode+",orderStatus:"+orderStatus+",tradeStatusDesc:"+tradeStatusDesc+",errorCode:"+errorCode+"errordesc:"+errordesc+"}";
	}

}
