/*
 * Parses a paged VOD list XML reply into a VodListInfo holding the totals and one VodChannelInfo
 * per v element. mCurrentInfo is shared across callbacks: an opening v creates it, closing child
 * tags fill it, and the closing v appends it. The three flags, set through the setters before a
 * request, choose which URL form createUri builds.
 */
package com.ixraren.common.atv.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VodListFactory extends HttpXmlFactoryBase<VodListInfo> {

	private static final String COVERPRE = "sp160";

	private VodChannelInfo mCurrentInfo;
	private boolean isVt21;
	/**
	 * When true, objs[0] is inserted as raw query text instead of as the type, and the vt and vip
	 * flags are ignored.
	 */
	private boolean isCataSelect;
	private boolean isVip;

	public VodListFactory() {
	}

	public VodListFactory(String cachePath) {
		// cachePath is handed to the base class constructor unchanged.
		super(cachePath);
	}

	@Override
	protected void xmlStartElement(String qName, VodListInfo content,
			Attributes attributes) throws SAXException {
		if ("v".equals(qName)) {
			mCurrentInfo = new VodChannelInfo();
		}
	}

	@Override
	protected void xmlEndElement(String qName, String content,
			VodListInfo channels) throws SAXException {
		if ("count".equals(qName)) {
			channels.ChannelCount = CommonUtils.parseInt(content);
		} else if ("page_count".equals(qName)) {
			channels.PageCount = CommonUtils.parseInt(content);
		} else if ("countInPage".equals(qName)) {
			// Created only once, with countInPage as its initial capacity; countInPage must close
			// before the first v closes, since records are appended to this list there.
			if (channels.Channels == null) {
				channels.Channels = new ArrayList<VodChannelInfo>(
						CommonUtils.parseInt(content));
			}
		} else if ("vid".equals(qName)) {
			mCurrentInfo.vid = CommonUtils.parseInt(content);
		} else if ("title".equals(qName)) {
			mCurrentInfo.title = content;
		} else if ("type".equals(qName)) {
			mCurrentInfo.type = CommonUtils.parseInt(content);
		} else if ("director".equals(qName)) {
			String value = content;
			// Over 22 characters keeps the first 23; for example a 40-character director list is
			// stored as 23 characters.
			if (value.length() > 22) {
				value = content.substring(0, 23);
			}
			mCurrentInfo.directors = value;
		} else if ("act".equals(qName)) {
			String value = content;
			if (value.length() > 22) {
				value = content.substring(0, 23);
			}
			mCurrentInfo.actors = value.replaceAll(",", "  ");
		} else if ("year".equals(qName)) {
			mCurrentInfo.year = content;
		} else if ("area".equals(qName)) {
			mCurrentInfo.area = content;
		} else if ("imgurl".equals(qName)) {
			mCurrentInfo.imgurl = content;
			// Derives the large cover by swapping the sp160 size marker for sp423 wherever it
			// appears.
			mCurrentInfo.bigImg = content.replace(COVERPRE, "sp423");
		} else if ("total_state".equals(qName)) {
			mCurrentInfo.totalState = content;
		} else if ("vsValue".equals(qName)) {
			mCurrentInfo.vsValue = CommonUtils.parseInt(content, 0);
		} else if ("vsTitle".equals(qName)) {
			mCurrentInfo.vsTitle = content;
		} else if ("mark".equals(qName)) {
			mCurrentInfo.mark = content;
		} else if ("duration".equals(qName)) {// 长度
			mCurrentInfo.duration = CommonUtils.parseInt(content);
		} else if ("vip".equals(qName)) {
			// Any nonzero number marks the programme as VIP.
			mCurrentInfo.isVip = CommonUtils.parseInt(content) != 0;
		} else if ("v".equals(qName)) {
			channels.Channels.add(mCurrentInfo);
			mCurrentInfo = null;
		}
	}

	@Override
	protected VodListInfo createContent() {
		return new VodListInfo();
	}

	/**
	 * @param objs
	 *            will be pass as args in the create uri method
	 * @objs[0] type(vod,tv,...)
	 * @objs[1] page num(page index)
	 * @objs[2] max result
	 * @objs[3] tag
	 * @objs[4] order type
	 */
	@Override
	protected String createUri(Object... objs) {
		String uri = null;
		if (isCataSelect) {
			// Category-select form: objs[0] sits between "&" signs as-is, so it must already be
			// key=value text, and contype, vt and vip are not added.
			uri = String.format(
					"%slist.api?auth=%s&appver=%s&canal=%s"
							+ "&platform=%s&virtual=%s&%s&c=%s&s=%s&tag=%s&order=%s&coverPre=%s",
					UriUtils.EpgHost, "1", UriUtils.Version, UriUtils.Channel,
					"launcher", UriUtils.Virtual, objs[0], objs[1], objs[2],
					objs[3], objs[4], COVERPRE);
		} else {
			// Here objs[0] fills type, c carries objs[1] as the page index and s carries objs[2]
			// as the page size.
			uri = String.format(
					"%slist.api?auth=%s&appver=%s&canal=%s"
							+ "&platform=%s&virtual=%s&type=%s&c=%s&s=%s&tag=%s&order=%s&contype=0&coverPre=%s",
					UriUtils.EpgHost, "1", UriUtils.Version, UriUtils.Channel,
					"launcher", UriUtils.Virtual, objs[0], objs[1], objs[2],
					objs[3], objs[4], COVERPRE);
			if (isVt21) {
				uri += "&vt=21";
			}
			if(isVip) {
				uri += "&vip=1";
			}
		}

		Log.v("VodListFactory", "url=" + uri);

		return uri;
	}

	public void setIsVt21(boolean is) {
		isVt21 = is;
	}

	public void setIsCataSelect(boolean is) {
		isCataSelect = is;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

}
