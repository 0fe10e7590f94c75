/*
 * Builds a schedule request URI and parses the XML reply through SAX callbacks into a list of
 * LiveParade objects, one for each parade_list element. State carries across callbacks: vid and
 * title text seen earlier is copied into each parade_list when it opens. Each parade element
 * becomes a Parade that is added to the current list at its end tag. An err element aborts parsing
 * with a SAXException.
 */
package com.ixraren.common.atv.epg.live;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.epg.live.model.LiveParade;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveParadeFactory extends HttpXmlFactoryBase<ArrayList<LiveParade>> {

	public static final String AUTH = "auth=YOUR_AUTH_KEY";
	
	private ArrayList<LiveParade> mLiveParades = new ArrayList<LiveParade>();
	private LiveParade mParade = null;
	
	public LiveParadeFactory(String cacheDir) {
		super(cacheDir);
	}
	
	public LiveParadeFactory() {
	}

	public class Constants {
		public static final String V = "v";   
		public static final String TITLE = "title";
		public static final String PARADE_LIST = "parade_list";
		public static final String PARADE_DATE = "parade-date";
		public static final String VID = "vid";
		public static final String PARADE = "parade";
		public static final String BEGIN_TIME = "begin_time";
		public static final String ERR = "err";
	}
	private LiveParade.Parade parade;
	private StringBuilder data;

	/**
	 * Vid and title elements must close before a parade_list opens, or the new LiveParade gets
	 * null or earlier values; a parade's attributes fill a new Parade whose title arrives at its
	 * end tag.
	 */
	@Override
	protected void xmlStartElement(String tag, ArrayList<LiveParade> content, Attributes attributes) throws SAXException {
		if (tag == null)
			return;
		if (tag.equals(Constants.ERR)) {
			throw new SAXException("指定日期的节目单不存在");
		}
		if (tag.equals(Constants.PARADE)) {
			parade = new LiveParade.Parade();
			String beginTime = attributes.getValue(Constants.BEGIN_TIME);
			parade.setBeginTime(beginTime);
			String endTime = attributes.getValue("end_time");
			parade.setEndTime(endTime);
			String noPlayBack = attributes.getValue("no_playback");
			parade.setNoPlayBack(noPlayBack);
		} else if (Constants.PARADE_LIST.equals(tag)) {
			mParade = new LiveParade();
			mParade.setParadeDate(attributes.getValue("date"));
			mParade.setVid(vid);
			mParade.setTitle(title);
		}
	}
	
	private String vid;
	private String title;

	/**
	 * A parade must sit inside a parade_list, since its end tag appends it to mParade; mParade
	 * joins the result only when its own end tag arrives.
	 */
	@Override
	protected void xmlEndElement(String tag, String text, ArrayList<LiveParade> content) throws SAXException {
		if (tag == null)
			return;
		if (tag.equals(Constants.PARADE)) {
			parade.setTitle(text.toString().trim());
		} else if (tag.equals(Constants.VID)) {
			vid = text.toString().trim();
		} else if (tag.equals(Constants.TITLE)) {
			title = text.toString().trim();
		} else if (Constants.PARADE_LIST.equals(tag)) {
			mLiveParades.add(mParade);
		}
		
		if (tag.equals(Constants.PARADE)) {
			mParade.addParadeToList(parade);
			parade = null;
		}
	}

	/**
	 * params: vid, date, start (optional, may be null), end (optional, may be null)
	 */
	@Override
	protected String createUri(Object... params) {
		// All four params must be present, even as null, or the array access throws; for example
		// (12, D, null, E) adds only &end=E after the fixed launcher platform, vid and date.
		String formatStr = "%s/live-parade.api?%s&platform=%s&vid=%s&date=%s";
		String requestURL = String.format(formatStr, UriUtils.EpgHost, AUTH, "launcher", params[0], params[1]);
		if (params[2] != null) {
			requestURL += "&start=" + params[2];
		}
		if (params[3] != null) {
			requestURL += "&end=" + params[3];
		}

		return requestURL;
	}

	@Override
	protected ArrayList<LiveParade> createContent() {
		// Reassigning mLiveParades makes the returned list the same object the end-tag handler
		// fills, so each parse starts empty.
		mLiveParades = new ArrayList<LiveParade>();
		return mLiveParades;
	}

	@Override
	public void downloaDatas(Object... params) {
		// Calls cancel first, then reads the cache with the URI built from the same params when a
		// cache directory was given, and downloads afterwards.
		cancel();
		if (mCacheDir != null) {
			String item = createUri(params);
			readFromCache(item);
		}
		downloadImmediately(params);
	}

}
