/*
 * Pairs a media bitrate with its size in bytes.
 */
package com.zalnera.atv.ad.entity;

public class AdMediaSize {
	public int bitrate;
	public long byteSize;
}
