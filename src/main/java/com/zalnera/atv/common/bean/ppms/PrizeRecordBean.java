/*
 * A serializable holder for a page of prize records: a result code and message, the page number
 * and size, and the list of PrizeItemBean entries. It has getters and setters plus a toString that
 * prints all five fields.
 */
package com.zalnera.atv.common.bean.ppms;

import java.io.Serializable;
import java.util.List;

/**
 *  奖品信息的bean
 */
public class PrizeRecordBean implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class changes, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -8413403483897796871L;

	private String code;
	
	private String msg;
	
	private List<PrizeItemBean> prize_item;
	
	/**
	 * page and size are boxed Long values, so both are null until set; unboxing them into a long
	 * then throws NullPointerException.
	 */
	private Long page;
	
	private Long size;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Long getPage() {
		return page;
	}

	public List<PrizeItemBean> getPrize_item() {
		return prize_item;
	}

	public Long getSize() {
		return size;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPage(Long page) {
		this.page = page;
	}

	public void setPrize_item(List<PrizeItemBean> prize_item) {
		this.prize_item = prize_item;
	}

	public void setSize(Long size) {
		this.size = size;
	}

	@Override
	public String toString() {
		return "PrizeRecordBean [code=" + code + ", msg=" + msg + ", page=" + page + ", size=" + size + ", prize_item="
				+ prize_item;
	}
}
