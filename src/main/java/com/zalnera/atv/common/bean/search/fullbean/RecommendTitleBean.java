/*
 * Flat holder for one recommended title: ints and strings, including two highlight-title strings,
 * each with a plain getter and setter and nothing computed between them. Unlike BkVideosBean,
 * actors and directors are single strings here rather than lists. The id accessor is spelled
 * getInfoid, not getInfoId.
 */
package com.zalnera.atv.common.bean.search.fullbean;

public class  RecommendTitleBean {

	/**
	 * Stored as one String, so any split into separate names is left to whoever reads this bean.
	 */
	private String actors;
	private int bkId;
	private int bkType;
	private int bppCataRoot;
	private int channelId;
	private String directors;
	private int infoid;
	private String name;
	private String picUrl;
	/**
	 * A plain int that defaults to 0 when unset, so a rank of 0 cannot be told apart from a
	 * missing one.
	 */
	private int rank;
	private int vt;
	private int years;
	/**
	 * Two separate highlight titles are kept. Nothing here derives one from the other, so each
	 * must be set on its own.
	 */
	private String highLightTitle;
	private String highLightTitleNew;
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public int getBkId() {
		return bkId;
	}
	public void setBkId(int bkId) {
		this.bkId = bkId;
	}
	public int getBkType() {
		return bkType;
	}
	public void setBkType(int bkType) {
		this.bkType = bkType;
	}
	public int getBppCataRoot() {
		return bppCataRoot;
	}
	public void setBppCataRoot(int bppCataRoot) {
		this.bppCataRoot = bppCataRoot;
	}
	public int getChannelId() {
		return channelId;
	}
	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}
	public String getDirectors() {
		return directors;
	}
	public void setDirectors(String directors) {
		this.directors = directors;
	}
	public int getInfoid() {
		return infoid;
	}
	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getVt() {
		return vt;
	}
	public void setVt(int vt) {
		this.vt = vt;
	}
	public int getYears() {
		return years;
	}
	public void setYears(int years) {
		this.years = years;
	}
	public String getHighLightTitle() {
		return highLightTitle;
	}
	public void setHighLightTitle(String highLightTitle) {
		this.highLightTitle = highLightTitle;
	}
	public String getHighLightTitleNew() {
		return highLightTitleNew;
	}
	public void setHighLightTitleNew(String highLightTitleNew) {
		this.highLightTitleNew = highLightTitleNew;
	}
	

	
}
