/*
 * Carries a watermark's placement and size within a video. Its public fields are the same values
 * the getters and setters read and write, so either path changes them.
 */
package com.ixraren.wallpaper.play;

public class InnerLogoObj {
	
	public String align = "leftto";//水印位置
	
	/**
	 * All four double defaults lie between 0 and 1; neither the setters nor direct field writes
	 * check any range.
	 */
	public double innerLogo_ax = 0.84427;//水印在视频中X轴位置
	
	public double innerLogo_ay = 0.05278;//水印在视频中Y轴位置
	
	public double innerLogo_awidth = 0.10833;//水印物理宽度
	
	public double innerLogo_aheight = 0.05741;//水印物理高度
	
	
	public String getAlign() {
		return align;
	}
	public void setAlign(String align) {
		this.align = align;
	}
	public double getInnerLogo_ax() {
		return innerLogo_ax;
	}
	public void setInnerLogo_ax(double innerLogo_ax) {
		this.innerLogo_ax = innerLogo_ax;
	}
	public double getInnerLogo_ay() {
		return innerLogo_ay;
	}
	public void setInnerLogo_ay(double innerLogo_ay) {
		this.innerLogo_ay = innerLogo_ay;
	}
	public double getInnerLogo_awidth() {
		return innerLogo_awidth;
	}
	public void setInnerLogo_awidth(double innerLogo_awidth) {
		this.innerLogo_awidth = innerLogo_awidth;
	}
	public double getInnerLogo_aheight() {
		return innerLogo_aheight;
	}
	public void setInnerLogo_aheight(double innerLogo_aheight) {
		this.innerLogo_aheight = innerLogo_aheight;
	}
	
	

}
