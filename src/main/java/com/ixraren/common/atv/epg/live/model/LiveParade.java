/*
 * Models one channel's schedule for one date: vid, title, date string and an ordered list of
 * Parade entries with begin and end time strings, a title and a no-playback value. Param carries
 * request inputs and defaults the date to today.
 */
package com.ixraren.common.atv.epg.live.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveParade implements Serializable {
	private static final long serialVersionUID = -1863055855363710562L;
	private String vid;
	private String title;
	private String paradeDate;
	/**
	 * Starts empty so addParadeToList works at once; passing null to setParadeList makes later
	 * adds throw.
	 */
	private ArrayList<Parade> paradeList = new ArrayList<Parade>();

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParadeDate() {
		return paradeDate;
	}

	public void setParadeDate(String paradeDate) {
		this.paradeDate = paradeDate;
	}

	public ArrayList<Parade> getParadeList() {
		return paradeList;
	}

	public void setParadeList(ArrayList<Parade> paradeList) {
		this.paradeList = paradeList;
	}
	
	public void addParadeToList(Parade parade) {
		paradeList.add(parade);
	}

	@Override
	public String toString() {
		return "[(vid, " + getVid() + "), " + "(title, " + getTitle() + "), " + "(parade-date, " + getParadeDate() + ")]";
	}

	/**
	 * Holds text exactly as parsed; the times are not turned into dates.
	 */
	public static class Parade implements Serializable {
		private String begin_time;
		private String end_time;
		private String vod_vid;
		private String title;
		private String noPlayBack;

		public String getBeginTime() {
			return begin_time;
		}

		public void setBeginTime(String begin_time) {
			this.begin_time = begin_time;
		}

		public String getEndTime() {
			return end_time;
		}

		public void setEndTime(String end_time) {
			this.end_time = end_time;
		}

		public String getVodVid() {
			return vod_vid;
		}

		public void setVodVid(String vod_vid) {
			this.vod_vid = vod_vid;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		@Override
		public String toString() {
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}

		public void setNoPlayBack(String noPlayBack) {
			this.noPlayBack = noPlayBack;
		}

		public String getNoPlayBack() {
			return noPlayBack;
		}
	}

	public static class Param {
		private String vid;
		private String dateText;
		public int daysBefore;
		public int daysAfter;

		/**
		 * Keeps dateText as given, without checking its format.
		 */
		public Param(String vid, String dateText) {
			this.vid = vid;
			this.dateText = dateText;
		}

		/**
		 * Chains to the no-argument constructor first, so the date defaults to today before vid is
		 * set.
		 */
		public Param(String vid) {
			this();
			this.vid = vid;
		}

		/**
		 * Formats the current time as yyyy-MM-dd in the default time zone, so a Param created just
		 * after local midnight gets the new day.
		 */
		public Param() {
			Date date = new Date();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			this.dateText = df.format(date);
		}

		public String getVid() {
			return vid;
		}

		public void setVid(String vid) {
			this.vid = vid;
		}

		public String getFormattedDate() {
			return dateText;
		}

		public void setFormattedDate(String dateText) {
			this.dateText = dateText;
		}
	}
}
