/*
 * Downloads the channel type list as XML and builds it through the base class's SAX callbacks.
 * Each type element starts a ChannelTypeInfo, its tid and name children fill it, and its closing
 * tag appends it to mTypeInfos. Because the current entry and the list live in fields, one
 * instance should parse one response at a time.
 */
package com.ixraren.common.atv.epg.list;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;
import com.ixraren.common.data.utils.UriUtils;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ChannelTypeFactory extends HttpXmlFactoryBase<ArrayList<ChannelTypeInfo>> {

	private ArrayList<ChannelTypeInfo> mTypeInfos = new ArrayList<ChannelTypeInfo>();
	private ChannelTypeInfo mChannelType = null;

	@Override
	protected void xmlStartElement(String nodeName,
			ArrayList<ChannelTypeInfo> content, Attributes attributes)
			throws SAXException {
		if( nodeName.equals("type")){
			mChannelType = new ChannelTypeInfo();
		}
	}
	@Override
	protected void xmlEndElement(String nodeName, String value,
			ArrayList<ChannelTypeInfo> content) throws SAXException {
		if (nodeName.equals("tid")) {
			// tid and name must be nested in a type element; if one appears before the first type,
			// mChannelType is still null.
			mChannelType.type = CommonUtils.parseInt(value);
		}else if (nodeName.equals("name")) {
			mChannelType.typeName = value;
		}else if( nodeName.equals("type")){
			mTypeInfos.add(mChannelType);
		}
	}

	/**
	 * Starts a new field list for the handlers to fill and returns it.
	 */
	@Override
	protected ArrayList<ChannelTypeInfo> createContent() {
		// The end handler appends to mTypeInfos, not to its content parameter, so replacing the
		// field here is what makes the returned list the one that gets filled.
		mTypeInfos = new ArrayList<ChannelTypeInfo>();
		return mTypeInfos;
	}

	@Override
	protected String createUri(Object... args) {
		// Takes no arguments; auth and platform are fixed.
		String str = String.format(UriUtils.EpgHost + "types.api?"
										+"auth=%s&"
										+"platform=%s",
										"1",
										"launcher"
										);
		return str;
	}}
