/*
 * Parses a play response into a BoxPlay2 with SAX: parseXMLforStreamSDK stores the raw text and
 * feeds it to an XMLReader with this object as content handler, so the callbacks run synchronously
 * in document order. startElement builds model objects from attributes and remembers the last
 * container element in preTag; characters collects text into sb, which every startElement
 * replaces; endElement assigns that text to the object preTag points at. The result object is
 * created in the constructor and filled in place, so it is returned even when parsing stops
 * partway.
 */
package com.zalnera.qos.xml;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.qos.utils.ParseUtil;
import com.zalnera.qos.xml.BoxPlay2.Channel;
import com.zalnera.qos.xml.BoxPlay2.Drag;
import com.zalnera.qos.xml.BoxPlay2.Dt;
import com.zalnera.qos.xml.BoxPlay2.LangItem;
import com.zalnera.qos.xml.BoxPlay2.Logo;
import com.zalnera.qos.xml.BoxPlay2.Programs;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * boxplay解析类
 *
 * Usage:
 * BoxPlayHandler2 handler;
 * handler = new BoxPlayHandler2(context);
 * handler.parseXMLforStreamSDK(xmlText);
 * BoxPlay2 info = handler.getResult();
 *
 */
public class BoxPlayHandler2 extends BaseXmlHandler<Bundle, BoxPlay2>
{
    /**
     * Name of the most recently opened container element; it is not cleared on end tags, so leaf
     * elements are routed by the last container opened before them.
     */
    private String preTag;
    /**
     * Text since the most recent start tag; null until the first element opens, so characters
     * before it are dropped.
     */
    private StringBuilder sb;
    /**
     * The current Dt, Drag and Programs objects are already in the result's lists, so endElement
     * writes straight into those entries.
     */
    private BoxPlay2.Dt dt;
    private Drag drag;
    /**
     * ext attribute of the open url element under logo, used as the urlMap key when that element
     * ends.
     */
    private String ext;
    private Programs mPrograms;

    /**
     * Passes null as the Params; result is created here so getResult never returns null, and its
     * lists are not cleared, so parsing twice with one handler appends to the same lists.
     */
    public BoxPlayHandler2(Context context)
    {
        super(null);
        result = new BoxPlay2();
        result.mContext = context;
        result.boxplayRequestTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void characters(char[] ch, int start, int length)
    {
        if (sb != null)
        {
            sb.append(ch, start, length);
        }
    }

    @Override
    public void endDocument()
    {
        // Hands the raw text to the result at end of input, so result.getRawXML works after a
        // completed parse.
        result.setRawXML(mRawXML);
    }

    @Override
    public void endElement(String uri, String localName, String name)
    {
        // Namespace-unaware parsers can report an empty localName, so the qualified name is used
        // instead.
        if (localName.length() <= 0)
        {
            localName = name;
        }
        if (sb == null)
        {
            return;
        }
        // Leaf text goes to the Dt opened by the latest dt element; the key element is stored in
        // the field k.
        if (preTag != null && "dt".equalsIgnoreCase(preTag) && dt != null)
        {
            if ("sh".equalsIgnoreCase(localName))
            {
                dt.sh = sb.toString().trim();
            }
            else if ("st".equalsIgnoreCase(localName))
            {
                dt.st = sb.toString().trim();
            }
            else if ("bwt".equalsIgnoreCase(localName))
            {
                dt.bwt = sb.toString().trim();
            }
            else if ("bh".equalsIgnoreCase(localName))
            {
                dt.bh = sb.toString().trim();
            }
            else if ("port".equalsIgnoreCase(localName))
            {
                dt.port = sb.toString().trim();
            }
            else if ("key".equalsIgnoreCase(localName))
            {
                dt.k = sb.toString().trim();
            }
        }
        else if ( preTag != null && "e".equalsIgnoreCase(preTag) && mPrograms != null)
        {
            if("liveEndTime".equalsIgnoreCase(localName))
            {
                mPrograms.liveEndTime = sb.toString().trim();
            }
            else if("sectionID".equalsIgnoreCase(localName))
            {
                mPrograms.sectionId = sb.toString().trim();
            }
        }
        else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(localName) && ext != null
                && result.logo != null)
        {
            result.logo.urlMap.put(ext, sb.toString().trim());
        }
        else if (preTag != null && "lang".equalsIgnoreCase(preTag) )
        {
            if ("start".equalsIgnoreCase(localName) )
            {
                result.startTime = sb.toString().trim();
            }
            else if ("end".equalsIgnoreCase(localName))
            {
                result.endTime = sb.toString().trim();
            }
        }
        else if (preTag != null && "stream".equalsIgnoreCase(localName))
        {
            // At the stream end tag preTag is still stream because item tags do not change it;
            // each item's ft is appended to fts in order.
            for (int i = 0; i < result.channel.stream.itemList.size(); i++)
            {
                result.fts.add(result.channel.stream.itemList.get(i).ft);
            }
        }
        else if (preTag != null && "file".equalsIgnoreCase(localName))
        {
            for (int i = 0; i < result.channel.file.itemList.size(); i++)
            {
                result.fts.add(result.channel.file.itemList.get(i).ft);
            }
        }

        // Checked outside the chain so a uh element is captured whatever the current preTag.
        if ("uh".equalsIgnoreCase(localName))
        {
            result.uh = sb.toString().trim();
        }

    }

    /**
     * Returns the shared result even on failure: every exception and error is printed and
     * swallowed, so callers get whatever fields were filled before it. getBytes uses the platform
     * default charset, so the parser sees the text encoded that way.
     */
    public BoxPlay2 parseXMLforStreamSDK(String xml)
    {
        try
        {
            mRawXML = xml;
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser parser = factory.newSAXParser();
            XMLReader xmlReader = parser.getXMLReader();
            xmlReader.setContentHandler(this);
            ByteArrayInputStream is = new ByteArrayInputStream(mRawXML.getBytes());
            xmlReader.parse(new InputSource(is));
        }
        catch (ParserConfigurationException e)
        {
            e.printStackTrace();
        }
        catch (SAXException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch(Throwable t)
        {
            t.printStackTrace();
        }
        return result;
    }

    @Override
    public void startElement(String uri, String localName, String name, Attributes attributes)
    {
        // TextUtils.isEmpty also covers null, falling back to the qualified name.
        if ((TextUtils.isEmpty(localName)))
        {
            localName = name;
        }
        if ("error".equalsIgnoreCase(localName))
        {
            String code = attributes.getValue("code");
            result.error = code;
            String pay = attributes.getValue("pay");
            result.pay = pay;
        }
        else if ("channel".equalsIgnoreCase(localName))
        {
            // A new Channel replaces any earlier one; the point, file, stream and item branches
            // below dereference result.channel, so a channel element must come before them.
            result.channel = new Channel();
            result.channel.id = attributes.getValue("id");
            result.channel.dur = ParseUtil.parseInt(attributes.getValue("dur"));
            result.channel.vt = attributes.getValue("vt");
            result.channel.nm = attributes.getValue("nm");
            result.channel.mv = attributes.getValue("mv");
            // ts is scaled by 1000, so ts="12" stores 12000.
            result.channel.serverTime = ParseUtil.parseLong(attributes.getValue("ts")) * 1000;

            result.channel.share_slogan = attributes.getValue("share_slogan");
            result.channel.pno = attributes.getValue("pno");
            result.channel.pt = ParseUtil.parseInt(attributes.getValue("pt"));
        }
        else if ("point".equalsIgnoreCase(localName))
        {
            result.channel.point = new Channel.Point();

        }
        else if (preTag != null && "point".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName))
        {
            Channel.Point.Item item = new Channel.Point.Item();
            item.type = attributes.getValue("type");
            item.time = ParseUtil.parseInt(attributes.getValue("time"));
            item.title = attributes.getValue("title");
            result.channel.point.itemList.add(item);
        }
        else if ("file".equalsIgnoreCase(localName))
        {
            result.channel.file = new Channel.File();
            result.channel.file.cur = ParseUtil.parseInt(attributes.getValue("cur"));
        }
        else if (preTag != null && "file".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName))
        {
            Channel.Item item = new Channel.Item();
            item.bitrate = attributes.getValue("bitrate");
            item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
            item.rid = attributes.getValue("rid");
            item.width = ParseUtil.parseInt(attributes.getValue("width"));
            item.height = ParseUtil.parseInt(attributes.getValue("height"));
            item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
            result.channel.file.itemList.add(item);
        }
        else if ("stream".equalsIgnoreCase(localName))
        {
            Channel.Stream stream = new Channel.Stream();
            stream.delay = attributes.getValue("delay");
            stream.interval = attributes.getValue("interval");
            stream.cft = ParseUtil.parseInt(attributes.getValue("cft"));
            result.channel.stream = stream;
        }
        else if (preTag != null && "stream".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName))
        {
            Channel.Item item = new Channel.Item();
            item.rid = attributes.getValue("rid");
            item.width = ParseUtil.parseInt(attributes.getValue("width"));
            item.height = ParseUtil.parseInt(attributes.getValue("height"));
            item.bitrate = attributes.getValue("bitrate");
            item.ft = ParseUtil.parseInt(attributes.getValue("ft"));
            item.vip = ParseUtil.parseInt(attributes.getValue("vip"));
            result.channel.stream.itemList.add(item);

        }
        else if ("dt".equalsIgnoreCase(localName))
        {
            dt = new Dt();
            // ft is parsed only when present; otherwise it keeps the int default 0.
            if (attributes.getValue("ft") != null)
            {
                dt.ft = ParseUtil.parseInt(attributes.getValue("ft"));
            }
            // Added before its children arrive, so endElement fills it in place through the dt
            // field.
            result.dtList.add(dt);
        }
        else if ("img".equalsIgnoreCase(localName))
        {
            BoxPlay2.Image image = new BoxPlay2.Image();
            image.c = ParseUtil.parseInt(attributes.getValue("c"));
            image.h = ParseUtil.parseInt(attributes.getValue("h"));
            image.r = ParseUtil.parseInt(attributes.getValue("r"));
            image.i = ParseUtil.parseInt(attributes.getValue("i"));
            result.image = image;
        }
        else if ("logo".equalsIgnoreCase(localName))
        {
            result.logo = new Logo();
            result.logo.align = attributes.getValue("align");
            result.logo.ax = ParseUtil.parseDouble(attributes.getValue("ax"));
            result.logo.ay = ParseUtil.parseDouble(attributes.getValue("ay"));
            result.logo.width = ParseUtil.parseDouble(attributes.getValue("width"));
        }
        else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(localName))
        {
            // Only remembered here; the URL text is stored at the matching end tag.
            ext = attributes.getValue("ext");
        }
        else if ("drag".equalsIgnoreCase(localName))
        {
            drag = new Drag();
            drag.ft = ParseUtil.parseInt(attributes.getValue("ft"));
            result.dragList.add(drag);
        }
        else if ("drag".equalsIgnoreCase(preTag) && "sgm".equalsIgnoreCase(localName))
        {
            if (drag != null)
            {
                Drag.Sgm sgm = new Drag.Sgm();
                sgm.no = attributes.getValue("no");
                sgm.hl = attributes.getValue("hl");
                sgm.dur = attributes.getValue("dur");
                sgm.fs = attributes.getValue("fs");
                drag.sgmList.add(sgm);
            }
        }
        else if ("e".equals(localName))
        {
            mPrograms = new Programs();
            result.programList.add(mPrograms);
        }
        else if (preTag != null && "lang".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName))
        {
            LangItem item = new LangItem();
            item.langtitle = attributes.getValue("title");
            item.langcid = attributes.getValue("cId");
            result.langList.add(item);
        }
        else if ("barrage".equalsIgnoreCase(localName))
        {
            result.default_display = attributes.getValue("default_display");
        }

        // Fresh buffer on every start tag, which discards text gathered for an enclosing element;
        // the buffer is read at the next end tag.
        sb = new StringBuilder();
        // Only these container names update preTag; item, sh, url and other leaves leave it
        // pointing at their container.
        if ("file".equalsIgnoreCase(localName) || "channel".equalsIgnoreCase(localName)
                || "dt".equalsIgnoreCase(localName) || "drag".equalsIgnoreCase(localName)
                || "stream".equalsIgnoreCase(localName) || "point".equalsIgnoreCase(localName)
                || "logo".equalsIgnoreCase(localName) || "drag".equalsIgnoreCase(localName)
                || "e".equalsIgnoreCase(localName) || "lang".equalsIgnoreCase(localName))
        {
            preTag = localName;
        }

    }
}
