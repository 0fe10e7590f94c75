/*
 * Flat holder for one top-search entry: nineteen fields, each with a plain getter and setter and
 * no logic. Ints default to 0 and strings to null until set, so a zero id or count cannot be told
 * apart from an unset one. As in RecommendTitleBean, actors and directors are single strings.
 */
package com.zalnera.atv.common.bean.search.fullbean;

public class TopSearchBean {

	private String actors;
	private int bkType;
	private int bppCataId;
	private int contentType;
	private String coverPic;
	private int diffposition;
	private String directors;
	private int duration;
	private int id;
	/**
	 * Kept as an int rather than a boolean, so readers compare it against a number.
	 */
	private int isVirtual;
	/**
	 * The only floating-point field, so it can hold fractional values such as 8.5, unlike the int
	 * fields.
	 */
	private double score;
	private String subChannelTitle;
	private String title;
	private int totalCnt;
	/**
	 * Stored as text rather than as a count, unlike totalCnt, so it needs parsing before any
	 * numeric comparison.
	 */
	private String updateTo;
	private int videoStatus;
	private int videoType;
	private int vv;
	/**
	 * Named year here, while RecommendTitleBean and BkVideosBean use years; each class's accessors
	 * follow its own field name.
	 */
	private int year;
	
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public int getBkType() {
		return bkType;
	}
	public void setBkType(int bkType) {
		this.bkType = bkType;
	}
	public int getBppCataId() {
		return bppCataId;
	}
	public void setBppCataId(int bppCataId) {
		this.bppCataId = bppCataId;
	}
	public int getContentType() {
		return contentType;
	}
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}
	public String getCoverPic() {
		return coverPic;
	}
	public void setCoverPic(String coverPic) {
		this.coverPic = coverPic;
	}
	public int getDiffposition() {
		return diffposition;
	}
	public void setDiffposition(int diffposition) {
		this.diffposition = diffposition;
	}
	public String getDirectors() {
		return directors;
	}
	public void setDirectors(String directors) {
		this.directors = directors;
	}
	public int getDuration() {
		return duration;
	}
	public void setDuration(int duration) {
		this.duration = duration;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getIsVirtual() {
		return isVirtual;
	}
	public void setIsVirtual(int isVirtual) {
		this.isVirtual = isVirtual;
	}
	public double getScore() {
		return score;
	}
	public void setScore(double score) {
		this.score = score;
	}
	public String getSubChannelTitle() {
		return subChannelTitle;
	}
	public void setSubChannelTitle(String subChannelTitle) {
		this.subChannelTitle = subChannelTitle;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getTotalCnt() {
		return totalCnt;
	}
	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}
	public String getUpdateTo() {
		return updateTo;
	}
	public void setUpdateTo(String updateTo) {
		this.updateTo = updateTo;
	}
	public int getVideoStatus() {
		return videoStatus;
	}
	public void setVideoStatus(int videoStatus) {
		this.videoStatus = videoStatus;
	}
	public int getVideoType() {
		return videoType;
	}
	public void setVideoType(int videoType) {
		this.videoType = videoType;
	}
	public int getVv() {
		return vv;
	}
	public void setVv(int vv) {
		this.vv = vv;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	
	
}
