/*
 * Requests a playback descriptor from boxplay.api and builds a PlayObj from the XML answer.
 * syncDownloadBoxpaly tries up to three hosts and stores the chosen one in the host field, which
 * createUri reads. doNetworkRequest performs the GET, keeps the raw body in playRes and parses it.
 * The SAX callbacks share the parser fields declared below and use preTag to tell which container
 * an "item" belongs to. Because host, playRes and the parser state are instance fields, one
 * instance serves one request at a time.
 */
package com.ixraren.common.data.play;

import android.util.Log;

import com.ixraren.common.data.HttpXmlFactoryBase;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.play.model.ChannelObj;
import com.ixraren.common.data.play.model.DtObj;
import com.ixraren.common.data.play.model.File;
import com.ixraren.common.data.play.model.FileItem;
import com.ixraren.common.data.play.model.LiveObj;
import com.ixraren.common.data.play.model.Logo;
import com.ixraren.common.data.play.model.PlayObj;
import com.ixraren.common.data.play.model.Point;
import com.ixraren.common.data.play.model.PointItem;
import com.ixraren.common.data.play.model.Stream;
import com.ixraren.common.data.utils.UriUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class PlayFactory extends HttpXmlFactoryBase<PlayObj> {
	
	private static final String BACKUP_HOST1 = "http://203.0.113.1/";
	private static final String BACKUP_HOST2 = "http://203.0.113.2/";
	/**
	 * Primary host, tried first. Every host prefix must end in "/" because createUri appends
	 * "boxplay.api" directly to it.
	 */
	private static final String PALY_HOST = UriUtils.PlayHost;
	private static final String CDN_HOST = UriUtils.CDNHost;
	/**
	 * Created once by createContent and reused on later parses with this instance.
	 */
	private PlayObj playObj;
	/**
	 * Raw UTF-8 body of the last 200 response, copied into sourceRes on success.
	 */
	private String playRes;
	private String host;
    private HttpGet mHttpConnect = null;
    
    protected boolean isVip = false;   
    private boolean isOpen = false;
    protected String token = null;
    
    public PlayFactory(boolean isVip) {
    	super();
    	this.isVip = isVip;
    }
    public PlayFactory(boolean isVip,boolean isOpen) {
    	super();
    	this.isVip = isVip;
    	this.isOpen = isOpen;
    }
    
    public PlayFactory(boolean isVip,boolean isOpen,String token) {
    	super();
    	this.isVip = isVip;
    	this.isOpen = isOpen;
    	this.token = token;
    }
    
	public BoxPlay syncDownloadBoxpaly(Object... commArgs) {
		// try each host in turn until one returns a result
		PlayObj playObj = null;
		// Hosts are tried in the order PlayHost, BACKUP_HOST1, CDNHost. host is set before each
		// attempt because createUri builds the URL from it.
		for (final String host : new String[] {PALY_HOST, BACKUP_HOST1 , CDN_HOST}) {
			this.host = host;
			playObj = syncDownloaDatas(commArgs);
			if (playObj != null) {
				playObj.sourceRes = this.playRes;
				break;
			}
		}
		// Null when all three hosts fail.
		return playObj;
	}
	
	@Override
	protected PlayObj doNetworkRequest(Object... commArgs) {
		
		DefaultHttpClient httpclient = null;
		try {
        	
			String url = createUri(commArgs);
		    // Hides the token value before logging. For example, "...&token=abc&x=1" is logged as
		    // "...&token=***&x=1".
		    Log.i("httpfactorybase", url.replaceAll("token=[^&]*", "token=***"));

            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, getConnectTimeout());
            // The read timeout also uses getConnectTimeout, so both limits are equal.
            HttpConnectionParams.setSoTimeout(httpParameters, getConnectTimeout());
            httpclient = new DefaultHttpClient(httpParameters);
            mHttpConnect = new HttpGet(url);

            HttpResponse hp = httpclient.execute(mHttpConnect);

            int statuCode = hp.getStatusLine().getStatusCode();
            // Any status other than 200 skips parsing and ends in a null result.
            if (statuCode == HttpStatus.SC_OK) {
            	// The body is kept as a string so it can be returned as sourceRes. It is then
            	// re-encoded as UTF-8 bytes for the parser.
            	playRes = EntityUtils.toString(hp.getEntity(), "UTF-8");
            	ByteArrayInputStream inputStream = new ByteArrayInputStream(playRes.getBytes("UTF-8"));

                try {
                	return analysisContent(inputStream);
                } catch (Exception e) {
					// Any parse failure, including a NumberFormatException from the attribute
					// parsing below, is printed and swallowed, so the method returns null.
					e.printStackTrace();
				} finally {
        			inputStream.close();
        		}
            }
        } catch (MalformedURLException e) {
            Log.e("httpfactorybase", e.toString());
        } catch (IOException e) {
            Log.e("httpfactorybase", e.toString());
        } finally {
            if (httpclient != null) {
                // Runs on every path and shuts down the client's connections.
                httpclient.getConnectionManager().shutdown();
            }
        }
        
        return null;		
	}

	/**
	 * Parser state shared between the start and end callbacks. It holds the objects currently
	 * being filled.
	 */
	private ChannelObj channelObj;
	private LiveObj liveObj;
	private Point point;
	private File file;
	private PointItem pointItem;
	private FileItem filetItem;
	private List<PointItem> pointItemList;
	private List<FileItem> fileItemList;
	private DtObj dtObj;
	private List<DtObj> dtObjs;
	private Logo logo;
	private Logo.LogoItem logoItem;
	private ArrayList<Logo.LogoItem> logoList;
	private Stream stream;
	private FileItem streamItem;
	private List<FileItem> streamItemList;
	/**
	 * The name of the most recent container element: file, channel, dt, drag, stream, point, logo,
	 * e or rtmp. "item" and "url" elements are assigned according to this value.
	 */
	private String preTag;

	@Override
	protected void xmlStartElement(String qName, PlayObj content, Attributes attr)
			throws SAXException {
		// The error code is stored and parsing continues.
		if ("error".equalsIgnoreCase(qName)) {
			String code = attr.getValue("code");
			content.setError(code);
		} else if ("channel".equalsIgnoreCase(qName)) {
			channelObj = new ChannelObj();
			content.setChannelObj(channelObj);
			channelObj.setId(attr.getValue("id"));
			// A missing or non-numeric "dur" makes parseInt throw NumberFormatException.
			channelObj.setDur(Integer.parseInt(attr.getValue("dur")));
			channelObj.setVt(attr.getValue("vt"));
			channelObj.setNm(attr.getValue("nm"));
			channelObj.setPno(attr.getValue("pno"));
		} else if ("live".equalsIgnoreCase(qName)) {
			liveObj = new LiveObj();
			liveObj.setStart(attr.getValue("start"));
			liveObj.setEnd(attr.getValue("end"));
			// live, point, file and stream all dereference channelObj, so a channel element must
			// have opened before them.
			channelObj.setLiveObj(liveObj);
		} else if ("point".equalsIgnoreCase(qName)) {
			point = new Point();
			// Cleared so that the first item of this point creates a new list attached to this
			// point.
			pointItemList = null;
			channelObj.setPoint(point);
		} else if (null != preTag && "point".equalsIgnoreCase(preTag)
				&& "item".equalsIgnoreCase(qName)) {

			// With <point><item/><item/></point>, both items see preTag "point": the first creates
			// the list and the second appends to it.
			if (pointItemList == null) {

				pointItemList = new ArrayList<PointItem>();
				point.setItemList(pointItemList);
			}
			pointItem = new PointItem();
			pointItem.setType(attr.getValue("type"));
			// "time" is required; a missing value makes Integer.valueOf throw
			// NumberFormatException.
			pointItem.setTime(Integer.valueOf(attr.getValue("time")));
			pointItem.setTitle(attr.getValue("title"));
			pointItemList.add(pointItem);

		} else if ("file".equalsIgnoreCase(qName)) {
			file = new File();
			// Cleared for the same reason as pointItemList, so items under this file go into its
			// own list.
			fileItemList = null;
			// "cur" is required on every file element.
			file.setCur(Integer.valueOf(attr.getValue("cur")));
			channelObj.setFile(file);

		} else if (null != preTag && "file".equalsIgnoreCase(preTag)
				&& "item".equalsIgnoreCase(qName)) {
			if (fileItemList == null) {

				fileItemList = new ArrayList<FileItem>();
				file.setItemList(fileItemList);
			}
			filetItem = new FileItem();
			filetItem.setBitrate(attr.getValue("bitrate"));
			// ft, width, height and vip are all required. Any missing one throws during parsing.
			filetItem.setFt(Integer.valueOf((attr.getValue("ft"))));
			filetItem.setRid(attr.getValue("rid"));
			filetItem.setWidth((Integer.valueOf(attr.getValue("width"))));
			filetItem.setHeight(Integer.valueOf(attr.getValue("height")));
			filetItem.setVip(Integer.valueOf(attr.getValue("vip")));
			fileItemList.add(filetItem);

		} else if ("stream".equalsIgnoreCase(qName)) {
			stream = new Stream();
			// Stream items are reset per stream and stored as FileItem objects with the same
			// attributes as file items.
			streamItemList = null;
			
			stream.delay = attr.getValue("delay");
			stream.interval = attr.getValue("interval");
			stream.cft = Integer.valueOf(attr.getValue("cft"));
			channelObj.setStream(stream);

		} else if (null != preTag && "stream".equalsIgnoreCase(preTag)
				&& "item".equalsIgnoreCase(qName)) {
			if (streamItemList == null) {

				streamItemList = new ArrayList<FileItem>();
				stream.setItemList(streamItemList);
			}
			streamItem = new FileItem();
			streamItem.setBitrate(attr.getValue("bitrate"));
			streamItem.setFt(Integer.valueOf((attr.getValue("ft"))));
			streamItem.setRid(attr.getValue("rid"));
			streamItem.setWidth((Integer.valueOf(attr.getValue("width"))));
			streamItem.setHeight(Integer.valueOf(attr.getValue("height")));
			streamItem.setVip(Integer.valueOf(attr.getValue("vip")));
		
			streamItemList.add(streamItem);

		} else if ("dt".equalsIgnoreCase(qName)) {
			// dtObjs is created once per parse, because createContent clears it, and attached to
			// playObj. Every dt element after that adds a DtObj to the list.
			if (dtObjs == null) {

				dtObjs = new ArrayList<DtObj>();
				playObj.setDtObjs(dtObjs);
			}
			dtObj = new DtObj();
			// ft is optional on dt and is left unset when it is absent.
			if (null != attr.getValue("ft"))
				dtObj.setFt(Integer.valueOf(attr.getValue("ft")));
			dtObjs.add(dtObj);

		} else if ("img".equalsIgnoreCase(qName)) {

		} else if ("logo".equalsIgnoreCase(qName)) {
			logo = new Logo();
			logo.setAlign(attr.getValue("align"));
			logo.setAx(Double.parseDouble(attr.getValue("ax")));
			logo.setAy(Double.parseDouble(attr.getValue("ay")));
			// A fresh list for this logo's url items. It is attached to the logo only when the
			// logo element closes.
			logoList = new ArrayList<Logo.LogoItem>();
		} else if ("logo".equalsIgnoreCase(preTag)
				&& "url".equalsIgnoreCase(qName)) {
			// Only ext is set here. The URL text arrives in xmlEndElement.
			logoItem = new Logo.LogoItem();
			logoItem.setExt(attr.getValue("ext"));
		
		} else if ("e".equals(qName)) {
			
		}
		
		// The container check runs after the branches above, so a container sees the preTag of the
		// one before it. An "item" that follows drag, e or rtmp matches no item branch, because
		// preTag no longer names point, file or stream.
		if ("file".equalsIgnoreCase(qName) || "channel".equalsIgnoreCase(qName)
				|| "dt".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "stream".equalsIgnoreCase(qName)
				|| "point".equalsIgnoreCase(qName)
				|| "logo".equalsIgnoreCase(qName)
				|| "drag".equalsIgnoreCase(qName)
				|| "e".equalsIgnoreCase(qName)
				|| "rtmp".equalsIgnoreCase(qName)) {
			preTag = qName;
		}
	}

	@Override
	protected void xmlEndElement(String qName, String tag, PlayObj content)
			throws SAXException {

		// tag is the element's text. When it is null nothing below runs, including attaching the
		// logo.
		if (tag == null)
			return;
		// Child values are stored only while preTag is "dt", and they go into the most recent
		// DtObj. The "key" element fills setK.
		if (null != preTag && "dt".equalsIgnoreCase(preTag) && dtObj != null) {
			if ("sh".equalsIgnoreCase(qName)) {
				dtObj.setSh(tag.toString().trim());
			} else if ("st".equalsIgnoreCase(qName)) {
				dtObj.setSt(tag.toString().trim());
			} else if ("bwt".equalsIgnoreCase(qName)) {
				dtObj.setBwt(tag.toString().trim());
			} else if ("bh".equalsIgnoreCase(qName)) {
				dtObj.setBh(tag.toString().trim());
			} else if ("port".equalsIgnoreCase(qName)) {
				dtObj.setPort(tag.toString().trim());
			} else if ("key".equalsIgnoreCase(qName)) {
				dtObj.setK(tag.toString().trim());
			} 
		} 
		// Attaches the collected url items and hands the finished logo to playObj.
		if ("logo".equalsIgnoreCase(qName)) {
			logo.setLogos(logoList);
			playObj.setLogo(logo);
		} else if ("logo".equalsIgnoreCase(preTag)
				&& "url".equalsIgnoreCase(qName)) {
			logoItem.setUrl(tag);
			logoList.add(logoItem);
			// Cleared so that each url element requires a new LogoItem from xmlStartElement.
			logoItem = null;
		}
		// "uh" is read wherever it appears, regardless of preTag.
		if ("uh".equalsIgnoreCase(qName)) {
			playObj.setUh(tag.toString().trim());
		} 
	}

	@Override
	protected PlayObj createContent() {
		// Parses on the same instance fill the same object; only dtObjs is cleared, so dt entries
		// do not pile up across attempts.
		if (null == playObj) {
			playObj = new PlayObj();
		}
		dtObjs = null;
		return playObj;
	}

	@Override
	protected String createUri(Object... commonArgs) {
		// Writes the shared static UriUtils.Play_Type as a side effect of building the URL.
		UriUtils.Play_Type = isVip?"ppbox.launcher.vip":"ppbox.launcher";
		String reqUrl = null;
		String openStr = isOpen ? "1" : "0";
		String isVipStr = isVip ? "1" : "0";
		// The token parameter is added only when the token is non-null and non-empty. Otherwise
		// the URL ends at content=need_drag.
		if (null != token && !"".equals(token)) {
			reqUrl = String
					.format("%sboxplay.api?id=%s&platform=%s&ver=%s&lang=%s&vvid=%s&type=%s&gslbversion=%s&userLevel=%s&open=%s&userType=%s&content=need_drag&token=%s",
							host, commonArgs[0], "atv", "3", "zh_CN",
							UriUtils.Vvid = UUID.randomUUID().toString(),
							UriUtils.Play_Type, "2", UriUtils.UserLevel,openStr,isVipStr,token);
		} else {
			reqUrl = String
					.format("%sboxplay.api?id=%s&platform=%s&ver=%s&lang=%s&vvid=%s&type=%s&gslbversion=%s&userLevel=%s&open=%s&userType=%s&content=need_drag",
							host, commonArgs[0], "atv", "3", "zh_CN",
							UriUtils.Vvid = UUID.randomUUID().toString(),
							UriUtils.Play_Type, "2", UriUtils.UserLevel,openStr,isVipStr);
		}
		return reqUrl;
	}
}
