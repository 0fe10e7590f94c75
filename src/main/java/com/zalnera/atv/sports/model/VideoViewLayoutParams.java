/*
 * Holds a view's four margins plus width and height as ints, all zero until assigned.
 */
package com.zalnera.atv.sports.model;

public class VideoViewLayoutParams {
	
	public int topMargin;
	public int leftMargin;
	public int rightMargin;
	public int bottomMargin;
	public int width;
	public int height;
}
