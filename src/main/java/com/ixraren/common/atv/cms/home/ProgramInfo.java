/*
 * Simple holder for one program: text time and name for display, and begin and end values that
 * default to zero.
 */
package com.ixraren.common.atv.cms.home;

public class ProgramInfo {
	public String time; // 展示的时间
	public String name; // 展示的节目
	public long begin = 0l;
	public long end = 0l;
	public ProgramInfo() {
	}

	public ProgramInfo(String name) {
		super();
		this.name = name;
	}

	@Override
	public String toString() {
		return  " time=" + time + " name="
				+ name ;
	}
}
