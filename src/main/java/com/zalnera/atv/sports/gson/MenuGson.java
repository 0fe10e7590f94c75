/*
 * Serializable value holder for one navigation menu entry: an id, a name, an integer menu type and
 * a content parameter string, with plain getters and setters and no other logic.
 */
package com.zalnera.atv.sports.gson;

import java.io.Serializable;

public class MenuGson implements Serializable {
	private String content_param;
	/**
	 * The int fields read 0 until they are set.
	 */
	private int id;
	private String navMenu_name;
	private int navMenu_type;

	public String getContent_param() {
		return content_param;
	}

	public int getId() {
		return id;
	}

	public String getNavMenu_name() {
		return navMenu_name;
	}

	public int getNavMenu_type() {
		return navMenu_type;
	}

	public void setContent_param(String content_param) {
		this.content_param = content_param;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setNavMenu_name(String navMenu_name) {
		this.navMenu_name = navMenu_name;
	}

	public void setNavMenu_type(int navMenu_type) {
		this.navMenu_type = navMenu_type;
	}

}
