/*
 * Requests tags of type args[0] and dimension args[1] and collects each XML tag element as a
 * ListPickerInfo holding its name. A tag start tag creates the current info, a closing name fills
 * it, and a closing tag appends it to the list that createContent returned.
 */
package com.ixraren.common.data.epg.list;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ListPickerFactory extends HttpXmlFactoryBase<ArrayList<ListPickerInfo>> {
	
	private ListPickerInfo mCurrentInfo;

	public ListPickerFactory(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected void xmlStartElement(String nodeName, 
			ArrayList<ListPickerInfo> content, Attributes attributes) throws SAXException {
		if("tag".equals(nodeName)) {
			mCurrentInfo = new ListPickerInfo();
		}
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ArrayList<ListPickerInfo> content)
			throws SAXException {
		if("name".equals(nodeName)) {
			// If a name element closes outside a tag, mCurrentInfo is null at this point.
			mCurrentInfo.name = value;
		} else if("tag".equals(nodeName)) {
			content.add(mCurrentInfo);
			// Cleared after storing, so the next tag always gets its own object.
			mCurrentInfo = null;
		}
	}

	@Override
	protected ArrayList<ListPickerInfo> createContent() {
		return new ArrayList<ListPickerInfo>();
	}

	@Override
	protected String createUri(Object... args) {
		// args[0] is the type and args[1] the dimension, both inserted unencoded.
		String uri = String.format(UriUtils.EpgTagUrl + "tags-ex.api?auth=1&platform=atv&type=%s&dimension=%s", 
				args[0], args[1]);
		Log.e("TagFactory", uri);
		return uri;
	}

}
