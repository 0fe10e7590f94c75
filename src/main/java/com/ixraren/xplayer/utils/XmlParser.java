package com.ixraren.xplayer.utils;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX parse of an XML document into one content object (DetailPlayXmlParser): createContent gives
 * the object, each start tag comes with its attributes, each end tag with the text it held.
 * A document that can't be parsed gives null.
 */
public abstract class XmlParser<T> {

    protected abstract T createContent();

    protected abstract void xmlStartElement(String localName, T content, Attributes atts);

    protected abstract void xmlEndElement(String localName, String cdata, T content);

    public T parseXml(String xml) {
        final T content = createContent();
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
                private final StringBuilder text = new StringBuilder();

                @Override
                public void startElement(String uri, String localName, String qName, Attributes atts) {
                    text.setLength(0);
                    xmlStartElement(localName == null || localName.isEmpty() ? qName : localName, content, atts);
                }

                @Override
                public void characters(char[] ch, int start, int length) {
                    text.append(ch, start, length);
                }

                @Override
                public void endElement(String uri, String localName, String qName) {
                    xmlEndElement(localName == null || localName.isEmpty() ? qName : localName, text.toString(), content);
                    text.setLength(0);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return content;
    }
}
