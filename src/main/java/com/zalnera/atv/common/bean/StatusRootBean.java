/*
 * Adds an abstract status code and message to BaseDataBean, and success stays abstract.
 */
package com.zalnera.atv.common.bean;

public abstract class StatusRootBean extends BaseDataBean {

	public abstract int getStatusCode();

	public abstract String getMessage();

	@Override
	public abstract boolean isSuccessful();
}
