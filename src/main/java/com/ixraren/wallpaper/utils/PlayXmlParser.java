/*
 * Builds a PlayObj from play-info XML through the start and end element callbacks that the
 * XmlParser base drives. Element starts create model objects and attach them to the current
 * ChannelObj or PlayObj. preTag remembers the last container element started, so a generic item or
 * url element goes to whichever container opened most recently. Element ends fill the text-valued
 * fields of the current dt or logo entry, plus uh. All fields are per-parse state, so one instance
 * holds one document's objects and creates its item lists once.
 */
package com.ixraren.wallpaper.utils;

import android.text.TextUtils;

import com.ixraren.wallpaper.play.ChannelObj;
import com.ixraren.wallpaper.play.DtObj;
import com.ixraren.wallpaper.play.File;
import com.ixraren.wallpaper.play.FileItem;
import com.ixraren.wallpaper.play.InnerLogoObj;
import com.ixraren.wallpaper.play.LiveObj;
import com.ixraren.wallpaper.play.Logo;
import com.ixraren.wallpaper.play.PlayObj;
import com.ixraren.wallpaper.play.Point;
import com.ixraren.wallpaper.play.PointItem;
import com.ixraren.wallpaper.play.Stream;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public class PlayXmlParser extends XmlParser<PlayObj> {

    /**
     * The current dt entry; xmlEndElement writes its child text elements into it while preTag is
     * "dt".
     */
    private DtObj dtObj;
    private List<DtObj> dtObjs;

    private ChannelObj channelObj;
    private File file;
    private Stream stream;
    private Point point;
    private LiveObj liveObj;
    private PlayObj playObj;
    private FileItem filetItem;
    private PointItem pointItem;
    /**
     * Name of the last container element started. Element ends never reset it, so an item that
     * follows a closed point or file still goes to that container until another listed element
     * starts.
     */
    private String preTag;
    private List<FileItem> fileItemList;
    private List<PointItem> pointItemList;
	private FileItem streamItem;
	private List<FileItem> streamItemList;
    private Logo logo;
    private ArrayList<Logo.LogoItem> logoList;
    private Logo.LogoItem logoItem;

    @Override
    public PlayObj parseXml(String xml) throws Exception {
        // Keeps the raw XML on the result next to the parsed objects.
        PlayObj playObj = super.parseXml(xml);
        playObj.setPlayInfo(xml);
        return playObj;
    }

    /**
     * Numeric attributes are read with Integer.valueOf, which throws NumberFormatException when
     * the attribute is absent or not a number, so each such attribute is required.
     */
    @Override
    protected void xmlStartElement(String localName, PlayObj playObj, Attributes attributes) {
		if ("error".equalsIgnoreCase(localName)) {
			com.ixraren.protocols.error.Error error = new com.ixraren.protocols.error.Error();
			// The code attribute is required. A message attribute, when present, is used as is;
			// the switch below only supplies a text when it is missing, and codes other than 1 to
			// 3 leave it null.
			int code = Integer.valueOf(attributes.getValue("code")).intValue();
			error.code = code;
			String msg = attributes.getValue("message");
			if (msg == null) {
				switch (code) {
				case 1:
					msg = "用户被屏蔽";
					break;
				case 2:
					// For code 2, the type attribute becomes subCode and picks the text: type 1
					// gives the not-found text, types 2 to 5 share the offline text, and an empty
					// type gives the generic unknown text.
					if (TextUtils.isEmpty(attributes.getValue("type")))
						msg = "未知异常";
					else {
						int subCode = Integer.valueOf(attributes.getValue("type")).intValue();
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
						}
					}
					break;
				case 3:
					// For code 3, the pay attribute becomes subCode. A pay of 0 or any unlisted
					// value leaves msg null.
					if (attributes.getValue("pay") == null) {
						msg = "未知数据异常";
					} else {
						int subCode = Integer.valueOf(attributes.getValue("pay")).intValue();
						error.subCode = "" + subCode;
						switch (subCode) {
						case 0:
						default:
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
						case -1:
							msg = "用户名为空";
							break;
						}
					}
					break;
				}
			}
			error.msg = msg;
			playObj.setError(error);
		} else if ("channel".equalsIgnoreCase(localName)) {
			// Each channel element replaces the current ChannelObj. The live, point, innerLogo,
			// file and stream branches below attach to it, so they rely on a channel element
			// having started earlier.
			this.channelObj = new ChannelObj();
			playObj.setChannelObj(this.channelObj);

			this.channelObj.setId(attributes.getValue("id"));
			this.channelObj.setDur(Integer.valueOf(attributes.getValue("dur")).intValue());
			this.channelObj.setVt(attributes.getValue("vt"));
			this.channelObj.setNm(attributes.getValue("nm"));
			this.channelObj.setPno(attributes.getValue("pno"));
			this.channelObj.setFdn(Integer.valueOf(attributes.getValue("fdn")).intValue());
			this.channelObj.setFd(Integer.valueOf(attributes.getValue("fd")).intValue());
			this.channelObj.setSectionId(attributes.getValue("sectionId"));
			this.channelObj.setClid(attributes.getValue("cl"));
			this.channelObj.setSectionTitle(attributes.getValue("sectionTitle"));


		} else if ("live".equalsIgnoreCase(localName)) {
			this.liveObj = new LiveObj();
			this.liveObj.setStart(attributes.getValue("start"));
			this.liveObj.setEnd(attributes.getValue("end"));

			this.channelObj.setLiveObj(this.liveObj);
		} else if ("point".equalsIgnoreCase(localName)) {
			this.point = new Point();
			this.channelObj.setPoint(this.point);
		} else if ("innerLogo".equalsIgnoreCase(localName)) {
			InnerLogoObj logoObj = new InnerLogoObj();
			// A missing or non-numeric value stops filling at that field, keeping the values
			// already set and the defaults for the rest; the logo is still attached.
			try {
				logoObj.align = attributes.getValue("align");
				logoObj.innerLogo_ax = Double.valueOf(attributes.getValue("ax"));
				logoObj.innerLogo_ay = Double.valueOf(attributes.getValue("ay"));
				logoObj.innerLogo_awidth = Double.valueOf(attributes.getValue("width"));
				logoObj.innerLogo_aheight = Double.valueOf(attributes.getValue("height"));
			}catch (Exception e){
				e.printStackTrace();
			}
			this.channelObj.setInnerLogoObj(logoObj);
		} else if ((this.preTag != null) && ("point".equalsIgnoreCase(this.preTag)) && ("item".equalsIgnoreCase(localName))) {
			// The list is created once per parser and bound to the first Point. A later point
			// element gets a new Point, but its items keep going into this same list.
			if (this.pointItemList == null) {
				this.pointItemList = new ArrayList();
				this.point.setItemList(this.pointItemList);
			}
			this.pointItem = new PointItem();
			this.pointItem.setType(attributes.getValue("type"));
			this.pointItem.setTime(Integer.valueOf(attributes.getValue("time")).intValue());
			this.pointItem.setTitle(attributes.getValue("title"));
			this.pointItemList.add(this.pointItem);
		} else if ("file".equalsIgnoreCase(localName)) {
			this.file = new File();
			this.file.setCur(Integer.valueOf(attributes.getValue("cur")).intValue());
			this.channelObj.setFile(this.file);
		} else if ((this.preTag != null) && ("file".equalsIgnoreCase(this.preTag)) && ("item".equalsIgnoreCase(localName))) {
			// The same once-only list rule holds for file items, bound to the first File.
			if (this.fileItemList == null) {
				this.fileItemList = new ArrayList();
				this.file.setItemList(this.fileItemList);
			}
			this.filetItem = new FileItem();
			this.filetItem.setBitrate(attributes.getValue("bitrate"));
			this.filetItem.setFt(Integer.valueOf(attributes.getValue("ft")).intValue());
			this.filetItem.setRid(attributes.getValue("rid"));
			this.filetItem.setWidth(Integer.valueOf(attributes.getValue("width")).intValue());
			this.filetItem.setHeight(Integer.valueOf(attributes.getValue("height")).intValue());
			this.filetItem.setVip(Integer.valueOf(attributes.getValue("vip")).intValue());
			this.fileItemList.add(this.filetItem);
		} else if ("stream".equalsIgnoreCase(localName)) {
			this.stream = new Stream();

			this.stream.delay = attributes.getValue("delay");
			this.stream.interval = attributes.getValue("interval");
			this.stream.cft = Integer.valueOf(attributes.getValue("cft")).intValue();
			this.channelObj.setStream(this.stream);
		} else if ((this.preTag != null) && "stream".equalsIgnoreCase(this.preTag) && ("item".equalsIgnoreCase(localName))) {
			// The same once-only list rule holds for stream items, bound to the first Stream.
			if (this.streamItemList == null) {
				this.streamItemList = new ArrayList();
				this.stream.setItemList(this.streamItemList);
			}

			this.streamItem = new FileItem();
			this.streamItem.setBitrate(attributes.getValue("bitrate"));
			this.streamItem.setFt(Integer.valueOf(attributes.getValue("ft")).intValue());
			this.streamItem.setRid(attributes.getValue("rid"));
			this.streamItem.setWidth(Integer.valueOf(attributes.getValue("width")).intValue());
			this.streamItem.setHeight(Integer.valueOf(attributes.getValue("height")).intValue());
			this.streamItem.setVip(Integer.valueOf(attributes.getValue("vip")).intValue());
			this.streamItemList.add(this.streamItem);
		} else if ("dt".equalsIgnoreCase(localName)) {
			// The dt list goes onto the playObj field that createContent set. An ft attribute is
			// optional here; without it the DtObj keeps its default.
			if (this.dtObjs == null) {
				this.dtObjs = new ArrayList();
				this.playObj.setDtObjs(this.dtObjs);
			}
			this.dtObj = new DtObj();
			if (attributes.getValue("ft") != null) {
				this.dtObj.setFt(Integer.valueOf(attributes.getValue("ft")).intValue());
			}
			this.dtObjs.add(this.dtObj);
		} else if ("img".equalsIgnoreCase(localName)) {
		} else if ("logo".equalsIgnoreCase(localName)) {
			this.logo = new Logo();
			this.logo.setAlign(attributes.getValue("align"));
			this.logo.setAx(Double.parseDouble(attributes.getValue("ax")));
			this.logo.setAy(Double.parseDouble(attributes.getValue("ay")));
			// Each logo element starts a fresh list; url items collect into it and are attached
			// when the logo element ends.
			this.logoList = new ArrayList<Logo.LogoItem>();
		} else if ((this.preTag != null) && "logo".equalsIgnoreCase(this.preTag) && ("url".equalsIgnoreCase(localName))) {
			this.logoItem = new Logo.LogoItem();
			this.logoItem.setExt(attributes.getValue("ext"));
		} else if ("e".equals(localName)) {
		}

		// Only these element names update preTag. Item and url elements never change it, so
		// siblings keep the same routing.
		if (("file".equalsIgnoreCase(localName)) || ("channel".equalsIgnoreCase(localName))
				|| ("dt".equalsIgnoreCase(localName)) || ("drag".equalsIgnoreCase(localName))
				|| ("stream".equalsIgnoreCase(localName)) || ("point".equalsIgnoreCase(localName))
				|| ("logo".equalsIgnoreCase(localName)) || ("drag".equalsIgnoreCase(localName))
				|| ("e".equalsIgnoreCase(localName))
				|| ("rtmp".equalsIgnoreCase(localName)))
			this.preTag = localName;
	}

    @Override
    protected void xmlEndElement(String localName, String value, PlayObj playObj) {
        // Ends with no text value are skipped entirely, so the logo attachment below happens only
        // when a value is passed for the logo end.
        if (value == null) {
            return;
        }

        // Values are trimmed. The preTag check keeps same-named elements inside other containers
        // from writing into the dt entry.
        if ((preTag != null && "dt".equalsIgnoreCase(preTag)) && (dtObj != null)) {
			if ("sh".equalsIgnoreCase(localName))
				dtObj.setSh(value.toString().trim());
			else if ("st".equalsIgnoreCase(localName))
				dtObj.setSt(value.toString().trim());
			else if ("bwt".equalsIgnoreCase(localName))
				dtObj.setBwt(value.toString().trim());
			else if ("bh".equalsIgnoreCase(localName))
				dtObj.setBh(value.toString().trim());
			else if ("port".equalsIgnoreCase(localName))
				dtObj.setPort(value.toString().trim());
			else if ("key".equalsIgnoreCase(localName))
				dtObj.setK(value.toString().trim());
        }

        if ("logo".equalsIgnoreCase(localName)) {
            logo.setLogos(logoList);
            playObj.setLogo(logo);
        } else if ((preTag != null && "logo".equalsIgnoreCase(preTag)) && ("url".equalsIgnoreCase(localName))) {
            // Completes the item begun at the url start with its text, adds it, and clears it for
            // the next url.
            logoItem.setUrl(value);

            logoList.add(logoItem);
            logoItem = null;
        }
        // uh is read whatever container is current.
        if("uh".equalsIgnoreCase(localName)) {
            playObj.setUh(value.toString().trim());
        }

    }

    @Override
    protected PlayObj createContent() {
        // Created on the first call and reused after that, so repeated calls on one parser return
        // the same object.
        if(playObj == null) {

            playObj = new PlayObj();
        }
        return playObj;
    }
}
