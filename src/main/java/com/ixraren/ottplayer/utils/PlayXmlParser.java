/*
 * Parses a play XML string into a PlayObj in one SAX pass; the handler's fields carry state
 * between callbacks. listTag names the open file, stream or point list; dt is the entry whose
 * child elements are being read; inLogo says whether a logo element is open; and text collects the
 * current element's character data. startElement reads attributes into new objects. endElement
 * reads element text for dt children and the logo url, and closes the list, dt and logo scopes.
 * Missing or malformed numbers become 0 through parseInt and parseLong, and errorMessage fills in
 * any message the XML lacks.
 */
package com.ixraren.ottplayer.utils;

import com.ixraren.ottplayer.entity.play.PlayObj;
import com.ixraren.ottplayer.error.Error;
import com.ixraren.wallpaper.play.InnerLogoObj;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX reader of the play XML (error, channel with file/stream/point items, dt entries, img grid,
 * innerLogo, logo) into a PlayObj. Item elements belong to the last opened file, stream or point
 * element.
 */
public class PlayXmlParser {

    /**
     * Malformed XML makes the SAX parser throw out of this method, so no partial PlayObj is
     * returned.
     */
    public PlayObj parseXml(String xml) throws Exception {
        final PlayObj playObj = new PlayObj();
        SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
            private String listTag;
            private PlayObj.Dt dt;
            private boolean inLogo;
            private final StringBuilder text = new StringBuilder();

            @Override
            public void startElement(String uri, String localName, String qName, Attributes a) {
                // A parser from the default factory is not namespace aware and may report an empty
                // localName, so the qualified name is used instead.
                String name = localName == null || localName.isEmpty() ? qName : localName;
                // Text is cleared at every start tag, so an element that has children keeps only
                // the text after its last child.
                text.setLength(0);
                // Read fresh on each start tag, so live, item and innerLogo attach to the most
                // recently parsed channel and are skipped before any channel appears.
                PlayObj.ChannelObj channel = playObj.getChannelObj();
                if ("error".equalsIgnoreCase(name)) {
                    Error error = new Error();
                    error.code = parseInt(a.getValue("code"));
                    error.msg = a.getValue("message");
                    if (error.msg == null) {
                        // Used only when the element has no message attribute; unknown codes leave
                        // msg null.
                        error.msg = errorMessage(error.code, a);
                    }
                    playObj.setError(error);
                } else if ("channel".equalsIgnoreCase(name)) {
                    channel = new PlayObj.ChannelObj();
                    channel.id = a.getValue("id");
                    // A missing or non-numeric attribute becomes 0; for example dur="abc" gives 0.
                    channel.dur = parseInt(a.getValue("dur"));
                    channel.vt = a.getValue("vt");
                    channel.nm = a.getValue("nm");
                    channel.pno = a.getValue("pno");
                    channel.fdn = a.getValue("fdn");
                    channel.fd = parseLong(a.getValue("fd"));
                    channel.pt = parseInt(a.getValue("pt"));
                    channel.ts = parseLong(a.getValue("ts"));
                    channel.canTrail = parseInt(a.getValue("canTrail"));
                    channel.sectionId = a.getValue("sectionId");
                    channel.sectionTitle = a.getValue("sectionTitle");
                    channel.clid = a.getValue("cl");
                    channel.collectionId = a.getValue("collectionId");
                    channel.collectionTitle = a.getValue("collectionTitle");
                    playObj.setChannelObj(channel);
                } else if ("live".equalsIgnoreCase(name) && channel != null) {
                    // Applies only once a channel exists; a later live element overwrites the
                    // start and end.
                    channel.sectionStart = parseLong(a.getValue("start"));
                    channel.sectionEnd = parseLong(a.getValue("end"));
                } else if ("file".equalsIgnoreCase(name) || "stream".equalsIgnoreCase(name)
                        || "point".equalsIgnoreCase(name)) {
                    // Lowercased so that the "point" and "file" checks below and the match in
                    // endElement work for any case; for example FILE becomes file.
                    listTag = name.toLowerCase();
                } else if ("item".equalsIgnoreCase(name) && channel != null && listTag != null) {
                    // Point lists give PointItem objects; any other open list (file or stream)
                    // gives Item objects.
                    if ("point".equals(listTag)) {
                        PlayObj.PointItem item = new PlayObj.PointItem();
                        item.type = a.getValue("type");
                        item.time = parseInt(a.getValue("time"));
                        item.title = a.getValue("title");
                        channel.pointItems.add(item);
                    } else {
                        // Items go to fileItems under a file list, otherwise to streamItems.
                        PlayObj.Item item = new PlayObj.Item();
                        item.ft = parseInt(a.getValue("ft"));
                        item.rid = a.getValue("rid");
                        item.bitrate = a.getValue("bitrate");
                        item.width = parseInt(a.getValue("width"));
                        item.height = parseInt(a.getValue("height"));
                        item.vip = parseInt(a.getValue("vip"));
                        ("file".equals(listTag) ? channel.fileItems : channel.streamItems).add(item);
                    }
                } else if ("dt".equalsIgnoreCase(name)) {
                    // Added to the list at once, then filled by the closing tags of its children
                    // until its own closing tag clears dt.
                    dt = new PlayObj.Dt();
                    dt.ft = parseInt(a.getValue("ft"));
                    playObj.getDtObjs().add(dt);
                } else if ("img".equalsIgnoreCase(name)) {
                    PlayObj.Img img = new PlayObj.Img();
                    img.columnNum = parseInt(a.getValue("c"));
                    img.height = parseInt(a.getValue("h"));
                    img.rowNum = parseInt(a.getValue("r"));
                    img.interval = parseInt(a.getValue("i"));
                    playObj.setImg(img);
                } else if ("innerLogo".equalsIgnoreCase(name) && channel != null) {
                    InnerLogoObj logoObj = new InnerLogoObj();
                    try {
                        logoObj.align = a.getValue("align");
                        // A missing or non-numeric value throws; the fields set before it stay,
                        // the rest keep their defaults, and the logo is still attached.
                        logoObj.innerLogo_ax = Double.parseDouble(a.getValue("ax"));
                        logoObj.innerLogo_ay = Double.parseDouble(a.getValue("ay"));
                        logoObj.innerLogo_awidth = Double.parseDouble(a.getValue("width"));
                        logoObj.innerLogo_aheight = Double.parseDouble(a.getValue("height"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    channel.innerLogoObj = logoObj;
                } else if ("logo".equalsIgnoreCase(name)) {
                    inLogo = true;
                }
            }

            @Override
            public void characters(char[] ch, int start, int length) {
                // SAX may deliver one element's text in several calls, so the pieces are appended.
                text.append(ch, start, length);
            }

            @Override
            public void endElement(String uri, String localName, String qName) {
                String name = localName == null || localName.isEmpty() ? qName : localName;
                // For example, text of "  80 " is stored as "80".
                String value = text.toString().trim();
                // While a dt is open, closing sh, st, bwt, bh, port or key tags store their text
                // into it.
                if (dt != null) {
                    if ("sh".equalsIgnoreCase(name)) {
                        dt.sh = value;
                    } else if ("st".equalsIgnoreCase(name)) {
                        dt.st = value;
                    } else if ("bwt".equalsIgnoreCase(name)) {
                        dt.bwt = value;
                    } else if ("bh".equalsIgnoreCase(name)) {
                        dt.bh = value;
                    } else if ("port".equalsIgnoreCase(name)) {
                        dt.port = value;
                    } else if ("key".equalsIgnoreCase(name)) {
                        dt.key = value;
                    } else if ("dt".equalsIgnoreCase(name)) {
                        dt = null;
                    }
                }
                // Only the first url inside a logo is kept; later urls are ignored.
                if (inLogo && "url".equalsIgnoreCase(name) && playObj.getLogo() == null) {
                    playObj.setLogo(value);
                } else if ("logo".equalsIgnoreCase(name)) {
                    inLogo = false;
                } else if (name.equalsIgnoreCase(listTag)) {
                    // Only the closing tag of the open list ends it; equalsIgnoreCase(null) is
                    // false when no list is open.
                    listTag = null;
                }
                // Cleared so text from this element does not leak into the next element's value.
                text.setLength(0);
            }
        });
        // The raw XML is stored only after a successful parse.
        playObj.setPlayInfo(xml);
        return playObj;
    }

    /**
     * Text for an error element without a message: 1 blocked user, 2 missing or offline video
     * (by type), 3 pay state (by pay).
     */
    private static String errorMessage(int code, Attributes a) {
        // For example, code 2 with type 3 falls in the 2..5 range; code 3 picks its text by the
        // pay attribute.
        switch (code) {
            case 1:
                return "用户被屏蔽";
            case 2:
                // A missing type becomes 0, which matches no case and gives the fallback text.
                int type = parseInt(a.getValue("type"));
                if (type == 1) {
                    return "视频不存在";
                } else if (type >= 2 && type <= 5) {
                    return "很抱歉，该内容已下线";
                } else if (type == 6) {
                    return "节目被废弃";
                }
                return "未知异常";
            case 3:
                switch (parseInt(a.getValue("pay"))) {
                    case 1:
                        return "可播放";
                    case 2:
                        return "未购买";
                    case 3:
                        return "购买过期";
                    case 4:
                        return "数据异常";
                    case 99:
                        return "付费接口异常";
                    case -1:
                        return "用户名为空";
                    default:
                        // An unlisted pay value returns null, so the error message stays null.
                        return null;
                }
            default:
                return null;
        }
    }

    private static int parseInt(String s) {
        try {
            // Surrounding spaces are allowed, so " 12 " gives 12, while "1.5" or an out-of-range
            // value gives 0.
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Same rules as parseInt, with the long range.
     */
    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
