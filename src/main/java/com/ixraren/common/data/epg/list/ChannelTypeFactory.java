/*
 * Fetches the channel type list as XML and turns each type element into a ChannelTypeInfo with its
 * numeric tid and its name. A type start tag creates the current entry, the tid and name end tags
 * fill it, and the type end tag appends it to mTypeInfos. mTypeInfos is the list that
 * createContent has just created and returned.
 */
package com.ixraren.common.data.epg.list;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 获取频道类型接口
 */
public class ChannelTypeFactory extends HttpXmlFactoryBase<ArrayList<ChannelTypeInfo>> {

	/**
	 * A fresh list is created by every createContent call.
	 */
	private ArrayList<ChannelTypeInfo> mTypeInfos = new ArrayList<ChannelTypeInfo>();
	private ChannelTypeInfo mChannelType = null;

	@Override
	protected void xmlStartElement(String nodeName, ArrayList<ChannelTypeInfo> content, Attributes attributes)
			throws SAXException {
        if(nodeName.equals("type")){
        	mChannelType = new ChannelTypeInfo();
        }
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ArrayList<ChannelTypeInfo> content)
			throws SAXException {
        if(nodeName.equals("tid")){
        	// If a tid or name element closes before any type has started, mChannelType is still
        	// null.
        	mChannelType.type = CommonUtils.parseInt(value);
		} else if(nodeName.equals("name")){
			mChannelType.typeName = value;
		} else if (nodeName.equals("type")){
			// The entry is added to the field rather than to content; this works because
			// createContent returned this same list.
			mTypeInfos.add(mChannelType);
		}
	}

	@Override
	protected ArrayList<ChannelTypeInfo> createContent() {
        mTypeInfos = new ArrayList<ChannelTypeInfo>();
        return mTypeInfos;
	}

	@Override
	protected String createUri(Object... args) {
    	// The URL is fixed; no arguments are used.
    	String url = String.format("%stypes.api?auth=%s&platform=%s", 
				       UriUtils.EpgHost, "1", "atv");		
		return url;
	}

}
