/*
 * Parses a tag-list XML reply into a list of TagInfo, one per tag element, keeping only the nested
 * name; the request URL comes from UrlFactory.getFilterTag with the first three arguments.
 */
package com.ixraren.common.atv.epg.list;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.launcher.url.UrlFactory;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TagFactory extends HttpXmlFactoryBase<ArrayList<TagInfo>> {

	private TagInfo mCurrentInfo;

	@Override
	protected void xmlStartElement(String qName, ArrayList<TagInfo> content,
			Attributes attributes) throws SAXException {

		if ("tag".equals(qName)) {
			mCurrentInfo = new TagInfo();
		}
	}

	@Override
	protected void xmlEndElement(String qName, String content,
			ArrayList<TagInfo> channels) throws SAXException {

		if ("name".equals(qName)) {
			mCurrentInfo.Name = content;
		} else if ("tag".equals(qName)) {
			channels.add(mCurrentInfo);
			mCurrentInfo = null;
		}
	}

	@Override
	protected ArrayList<TagInfo> createContent() {
		// Initial capacity only; the list grows past 10 tags as needed.
		return new ArrayList<TagInfo>(10);
	}

	@Override
	protected String createUri(Object... objs) {
		return UrlFactory.getFilterTag(objs[0], objs[1], objs[2]);
	}

}
