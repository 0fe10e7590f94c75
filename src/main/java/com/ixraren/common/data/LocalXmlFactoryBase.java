package com.ixraren.common.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reads a local XML file (getFileName()) with SAX into the object made by createContent(), each
 * element handed to the subclass through xmlStartElement/xmlEndElement.
 */
public abstract class LocalXmlFactoryBase<T> {

	protected abstract T createContent();

	protected abstract String getFileName();

	protected abstract void xmlStartElement(String name, T content, Attributes attributes) throws SAXException;

	protected abstract void xmlEndElement(String name, String value, T content) throws SAXException;
}
