/*
 * Plain holder for a special topic: id, background and cover image strings, a title, and a list of
 * SpecialItemObj entries. It does no parsing of its own, and the list reference is stored as
 * passed and stays null until it is set.
 */
package com.ixraren.common.data.cms.special;

import java.util.List;

public class SpecialObj {
	private int id;
	private String bgimg;
	private String cover_image;
	private List<SpecialItemObj> specialItemObjs;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBgimg() {
		return bgimg;
	}

	public void setBgimg(String bgimg) {
		this.bgimg = bgimg;
	}

	public String getCover_image() {
		return cover_image;
	}

	public void setCover_image(String cover_image) {
		this.cover_image = cover_image;
	}

	public List<SpecialItemObj> getSpecialItemObjs() {
		return specialItemObjs;
	}

	public void setSpecialItemObjs(List<SpecialItemObj> specialItemObjs) {
		this.specialItemObjs = specialItemObjs;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
