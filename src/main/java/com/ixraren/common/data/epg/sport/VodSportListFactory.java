/*
 * Turns a sport EPG XML response into a SportInfo through the start and end element callbacks of
 * HttpXmlFactoryBase. Start callbacks create the object for each "v", "props", "prop", "p" and
 * "item" element. End callbacks fill fields from element text and append finished objects, and
 * closing "vlist" attaches both collected lists to the content. The in-progress objects and lists
 * live in fields, so parsing depends on element order: "page" must open before any "v" or "p"
 * closes, "props" before its "prop" children, and "p" before its "item" children.
 */
package com.ixraren.common.data.epg.sport;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.url.UrlFactory;
import com.ixraren.common.data.utils.CommonUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class VodSportListFactory extends HttpXmlFactoryBase<SportInfo> {

	private final String TAG = "VodSportListFactory";
	private SportBaseInfo baseInfo;
	private SportFiltersInfo filtersInfo;
	private ArrayList<SportBaseInfo$PropInfo> propList;
	private ArrayList<SportFiltersInfo$SportFilterInfo> filterList;
	private ArrayList<SportBaseInfo> baseInfoList;
	private ArrayList<SportFiltersInfo> filtersList;

	private SportFiltersInfo$SportFilterInfo filterInfo;
	/**
	 * Last element name seen by either callback; it lets a "p" that directly follows an "item" be
	 * recognised as nested rather than as a new filter group.
	 */
	private String preNodeName = "";
	/**
	 * True while a nested "p" is open; "item" starts are dropped until the next "p" closes.
	 */
	private boolean ignoreItem = false;

	@Override
	protected String createUri(Object... params) {
		// Needs at least four params; with fewer, the array access throws
		// ArrayIndexOutOfBoundsException before any URL is built.
		return UrlFactory.getSportEpg(params[0], params[1], params[2], params[3]);
	}

	@Override
	protected SportInfo createContent() {
		return new SportInfo();
	}

	@Override
	protected void xmlEndElement(String nodeName, String text, SportInfo content) {
		if ("count".equals(nodeName)) {
			content.ChannelCount = CommonUtils.parseInt(text);
		} else if ("page_count".equals(nodeName)) {
			content.PageCount = CommonUtils.parseInt(text);
		} else if ("vid".equals(nodeName)) {
			baseInfo.vid = CommonUtils.parseInt(text);
		} else if ("catalog".equals(nodeName)) {
			baseInfo.catalog = text;
		} else if ("vt".equals(nodeName)) {
			baseInfo.vt = CommonUtils.parseInt(text);
		} else if ("title".equals(nodeName)) {
			baseInfo.title = text;
		} else if ("imgurl".equals(nodeName)) {
			baseInfo.imgurl = text;
		} else if ("sloturl".equals(nodeName)) {
			baseInfo.sloturl = text;
		} else if ("vip".equals(nodeName)) {
			// Any nonzero value counts as VIP, e.g. "2" gives true and "0" gives false.
			baseInfo.isVip = (CommonUtils.parseInt(text) == 0) ? false : true;
		} else if ("props".equals(nodeName)) {
			// Attaches the list that the "prop" starts have filled since "props" opened.
			baseInfo.props = propList;
		} else if ("v".equals(nodeName)) {
			baseInfoList.add(baseInfo);
			// From here on, vid, title and the other item fields need a new "v" to open first,
			// because baseInfo is null.
			baseInfo = null;
		} else if ("p".equals(nodeName)) {
			ignoreItem = false;
			// filtersInfo is null when the closing "p" was a skipped nested one, so only real
			// groups are added; closing any "p" also ends the skip.
			if (filtersInfo != null) {
				filtersList.add(filtersInfo);
			}
			filtersInfo = null;
		} else if ("vlist".equals(nodeName)) {
			// Hands over the lists created by the latest "page" start.
			content.baseInfoList = baseInfoList;
			content.propsInfoList = filtersList;
		}
		// Recorded on close as well, so "</item><p>" also counts as a nested "p".
		preNodeName = nodeName;
	}

	@Override
	protected void xmlStartElement(String nodeName, SportInfo content, Attributes attlist) {
		if ("v".equals(nodeName)) {
			baseInfo = new SportBaseInfo();
		} else if ("page".equals(nodeName)) {
			baseInfoList = new ArrayList<SportBaseInfo>();
			filtersList = new ArrayList<SportFiltersInfo>();
		} else if ("props".equals(nodeName)) {
			propList = new ArrayList<SportBaseInfo$PropInfo>();
		} else if ("prop".equals(nodeName)) {
			SportBaseInfo$PropInfo info = new SportBaseInfo$PropInfo();
			info.type_id = CommonUtils.parseInt(attlist.getValue("typeid"));
			info.title = attlist.getValue("title");
			propList.add(info);
		} else if ("p".equals(nodeName)) {
			// A "p" right after an "item" is treated as nested. For example, <item .../><p> sets
			// ignoreItem and returns early, which also leaves preNodeName at "item".
			if ("item".equals(preNodeName) && "p".equals(nodeName)) {
				ignoreItem = true;
				return;
			}
			filtersInfo = new SportFiltersInfo();
			// A fresh list for each group, shared with filtersInfo, so the following "item" starts
			// land in this group.
			filterList = new ArrayList<SportFiltersInfo$SportFilterInfo>();
			filtersInfo.id = CommonUtils.parseInt(attlist.getValue("id"));
			filtersInfo.title = attlist.getValue("title");
			filtersInfo.filterList = filterList;
		} else if ("item".equals(nodeName) && !ignoreItem) {
			filterInfo = new SportFiltersInfo$SportFilterInfo();
			filterInfo.id = CommonUtils.parseInt(attlist.getValue("id"));
			filterInfo.title = attlist.getValue("title");
			filterList.add(filterInfo);
			filterInfo = null;
		}
		preNodeName = nodeName;
	}

}
