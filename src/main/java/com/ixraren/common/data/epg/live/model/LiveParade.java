/*
 * Serializable model of one channel's programme schedule: the channel's vid and title, the
 * schedule date, and an ordered list of Parade entries. Each Parade holds its begin and end times,
 * title and playback flag as raw strings. Param gathers the inputs for a schedule request and
 * defaults its date to today.
 */
package com.ixraren.common.data.epg.live.model;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveParade implements Serializable
{
	private static final long serialVersionUID = -1863055855363710562L;
	
	//电台
	private String vid;
	//频道
	private String title;
	//日期
	private String paradeDate;
	//节目单列表
	private ArrayList<Parade> paradeList = new ArrayList<Parade>();
	
	public LiveParade()
	{
		super();
	}

	public String getVid()
	{
		return vid;
	}

	public void setVid(String vid)
	{
		this.vid = vid;
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getParadeDate()
	{
		return paradeDate;
	}

	public void setParadeDate(String paradeDate)
	{
		this.paradeDate = paradeDate;
	}

	public ArrayList<Parade> getParadeList()
	{
		return paradeList;
	}

	public void setParadeList(ArrayList<Parade> paradeList)
	{
		this.paradeList = paradeList;
	}
	
	/**
	 * Appends in call order, so entries keep the order they were parsed in; after setParadeList,
	 * new entries go into the list that was passed in.
	 */
	public void addParadeToList(Parade parade)
	{
		this.paradeList.add(parade);
	}
	
	/**
	 * One programme slot; the times and playback flag are kept as the text received, with no
	 * parsing or checks.
	 */
	public static class Parade implements Serializable
	{
		private String begin_time;
		private String end_time;
		private String vod_vid;
		private String title;
		private String noPlayBack;
		
		public Parade()
		{
			
		}

		public String getBeginTime()
		{
			return begin_time;
		}

		public void setBeginTime(String begin_time)
		{
			this.begin_time = begin_time;
		}

		public String getEndTime()
		{
			return end_time;
		}

		public void setEndTime(String end_time)
		{
			this.end_time = end_time;
		}

		public String getVodVid()
		{
			return vod_vid;
		}

		public void setVodVid(String vod_vid)
		{
			this.vod_vid = vod_vid;
		}

		public String getTitle()
		{
			return title;
		}

		public void setTitle(String title)
		{
			this.title = title;
		}

		@Override
		public String toString()
		{
			// Shows only begin time and title, e.g. parade(X, Y); null fields print as "null".
			return String.format("parade(%s, %s)", getBeginTime(), getTitle());
		}

		public void setNoPlayBack(String noPlayBack) {
			this.noPlayBack = noPlayBack;
		}
		public String getNoPlayBack() {
			return noPlayBack;
		}
	}

	/**
	 * Request inputs: a vid and a date text; daysBefore and daysAfter are plain public ints that
	 * start at zero.
	 */
	public static class Param
	{
		public int daysBefore;
		public int daysAfter;
		
		private String vid;
		private String dateText;
		
		public Param(String vid, String date)
		{
			this.vid = vid;
			this.dateText = date;
		}
		
		public Param(String vid)
		{
			// Chains to the no-arg constructor so the date defaults to today before the vid is
			// set.
			this();
			
			this.vid = vid;
		}
		
		public Param()
		{
			Date today = new Date();
			// Formats in the default time zone as a four-digit year, two-digit month and two-digit
			// day joined by hyphens.
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			dateText = df.format(today);
		}

		public String getVid()
		{
			return vid;
		}

		public void setVid(String vid)
		{
			this.vid = vid;
		}
		
		public String getFormattedDate()
		{
			return dateText;
		}
		
		public void setFormattedDate(String dateString)
		{
			this.dateText = dateString;
		}
	}
	
	@Override
	public String toString()
	{
		return "[(vid, " + getVid() + "), (title, " + getTitle() + "), (parade-date, " + getParadeDate() + ")]";
	}
}
