/*
 * Implements analysisContent for XML answers by streaming the body through a SAX parser instead of
 * building a tree. Text between tags is collected in one buffer. Subclasses see each start tag
 * with its attributes and each end tag with its trimmed text, and they fill a single result object
 * that createContent made before parsing began.
 */
package com.ixraren.common.data;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

/**
 * An HttpFactoryBase whose answer is XML: parsed with SAX into the object made by createContent(),
 * each element handed to the subclass through xmlStartElement/xmlEndElement.
 */
public abstract class HttpXmlFactoryBase<T> extends HttpFactoryBase<T> {

	public HttpXmlFactoryBase() {
		super();
	}

	public HttpXmlFactoryBase(String cacheDir) {
		super(cacheDir);
	}

	@Override
	protected T analysisContent(InputStream content) throws Exception {
		// One result per parse. The handlers fill it in place, and it is returned once parse has
		// finished.
		final T result = createContent();
		SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
		parser.parse(content, new DefaultHandler() {
			private final StringBuilder text = new StringBuilder();

			@Override
			public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
				// The buffer is cleared at every start tag, so a parent's end value holds only the
				// text after its last child. For <a>x<b>y</b>z</a>, b gets "y" and a gets "z".
				text.setLength(0);
				// localName is empty unless the parser is namespace-aware, so the qualified name
				// is used instead.
				xmlStartElement(localName.length() > 0 ? localName : qName, result, attributes);
			}

			@Override
			public void endElement(String uri, String localName, String qName) throws SAXException {
				xmlEndElement(localName.length() > 0 ? localName : qName, text.toString().trim(), result);
				text.setLength(0);
			}

			@Override
			public void characters(char[] ch, int start, int length) {
				// SAX may split one text node over several calls, and appending joins the pieces.
				text.append(ch, start, length);
			}

			@Override
			public void endDocument() {
				// Runs after the last element. Any exception thrown by the handlers ends parse and
				// propagates out of analysisContent.
				XmlEndDocument();
			}
		});
		return result;
	}

	/** called once the whole document is parsed */
	protected void XmlEndDocument() {
	}

	protected abstract T createContent();

	protected abstract void xmlStartElement(String name, T content, Attributes attributes) throws SAXException;

	protected abstract void xmlEndElement(String name, String value, T content) throws SAXException;
}
