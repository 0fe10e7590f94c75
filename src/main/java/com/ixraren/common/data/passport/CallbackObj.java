/*
 * Plain holder that pairs an integer error code with a message string.
 */
package com.ixraren.common.data.passport;

public class CallbackObj {
	public int errorCode;
	public String message;
}
