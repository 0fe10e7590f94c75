/*
 * Holds the user profile decoded from bytes 1-22 of a PPI by PpiParser: two unsigned-byte values
 * (cool, tag), a list of two area codes, a separate real area code and an expiry count in hours.
 * The list is stored and returned by reference.
 */
package com.zalnera.atv.common.ppi.baen;

import java.util.List;

/**
 * 
 * @ClassName: PpiInfo
 */
public class PpiInfo {
	private int cool;
	private int tag;
	private List<Integer> areaCodes;
	private int realAreaCode;
	private long expireHour;

	public void setCool(int cool) {
		this.cool = cool;
	}

	public int getCool() {
		return cool;
	}

	public Integer getRealAreaCode() {
		return realAreaCode;
	}

	public int getTag() {
		return tag;
	}

	public long getExpireHour() {
		return expireHour;
	}

	@Override
	public String toString() {
		return "PPIInfo [cool=" + cool + ", tag=" + tag + ", areaCodes=" + areaCodes + ", expireHour=" + expireHour
				+ ", realAreaCode=" + realAreaCode + "]";
	}

	public List<Integer> getAreaCodes() {
		return areaCodes;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setAreaCodes(List<Integer> areaCodes) {
		this.areaCodes = areaCodes;
	}

	public void setExpireHour(long expireHour) {
		this.expireHour = expireHour;
	}

	/**
	 * The Integer is unboxed into an int field, so passing null throws NullPointerException.
	 */
	public void setRealAreaCode(Integer realAreaCode) {
		this.realAreaCode = realAreaCode;
	}

}
