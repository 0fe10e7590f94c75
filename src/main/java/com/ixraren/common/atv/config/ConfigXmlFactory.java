/*
 * Builds a ConfigInfo from a local XML file named by fileName. The base parser calls
 * createContent, then the element callbacks. xmlEndElement writes into the object that
 * createContent stored, so it relies on that order.
 */
package com.ixraren.common.atv.config;

import com.ixraren.common.data.LocalXmlFactoryBase;
import com.ixraren.common.atv.utils.CommonUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ConfigXmlFactory extends LocalXmlFactoryBase<ConfigInfo> {
	
	private ConfigInfo configInfo;
	private String fileName;
	
	public ConfigXmlFactory(String fileName) {
		this.fileName = fileName;
	}
	
	public ConfigXmlFactory() {
	}

	@Override
	protected void xmlStartElement(String nodeName, ConfigInfo content, Attributes attributes) throws SAXException {
	}

	@Override
	protected void xmlEndElement(String nodeName, String value, ConfigInfo content) throws SAXException {
		// Unparseable text falls back to false through the default passed to parseBoolean.
		if("internal".equals(nodeName)) {
			configInfo.internal = CommonUtils.parseBoolean(value, false);
		}
	}

	@Override
	protected ConfigInfo createContent() {
		// Kept in a field so xmlEndElement can fill the same instance that is returned to the base
		// class.
		configInfo = new ConfigInfo();
		return configInfo;
	}

	@Override
	protected String getFileName() {
		return fileName;
	}
	
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

}
