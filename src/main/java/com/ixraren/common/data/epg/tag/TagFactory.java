/*
 * Builds the request from the first two params via UrlFactory.getFilterTag and parses the XML
 * reply into a list of TagInfo. A "tag" start creates the current item, a "name" end sets its
 * name, and the "tag" end appends it and clears it. A "name" must therefore sit inside a "tag".
 */
package com.ixraren.common.data.epg.tag;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.url.UrlFactory;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class TagFactory extends HttpXmlFactoryBase<ArrayList<TagInfo>> {

	private TagInfo mCurrentInfo;

	@Override
	protected String createUri(Object... params) {
		return UrlFactory.getFilterTag(params[0], params[1]);
	}

	@Override
	protected ArrayList<TagInfo> createContent() {
		// The capacity of 10 only presizes the backing array; the list starts empty.
		return new ArrayList<TagInfo>(10);
	}

	@Override
	protected void xmlEndElement(String nodeName, String text, ArrayList<TagInfo> content) {
		if ("name".equals(nodeName)) {
			mCurrentInfo.Name = text;
		} else if ("tag".equals(nodeName)) {
			content.add(mCurrentInfo);
			mCurrentInfo = null;
		}
	}

	@Override
	protected void xmlStartElement(String nodeName, ArrayList<TagInfo> host, Attributes attlist) {
		if ("tag".equals(nodeName)) {
			mCurrentInfo = new TagInfo();
		}
	}

}
