/*
 * Holds one topic item and builds it from a streaming JSON reader. The build method fills only
 * some fields from JSON and skips the rest, while the remaining fields are set through their
 * setters.
 */
package com.ixraren.common.atv.cms.topic;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.Serializable;

public class TopicItemObj implements Serializable {

	private static final long serialVersionUID = 1L;
	private String img;    //图片标识
	private String title;    //标题
	/**
	 * Starts at 0 and has no setter, and build skips a "pay" key, so it stays 0 for every item
	 * built from JSON.
	 */
	private int pay = 0; //付费标识
	private int vip;    //VIP标识
	private int epg_id;  //播单ID
	private int id;  //播单ID
	private String director;   //导演
	private String mark;
	private String act;    //演员
	private String open_url;    //跳转地址

	public TopicItemObj() {
		super();
	}
	
	/**
	 * 设置导演
	 * 
	 */
	public void setDirector(final String director) {
		this.director = director;
	}

	/**
	 * 获取导演
	 * 
	 */
	public String getDirector() {
		return this.director;
	}

	/**
	 * 设置演员
	 * 
	 */
	public void setActors(final String actors) {
		this.act = actors;
	}

	/**
	 * 获取演员
	 * 
	 */
	public String getActors() {
		return this.act;
	}

	/**
	 * 设置跳转地址
	 * 
	 */
	public void setOpenUrl(final String url) {
		this.open_url = url;
	}

	/**
	 * 获取跳转地址
	 * 
	 */
	public String getOpenUrl() {
		return this.open_url;
	}

	/**
	 * 设置播放标记
	 * 
	 */
	public void setMark(final String mark) {
		this.mark = mark;
	}

	/**
	 * 获取播放标记
	 * 
	 */
	public String getMark() {
		return this.mark;
	}

	/**
	 * 获取播单ID
	 * 
	 * @return
	 */
	public int getEpg_id() {
		return epg_id;
	}

	/**
	 * 设置播单ID
	 * 
	 * @param epg_id
	 */
	public void setEpg_id(final int epg_id) {
		this.epg_id = epg_id;
	}

	/**
	 * 获取标题
	 * 
	 * @return
	 */
	public String getTitle() {
		return this.title;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 */
	public void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * 获取图片标识
	 * 
	 * @return
	 */
	public String getImage() {
		return this.img;
	}

	/**
	 * 设置图片标识
	 * 
	 * @param image
	 */
	public void setImage(final String image) {
		this.img = image;
	}

	/**
	 * 获取频道标识
	 * 
	 * @return
	 */
	public int getId() {
		return this.id;
	}

	/**
	 * 设置频道标识
	 * 
	 * @param id
	 */
	public void setId(final int id) {
		this.id = id;
	}


	/**
	 * 获取付费标识
	 * 
	 * @return
	 */
	public int getPay() {
		return pay;
	}
	
	/**
	 * 获取Vip标识
	 * 
	 * @return
	 */
	public int getVip() {
		return vip;
	}

	/**
	 * 设置Vip标识
	 * 
	 * @param isVip
	 */
	public void setVip(final int isVip) {
		this.vip = isVip;
	}
	
	/**
	 * Reads the next JSON value as one item, or returns null after consuming a JSON null. Only
	 * epg_id, title, img, id and vip are copied; every other key, including director, act, mark,
	 * open_url and pay, is skipped. For example, {"id":3,"pay":1,"act":"x"} gives id 3, pay 0 and
	 * null actors. The reader is left just after the object, so callers can keep reading siblings,
	 * such as further array elements. A non-numeric value for a numeric key makes nextInt throw
	 * IOException-family errors.
	 */
	public static TopicItemObj build(JsonReader reader) throws IOException {
		TopicItemObj sItemObj = null;
		if (reader.peek().equals(JsonToken.NULL)) {
			reader.nextNull();
		} else {
			sItemObj = new TopicItemObj();
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("epg_id".equals(name)) {
					sItemObj.setEpg_id(reader.nextInt());
				} else if ("title".equals(name)) {
					sItemObj.setTitle(reader.nextString());
				} else if ("img".equals(name)) {
					sItemObj.setImage(reader.nextString());
				} else if ("id".equals(name)) {
					sItemObj.setId(reader.nextInt());
				} else if ("vip".equals(name)) {
					sItemObj.setVip(reader.nextInt());
				} else {
					reader.skipValue();
				}
			}
			reader.endObject();
		}
		return sItemObj;
	}
}
