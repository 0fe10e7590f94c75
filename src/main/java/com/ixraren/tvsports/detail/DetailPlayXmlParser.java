/*
 * Builds one PlayObj from a play-info XML document by reacting to start and end tags. Start tags
 * create the channel and its live, point, file and stream parts, the dt entries and the logo,
 * reading them from attributes. End tags fill the text-valued fields of dt children, logo urls and
 * uh. The preTag field remembers the last container element, so a generic item or url child is
 * attached to the right parent. All of this state lives in fields, so one instance builds one
 * object, and parseXml then stores the raw XML on the result.
 */
package com.ixraren.tvsports.detail;

import android.text.TextUtils;

import com.ixraren.wallpaper.play.ChannelObj;
import com.ixraren.wallpaper.play.DtObj;
import com.ixraren.wallpaper.play.File;
import com.ixraren.wallpaper.play.FileItem;
import com.ixraren.wallpaper.play.LiveObj;
import com.ixraren.wallpaper.play.Logo;
import com.ixraren.xplayer.entity.PlayObj;
import com.ixraren.wallpaper.play.Point;
import com.ixraren.wallpaper.play.PointItem;
import com.ixraren.wallpaper.play.Stream;
import com.ixraren.xplayer.utils.XmlParser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class DetailPlayXmlParser extends XmlParser<PlayObj> {

    /**
     * Name of the last container tag whose start was seen. It is only set at the end of
     * xmlStartElement and is never cleared on an end tag, so it keeps routing item, url and
     * dt-child tags until another container starts.
     */
    private String preTag;
    /**
     * 整个播放所需数据
     */
    private PlayObj playObj;
    /**
     * Created on the first dt and attached to playObj at once, so later dt entries show up in the
     * PlayObj without being set again.
     */
    private List<DtObj> dtObjs;
    private DtObj dtObj;
    private ChannelObj channelObj;
    /**
     * 直播播出信息
     */
    private LiveObj liveObj;

    /**
     * 打点列表
     */
    private Point point;
    /**
     * Point, file and stream item lists are created lazily on the first matching item and are
     * never cleared, so a reused parser instance appends to the old lists.
     */
    private List<PointItem> pointItemList;
    private PointItem pointItem;
    /**
     * 点播信息
     */
    private File file;
    private List<FileItem> fileItemList;
    private FileItem filetItem;
    /**
     * 直播信息
     */
    private Stream stream;
    private List<FileItem> streamItemList;
    private FileItem streamItem;

    private Logo logo;
    private ArrayList<Logo.LogoItem> logoList;
    private Logo.LogoItem logoItem;

    @Override
    public PlayObj parseXml(String content) {
        // The base parser produces the populated object, and the unparsed XML text is stored next
        // to it.
        PlayObj obj = super.parseXml(content);
        obj.setPlayInfo(content);
        return obj;
    }

    @Override
    protected PlayObj createContent() {
        // Returns the same PlayObj on every call for this instance, so all handlers write into one
        // shared object.
        if (playObj == null)
            playObj = new PlayObj();
        return playObj;
    }

    @Override
    protected void xmlEndElement(String localName, String cdata, PlayObj content) {
        // End tags with no text are ignored entirely, including a closing logo tag.
        if (cdata != null) {
            if (preTag != null) {
                // Child values count only while the last container is dt. For example, with dt,
                // then sh, then key, both values are set on the most recently created DtObj, and
                // key is stored through setK.
                if ("dt".equalsIgnoreCase(preTag)) {
                    if (dtObj != null) {
                        if ("sh".equalsIgnoreCase(localName)) {
                            dtObj.setSh(cdata.toString().trim());
                        } else if ("st".equalsIgnoreCase(localName)) {
                            dtObj.setSt(cdata.toString().trim());
                        } else if ("bwt".equalsIgnoreCase(localName)) {
                            dtObj.setBwt(cdata.toString().trim());
                        } else if ("bh".equalsIgnoreCase(localName)) {
                            dtObj.setBh(cdata.toString().trim());
                        } else if ("port".equalsIgnoreCase(localName)) {
                            dtObj.setPort(cdata.toString().trim());
                        } else if ("key".equalsIgnoreCase(localName)) {
                            dtObj.setK(cdata.toString().trim());
                        }
                    }
                }
            }

            // Closing the logo element hands the collected url items to the Logo and attaches it
            // to playObj.
            if ("logo".equalsIgnoreCase(localName)) {
                logo.setLogos(logoList);
                playObj.setLogo(logo);
            } else if ("logo".equalsIgnoreCase(preTag)) {
                // Completes the LogoItem whose ext was read at the url start tag, adds it to the
                // list, and drops the reference so the next url starts fresh.
                if ("url".equalsIgnoreCase(localName)) {
                    logoItem.setUrl(cdata);
                    logoList.add(logoItem);
                    logoItem = null;
                }
            }

            // uh is read at any depth, whatever the current container.
            if ("uh".equalsIgnoreCase(localName)) {
                playObj.setUh(cdata.toString().trim());
            }
        }
    }

    @Override
    protected void xmlStartElement(String localName, PlayObj content, Attributes atts) {
        if ("error".equalsIgnoreCase(localName)) {
            com.ixraren.ottplayer.error.Error error = new com.ixraren.ottplayer.error.Error();
            // The code attribute must be a valid integer. If it is missing or not a number,
            // Integer.valueOf throws.
            int code = Integer.valueOf(atts.getValue("code"));
            error.code = code;
            String msg = atts.getValue("message");
            // A message sent by the server wins. A local message is chosen only when it is absent:
            // code 1 has a fixed text, code 2 depends on type, code 3 depends on pay, and any
            // other code leaves msg null.
            if (msg == null) {
                switch (code) {
                case 1:
                    msg = "用户被屏蔽";
                    break;
                case 2:
                    if (TextUtils.isEmpty(atts.getValue("type")))
                        msg = "未知异常";
                    else {
                        // The type value is also kept as a string subCode. For example, type="3"
                        // gives subCode "3" and the text shared by types 2 to 5.
                        int subCode = Integer.valueOf(atts.getValue("type"));
                        error.subCode = "" + subCode;
                        switch (subCode) {
                        case 1:
                            msg = "视频不存在";
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                            msg = "很抱歉，该内容已下线";
                            break;
                        case 6:
                            msg = "节目被废弃";
                            break;
                        default:
                            msg = "未知异常";
                            break;
                        }
                    }

                    break;
                case 3:
                    if (atts.getValue("pay") != null) {
                        // A pay value with no case, such as 0, still sets subCode but leaves msg
                        // null.
                        int payValue = Integer.valueOf(atts.getValue("pay"));
                        error.subCode = "" + payValue;
                        switch (payValue) {
                        case -1:
                            msg = "用户名为空";
                            break;
                        case 1:
                            msg = "可播放";
                            break;
                        case 2:
                            msg = "未购买";
                            break;
                        case 3:
                            msg = "购买过期";
                            break;
                        case 4:
                            msg = "数据异常";
                            break;
                        case 99:
                            msg = "付费接口异常";
                            break;
                        }
                    } else {
                        msg = "未知数据异常";
                    }
                    break;
                default:
                    break;
                }
            }
            error.msg = msg;
            content.setError(error);
        } else if ("channel".equalsIgnoreCase(localName)) {
            channelObj = new ChannelObj();
            content.setChannelObj(channelObj);
            channelObj.setId(atts.getValue("id"));
            // dur, fdn, fd and pt are parsed as integers, so these attributes must be present and
            // numeric. The remaining ones are stored as strings, possibly null.
            channelObj.setDur(Integer.valueOf(atts.getValue("dur")));
            channelObj.setVt(atts.getValue("vt"));
            channelObj.setNm(atts.getValue("nm"));
            channelObj.setPno(atts.getValue("pno"));
            channelObj.setFdn(Integer.valueOf(atts.getValue("fdn")));
            channelObj.setFd(Integer.valueOf(atts.getValue("fd")));
            channelObj.setSectionId(atts.getValue("sectionId"));
            channelObj.setClid(atts.getValue("cl"));
            channelObj.setSectionTitle(atts.getValue("sectionTitle"));
            channelObj.setPayType(Integer.valueOf(atts.getValue("pt")));
        } else if ("live".equalsIgnoreCase(localName)) {
            liveObj = new LiveObj();
            liveObj.setStart(atts.getValue("start"));
            liveObj.setEnd(atts.getValue("end"));
            // live, point, file and stream all attach to the current channelObj, so they need a
            // preceding channel element.
            channelObj.setLiveObj(liveObj);
        } else if ("point".equalsIgnoreCase(localName)) {
            point = new Point();
            channelObj.setPoint(point);
        } else if (preTag != null && "point".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            if (pointItemList == null) {
                pointItemList = new ArrayList<PointItem>();
                point.setItemList(pointItemList);
            }
            pointItem = new PointItem();
            pointItem.setType(atts.getValue("type"));
            pointItem.setTime(Integer.valueOf(atts.getValue("time")));
            pointItem.setTitle(atts.getValue("title"));
            pointItemList.add(pointItem);
        } else if ("file".equalsIgnoreCase(localName)) {
            file = new File();
            // cur must be an integer. Items under this file are collected by the next branch.
            file.setCur(Integer.valueOf(atts.getValue("cur")));
            channelObj.setFile(file);
        } else if (preTag != null && "file".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            if (fileItemList == null) {
                fileItemList = new ArrayList<FileItem>();
                file.setItemList(fileItemList);
            }
            filetItem = new FileItem();
            filetItem.setBitrate(atts.getValue("bitrate"));
            // ft, width, height and vip must be integers. bitrate and rid may be absent.
            filetItem.setFt(Integer.valueOf(atts.getValue("ft")));
            filetItem.setRid(atts.getValue("rid"));
            filetItem.setWidth(Integer.valueOf(atts.getValue("width")));
            filetItem.setHeight(Integer.valueOf(atts.getValue("height")));
            filetItem.setVip(Integer.valueOf(atts.getValue("vip")));
            fileItemList.add(filetItem);
        } else if ("stream".equalsIgnoreCase(localName)) {
            stream = new Stream();
            stream.delay = atts.getValue("delay");
            stream.interval = atts.getValue("interval");
            // delay and interval are kept as raw strings, while cft must be an integer.
            stream.cft =  Integer.valueOf(atts.getValue("cft"));
            channelObj.setStream(stream);
        } else if (preTag != null && "stream".equalsIgnoreCase(preTag) && "item".equalsIgnoreCase(localName)) {
            if (streamItemList == null) {
                streamItemList = new ArrayList<FileItem>();
                stream.setItemList(streamItemList);
            }
            // Stream items reuse the FileItem type and read the same attributes as file items, but
            // go into their own list.
            streamItem = new FileItem();
            streamItem.setBitrate(atts.getValue("bitrate"));
            streamItem.setFt(Integer.valueOf(atts.getValue("ft")));
            streamItem.setRid(atts.getValue("rid"));
            streamItem.setWidth(Integer.valueOf(atts.getValue("width")));
            streamItem.setHeight(Integer.valueOf(atts.getValue("height")));
            streamItem.setVip(Integer.valueOf(atts.getValue("vip")));
            streamItemList.add(streamItem);
        } else if ("dt".equalsIgnoreCase(localName)) {
            if (dtObjs == null) {
                dtObjs = new ArrayList<DtObj>();
                playObj.setDtObjs(dtObjs);
            }
            dtObj = new DtObj();
            // Unlike other numeric attributes, ft is optional here, and the entry is added whether
            // or not ft is set.
            if (atts.getValue("ft") != null)
                dtObj.setFt(Integer.valueOf(atts.getValue("ft")));
            dtObjs.add(dtObj);
        } else if ("img".equalsIgnoreCase(localName)) {

        } else if ("logo".equalsIgnoreCase(localName)) {
            logo = new Logo();
            logo.setAlign(atts.getValue("align"));
            // ax and ay are parsed as doubles and must be present. A fresh url list is started for
            // each logo.
            logo.setAx(Double.parseDouble(atts.getValue("ax")));
            logo.setAy(Double.parseDouble(atts.getValue("ay")));
            logoList = new ArrayList<Logo.LogoItem>();
        } else if ("logo".equalsIgnoreCase(preTag) && "url".equalsIgnoreCase(localName)) {
            // Only ext comes from attributes. The url text is added when the matching end tag
            // arrives.
            logoItem = new Logo.LogoItem();
            logoItem.setExt(atts.getValue("ext"));
        } else if ("e".equals(localName)) {

        }

        // preTag is updated after the branches above, so the container's own start is routed by
        // the previous value and only its children see the new one. drag, e and rtmp change preTag
        // without creating any object.
        if ("file".equalsIgnoreCase(localName) || "channel".equalsIgnoreCase(localName) || "dt".equalsIgnoreCase(localName)
                || "drag".equalsIgnoreCase(localName) || "stream".equalsIgnoreCase(localName) || "point".equalsIgnoreCase(localName)
                || "logo".equalsIgnoreCase(localName) || "drag".equalsIgnoreCase(localName) || "e".equalsIgnoreCase(localName)
                ||"rtmp".equalsIgnoreCase(localName))
            preTag = localName;
    }

}
