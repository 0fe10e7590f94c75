/*
 * Parses a live-schedule XML response into a list of LiveParade objects, one for each parade_list
 * element, each holding its parade entries. Start-element events create a LiveParade for each
 * parade_list and a Parade for each parade, reading times and the playback flag from attributes.
 * End-element events fill in text values, attach each finished Parade to the current LiveParade,
 * and add that LiveParade to the result list. The vid and title read from their own elements are
 * kept as state and copied into each LiveParade when its parade_list starts, so they only apply if
 * they appear before it.
 */
package com.ixraren.common.data.epg.live;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.epg.live.model.LiveParade;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class LiveParadeFactory extends HttpXmlFactoryBase<ArrayList<LiveParade>>
{
	public class Constants
	{
		public static final String ERR = "err";
		public static final String PARADE_LIST = "parade_list";
		public static final String PARADE = "parade";
		public static final String VID = "vid";
		public static final String BEGIN_TIME = "begin_time";
		public static final String PARADE_DATE = "parade-date";
		public static final String TITLE = "title";
		public static final String V = "v";
	}
	
	public static final String AUTH = "auth=YOUR_AUTH_KEY";
	
	/**
	 * Result list that the end-element handler appends to; createContent replaces it with a fresh
	 * list and returns that, so each parse starts empty.
	 */
	private ArrayList<LiveParade> mLiveParades = new ArrayList<LiveParade>();
	private LiveParade mParade = null;
	
	private StringBuilder data;
	private LiveParade.Parade parade;
	private String title;
	private String vid;
	
	public LiveParadeFactory()
	{
		super();
	}
	
	public LiveParadeFactory(String cacheDir)
	{
		super(cacheDir);
	}

	@Override
	protected void xmlStartElement(String localName,
			ArrayList<LiveParade> content, Attributes atts) throws SAXException
	{
		if (localName == null)
		{
			return;
		}
		
		if (localName.equals(Constants.ERR))
		{
			// An err element aborts the whole parse with a message saying the schedule for the
			// requested date does not exist.
			throw new SAXException("指定日期的节目单不存在");
		}
		else if (localName.equals(Constants.PARADE))
		{
			parade = new LiveParade.Parade();
			
			String begin_time = atts.getValue(Constants.BEGIN_TIME);
			parade.setBeginTime(begin_time);
			
			String end_time = atts.getValue("end_time");
			parade.setEndTime(end_time);
			
			String noPlayBack = atts.getValue("no_playback");
			parade.setNoPlayBack(noPlayBack);
		}
		else if (Constants.PARADE_LIST.equals(localName))
		{
			mParade = new LiveParade();
			
			String parade_date = atts.getValue("date");
			mParade.setParadeDate(parade_date);

			// Copies whatever vid and title were last parsed; if neither element came before this
			// one, both stay null.
			mParade.setVid(vid);
			mParade.setTitle(title);
		}
	}

	@Override
	protected void xmlEndElement(String localName,
			String localValue, ArrayList<LiveParade> content) throws SAXException
	{
		if (localName == null)
		{
			return;
		}

		if (localName.equals(Constants.PARADE))
		{
			parade.setTitle(localValue.toString().trim());
		}
		else if (localName.equals(Constants.VID))
		{
			vid = localValue.toString().trim();
		}
		else if (localName.equals(Constants.TITLE))
		{
			title = localValue.toString().trim();
		}
		else if (Constants.PARADE_LIST.equals(localName))
		{
			mLiveParades.add(mParade);
		}
		
		// Runs after the title is set in the branch above, so the Parade is complete before it
		// joins the current LiveParade; clearing it leaves no stale entry for the next parade.
		if (localName != null && localName.equals(Constants.PARADE))
		{
			mParade.addParadeToList(parade);
			
			parade = null;
		}
	}

	@Override
	protected ArrayList<LiveParade> createContent()
	{
		mLiveParades = new ArrayList<LiveParade>();
		return mLiveParades;
	}

	@Override
	protected String createUri(Object... params)
	{
		// Needs at least four params: vid, date, then optional start and end, each appended only
		// when non-null; e.g. ("a", "b", null, null) ends in &vid=a&date=b with no start or end.
		String url = String.format("%s/live-parade.api?%s&platform=%s&vid=%s&date=%s", UriUtils.EpgHost, AUTH, "atv", params[0], params[1]);
		if (params[2] != null)
		{
			url += "&start=" + params[2];
		}
		if (params[3] != null)
		{
			url += "&end=" + params[3];
		}
		return url;
	}

	@Override
	public void downloaDatas(Object... params)
	{
		// Cancels any running request first; when a cache directory is set, the cache is read
		// under the same URL before the network download starts.
		cancel();

		if (mCacheDir != null)
		{
			String url = createUri(params);

			readFromCache(url);
		}
		
		downloadImmediately(params);
	}

}
