/*
 * Plain serializable holder for one play link's fields, with a getter and setter for each and no
 * logic or validation.
 */
package com.ixraren.common.data.cms.detail;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * renaming fields makes instances serialized earlier unreadable.
 */
public class PlayLinkObjCms implements Serializable {
	/**
	 * Numeric fields default to 0 and strings to null when never set, so an unset id cannot be
	 * told apart from 0.
	 */
	private int id;
	/**
	 * Field names use snake_case; if they are filled by name-based mapping such as Gson, renaming
	 * one changes which key it reads.
	 */
	private String third_id;
	private String source;
	private String olt;
	private String content_type;
	private String sub_title;
	private String title;
	private String ep_title;
	private String date;
	/**
	 * Seconds and minutes are stored separately; setting one does not update the other, so the
	 * code that fills them keeps them consistent.
	 */
	private int duration_second;
	private int duration_minute;
	private String img_s_url;
	private String img_v_url;
	private String img_icon_url;
	private String img_payment_cornermark_url;

	private int ftall;

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public int getDuration_minute() {
		return duration_minute;
	}

	public void setDuration_minute(int duration_minute) {
		this.duration_minute = duration_minute;
	}

	public int getDuration_second() {
		return duration_second;
	}

	public void setDuration_second(int duration_second) {
		this.duration_second = duration_second;
	}

	public String getEp_title() {
		return ep_title;
	}

	public void setEp_title(String ep_title) {
		this.ep_title = ep_title;
	}

	public int getFtall() {
		return ftall;
	}

	public void setFtall(int ftall) {
		this.ftall = ftall;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getImg_icon_url() {
		return img_icon_url;
	}

	public void setImg_icon_url(String img_icon_url) {
		this.img_icon_url = img_icon_url;
	}

	public String getImg_payment_cornermark_url() {
		return img_payment_cornermark_url;
	}

	public void setImg_payment_cornermark_url(String img_payment_cornermark_url) {
		this.img_payment_cornermark_url = img_payment_cornermark_url;
	}

	public String getImg_s_url() {
		return img_s_url;
	}

	public void setImg_s_url(String img_s_url) {
		this.img_s_url = img_s_url;
	}

	public String getImg_v_url() {
		return img_v_url;
	}

	public void setImg_v_url(String img_v_url) {
		this.img_v_url = img_v_url;
	}

	public String getOlt() {
		return olt;
	}

	public void setOlt(String olt) {
		this.olt = olt;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSub_title() {
		return sub_title;
	}

	public void setSub_title(String sub_title) {
		this.sub_title = sub_title;
	}

	public String getThird_id() {
		return third_id;
	}

	public void setThird_id(String third_id) {
		this.third_id = third_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}


}
