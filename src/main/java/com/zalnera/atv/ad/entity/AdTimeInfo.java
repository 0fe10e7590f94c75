/*
 * Public-field pair of a retry count and a timeout value.
 */
package com.zalnera.atv.ad.entity;

public class AdTimeInfo {
	public int retryCount;
	public long timeout;
}
