/*
 * Parses the live-center collection XML into a SportsLiveCenterInfo, grouping match items by day.
 * Start events create the day, item, catalog and stream objects and record in flag the kind last
 * opened. End events route each text value by flag and item state, and append finished items and
 * days to their lists. After the document ends, matches still running past midnight move from the
 * first day into the second, and the first day is dropped.
 */
package com.ixraren.common.data.livecenter.sports;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析互动直播
 */

public class LiveCenterFactory extends HttpXmlFactoryBase<SportsLiveCenterInfo> {
	/**
	 * Last container opened; end events never reset it, so it holds the most recent start.
	 */
	private String flag = "";
	private SportsLiveCenterBaseInfo livecenterBaseInfo;
	private ArrayList<SportsLiveCenterBaseInfo> livecenterBaseInfos;
	private SportsLiveCenterItemInfo itemInfo;
	private List<SportsLiveCenterItemInfo> itemInfoList;
	private SportsLiveCenterCategoryInfo category;
	private SportsLiveCenterStreamInfo stream;
	/**
	 * Set at the first title start inside an open section and never cleared afterwards; item
	 * titles are filled only once it is true.
	 */
	private boolean isSetuped;

	@Override
	protected void xmlStartElement(String localName, SportsLiveCenterInfo content, Attributes attributes) throws SAXException {
		if ("collection".equals(localName)) {
			livecenterBaseInfos = new ArrayList<SportsLiveCenterBaseInfo>();
			flag = "collection";
		} else if ("sections".equals(localName)) {
			livecenterBaseInfo = new SportsLiveCenterBaseInfo();
			livecenterBaseInfo.date = attributes.getValue("day");
			itemInfoList = new ArrayList<SportsLiveCenterItemInfo>();
		} else if ("section".equals(localName)) {
			itemInfo = new SportsLiveCenterItemInfo();
			itemInfo.isSetup = true;
			flag = "section";
		} else if ("catalog".equals(localName)) {
			category = new SportsLiveCenterCategoryInfo();
			flag = "catalog";
		} else if ("stream".equals(localName)) {
			stream = new SportsLiveCenterStreamInfo();
			flag = "stream";
		} else if ("title".equals(localName)) {
			if (!isSetuped && itemInfo != null && itemInfo.isSetup) {
				isSetuped = true;
			}
		} else if ("prop".equals(localName)) {
			String turn = attributes.getValue("props_title");
			String prop_id = attributes.getValue("props_typeid");
			// Only a prop whose typeid is the string 4 sets the item's turn; other props are
			// ignored.
			if ("4".equals(prop_id)) {
				itemInfo.turn = turn;
			}
		}
	}

	@Override
	protected void xmlEndElement(String localName, String value, SportsLiveCenterInfo content) throws SAXException {
		boolean isPayDefault = false;
		if ("id".equals(localName)) {
			if (flag.equals("collection")) {
				content.id = CommonUtils.parseInt(value);
			} else if (itemInfo.isSetup && itemInfo.id == null) {
				itemInfo.id = value;
			} else if (flag.equals("catalog")) {
				category.id = CommonUtils.parseInt(value);
			} else if (flag.equals("stream")) {
				stream.id = CommonUtils.parseInt(value);
			}
		} else if ("title".equals(localName)) {
			if (flag.equals("collection")) {
				content.title = value;
			} else if (isSetuped && itemInfo.title == null) {
				itemInfo.title = value;
			} else if (flag.equals("catalog")) {
				category.title = value;
			} else if (flag.equals("stream")) {
				stream.title = value;
			}
		} else if ("start_time".equals(localName)) {
			itemInfo.startTime = value;
		} else if ("end_time".equals(localName)) {
			itemInfo.endTime = value;
		} else if ("channel_id".equals(localName)) {
			if (flag.equals("stream")) {
				stream.channelId = value;
			}
		} else if ("ispay".equals(localName)) {
			// A value that parses to 0 gives false; any other value gives true.
			stream.isPay = CommonUtils.parseInt(value) == 0 ? isPayDefault : true;
		} else if ("section".equals(localName)) {
			itemInfo.categoryInfo = category;
			itemInfo.streamInfo = stream;
			// An item is kept only if the current time is before its end time, read as yyyy-MM-dd
			// HH:mm:ss.
			long endTime = CommonUtils.tryParseLong(itemInfo.endTime, "yyyy-MM-dd HH:mm:ss");
			long current = CommonUtils.getCurrentTime();
			if (current < endTime) { 
				itemInfoList.add(itemInfo);
			}
			itemInfo.isSetup = false;
			itemInfo = null;
		} else if ("sections".equals(localName)) {
			// A day with no kept match gets one placeholder titled empty with a null id, which
			// XmlEndDocument later recognises.
			if (itemInfoList.size() == 0) {//如果没有赛事,就处理空加载
				itemInfo = new SportsLiveCenterItemInfo();
				itemInfo.title = "empty";
				itemInfoList.add(itemInfo);
			}
			itemInfo = null;
			livecenterBaseInfo.mDatas = itemInfoList;
			livecenterBaseInfos.add(livecenterBaseInfo);
		} else if ("collection".equals(localName)) {
			content.baseInfos = livecenterBaseInfos;
			livecenterBaseInfo = null;
		} else if ("homeTeamid".equals(localName)) {
			itemInfo.homeTeamid = value;
		} else if ("guestTeamid".equals(localName)) {
			itemInfo.guestTeamid = value;
		} else if ("homeTeamTitle".equals(localName)) {
			itemInfo.homeTeamTitle = value;
		} else if ("guestTeamTitle".equals(localName)) {
			itemInfo.guestTeamTitle = value;
		}
	}

	/**
	 * 重载xml end document
	 */
	@Override
	protected void XmlEndDocument() {
		super.XmlEndDocument();
		// Needs at least two days in the list, since index 1 is read.
		SportsLiveCenterBaseInfo yesterdayInfo = livecenterBaseInfos.get(0);//昨天
		SportsLiveCenterBaseInfo todayInfo = livecenterBaseInfos.get(1);//今天
		// Appending 235959 to the day attribute and parsing as yyyyMMddHHmmss gives that day's
		// last second, so the attribute must be in yyyyMMdd form.
		long yesterday = CommonUtils.tryParseLong(yesterdayInfo.date + "235959", "yyyyMMddHHmmss");//昨天的23:59:59点的
		List<SportsLiveCenterItemInfo> yesterdayItemInfos = yesterdayInfo.mDatas;
		List<SportsLiveCenterItemInfo> todayItemInfos = todayInfo.mDatas;
		List<SportsLiveCenterItemInfo> tempItemInfos = new ArrayList<SportsLiveCenterItemInfo>();
		//循环遍历昨天日期的日期里的所有项
		for (SportsLiveCenterItemInfo itemInfo : yesterdayItemInfos) {
			long startTime = CommonUtils.tryParseLong(itemInfo.startTime, "yyyy-MM-dd HH:mm:ss");
			long endTime = CommonUtils.tryParseLong(itemInfo.endTime, "yyyy-MM-dd HH:mm:ss");
			long current = CommonUtils.getCurrentTime();
			// For example, a match from 23:00 to 01:30 the next day spans 23:59:59, so it is
			// carried over if still unfinished now.
			if (startTime < yesterday && endTime > yesterday && current < endTime) {//跨越午夜且尚未结束的赛事
				itemInfo.isYesterday = true;
				tempItemInfos.add(itemInfo);//从昨天日期里面取回来的
			}
		}
		// Today's placeholder is dropped only when carried matches replace it, so the day never
		// holds both a placeholder and real matches.
		if (!tempItemInfos.isEmpty() && todayItemInfos.size() == 1 && "empty".equals(todayItemInfos.get(0).title) && todayItemInfos.get(0).id == null) {
			todayItemInfos.clear();
		}
		todayItemInfos.addAll(0, tempItemInfos);//把数据添加到最前面来
		livecenterBaseInfos.remove(0);//移除第一项
	}

	@Override
	protected SportsLiveCenterInfo createContent() {
		return new SportsLiveCenterInfo();
	}

	@Override
	protected String createUri(Object... objects) {
		// Starting at -1 supplies the previous day that XmlEndDocument takes matches from and then
		// removes.
		String url = String.format("%scollection?appver=%s&platform=%s&auth=%s&userlevel=%s&id=65&type=day&start=-1&end=6&competitionid=%s", UriUtils.LiveCenterHost, UriUtils.Version, "atv", "1", UriUtils.UserLevel, objects[0]);
		return url;
	}
}
