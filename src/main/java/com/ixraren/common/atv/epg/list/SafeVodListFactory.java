/*
 * Turns a paged programme-list XML reply into a VodListInfo, with one VodChannelInfo per item
 * element. The callbacks share mCurrentInfo: an opening item creates it, closing child tags fill
 * its fields, and the closing item appends it to the list and clears it. createUri adds the page
 * and the page size to a base URL the caller supplies.
 */
package com.ixraren.common.atv.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.LogUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class SafeVodListFactory extends HttpXmlFactoryBase<VodListInfo> {

	/**
	 * Size marker in cover URLs, swapped for sp423 to derive the large-image URL.
	 */
	private static final String COVERPRE = "sp160";
	
	/**
	 * 单页加载节目数量
	 */
	public static int sRequestNum = 36;

	/**
	 * Record being filled between an opening and a closing item tag; null outside one.
	 */
	private VodChannelInfo mCurrentInfo;

	@Override
	protected void xmlStartElement(String qName, VodListInfo info,
			Attributes attr) throws SAXException {
		if ("data".equals(qName)) {
			if (info.Channels == null) {
				info.Channels = new ArrayList<VodChannelInfo>();
			}
		} else if ("item".equals(qName)) {
			mCurrentInfo = new VodChannelInfo();
		}
	}

	@Override
	protected void xmlEndElement(String qName, String content, VodListInfo info)
			throws SAXException {
		if ("director".equals(qName)) {
			String value = content;
			// Text longer than 22 characters keeps its first 23, so a 30-character director list
			// is stored as 23 characters.
			if (value.length() > 22) {
				value = content.substring(0, 23);
			}
			mCurrentInfo.directors = value;
		} else if ("img".equals(qName)) {
			mCurrentInfo.imgurl = content;
			mCurrentInfo.bigImg = content.replace(COVERPRE, "sp423");
		} else if ("type".equals(qName)) {
			mCurrentInfo.type = CommonUtils.parseInt(content);
		} else if ("title".equals(qName)) {
			mCurrentInfo.title = content;
		} else if ("total_state".equals(qName)) {
			mCurrentInfo.totalState = content;
		} else if ("vsValue".equals(qName)) {
			mCurrentInfo.vsValue = CommonUtils.parseInt(content, 0);
		} else if ("epg_id".equals(qName)) {
			mCurrentInfo.vid = CommonUtils.parseInt(content);
		} else if ("mark".equals(qName)) {
			mCurrentInfo.mark = content;
		} else if ("vsTitle".equals(qName)) {
			mCurrentInfo.vsTitle = content;
		} else if ("vip".equals(qName)) {
			mCurrentInfo.isVip = CommonUtils.parseInt(content) != 0;
		} else if ("year".equals(qName)) {
			mCurrentInfo.year = content;
		} else if ("act".equals(qName)) {
			String value = content;
			if (value.length() > 22) {
				value = content.substring(0, 23);
			}
			// Truncation runs before commas become two spaces, so the stored actor text can be
			// longer than 23 characters.
			mCurrentInfo.actors = value.replaceAll(",", "  ");
		} else if ("area".equals(qName)) {
			mCurrentInfo.area = content;
		} else if ("item".equals(qName)) {
			info.Channels.add(mCurrentInfo);
			mCurrentInfo = null;
		} else if ("count".equals(qName)) {
			info.ChannelCount = CommonUtils.parseInt(content);
			if (info.Channels != null) {
				LogUtils.e("SafeVodListFactory", " count for safe url="+content+" item size="+info.Channels.size());
			}
		}
	}

	@Override
	protected VodListInfo createContent() {

		return new VodListInfo();
	}

	/**
	 * @param objs
	 *            will be pass as args in the create uri method
	 * @objs[0] url
	 * @objs[1] page
	 * @objs[2] count(每页的数量)
	 */
	@Override
	protected String createUri(Object... objs) {
	    // objs[0] must already hold a query string, since parameters are joined with "&"; for
	    // example "base?k=1", 2 and 36 give "base?k=1&page=2&count=36".
	    String uri = String.format("%s&page=%s&count=%s"
	    		, objs[0], objs[1], objs[2]);
		Log.d("SafeVodListFactory",uri);
		return uri;
	}
}
