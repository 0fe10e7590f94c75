/*
 * Turns a VAST XML string into a list of ad objects by walking its DOM tree. parse() loads the
 * string given to the constructor and hands the root element to parseAdList, which builds one
 * entry per Ad element and fills either an inline or a wrapper part. Both parts get their
 * creatives from doCreatives, which uses the tracking, click-tracking and creative-extension
 * helpers to fill each Linear builder. Backup ads found under an Extension recurse back into
 * parseAdList. Any exception raised while loading or walking the tree is logged, and parse() then
 * returns null.
 */
package com.ixraren.ottplayer.ad;

import android.text.TextUtils;

import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ParseUtil;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Parses VAST ad XML into {@link VastAdInfo} objects.
 */
public class VastAdInfoParser {

	public static final String TAG = "Fresh_Ad";
	/**
	 * Raw XML given to the constructor; each parse() call reads it afresh.
	 */
	private String adContent;

	public VastAdInfoParser(String content) {
		adContent = content;
	}
	
	/**
	 * Returns the text of the first descendant with the tag, or an empty string when there is
	 * none, so callers can compare the result with equals without a null check.
	 */
	private String elementTextContent(Element root, String tag) {
		Element ele = getSingleElementByTag(root, tag);
		return ele == null ? "" : ele.getTextContent();
	}
	
	/**
	 * getElementsByTagName matches descendants at any depth, not only direct children, so this
	 * returns the first match in document order, or null when nothing matches.
	 */
	private Element getSingleElementByTag(Element root, String tag) {
		NodeList list = root.getElementsByTagName(tag);
		if (list == null || list.getLength() <= 0) {
			return null;
		}
		return (Element) list.item(0);
	}

	/**
	 * Tracking events are read from the NonLinearAds element itself before the NonLinear child is
	 * looked up, so they are set even when NonLinear is missing.
	 */
	private void parseNonLinearAds(Element nonlinearRoot,
			VastAdInfo.InLine.Creative.Linear.Builder linear) {
		if (linear == null || nonlinearRoot == null) {
			return;
		}
		parseTrackingEvent(nonlinearRoot, linear);

		Element ele = getSingleElementByTag(nonlinearRoot, "NonLinear");
		if (ele == null) {
			return;
		}
		// getAttribute gives an empty string for an absent attribute, so the duration is empty
		// rather than null when minSuggestedDuration is missing.
		linear.setDuration(ele.getAttribute("minSuggestedDuration"));
		VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediaFile = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
		mediaFile.setHeight(ParseUtil.parseInt(ele.getAttribute("height")));
		mediaFile.setWidth(ParseUtil.parseInt(ele.getAttribute("width")));
		Element staticRes = getSingleElementByTag(ele, "StaticResource");
		if (staticRes != null) {
			mediaFile.setType(staticRes.getAttribute("creativeType"));
			mediaFile.setUrl(staticRes.getTextContent());
		}

		// Exactly one media file is stored, even when StaticResource is absent and the file
		// therefore has no type or URL.
		ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> files = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
		files.add(mediaFile.getMediaFile());

		linear.setMediaFiles(files);
		parseCreativeExtensions(ele, linear);
		// Passing true makes the click-tracking helper read NonLinearClickTracking elements
		// instead of ClickTracking.
		parseClickTracking(true, ele, linear);

		// An IFrameResource object is set in every case; without the element it carries no URL.
		VastAdInfo.InLine.Creative.Linear.IFrameResource.Builder res = new VastAdInfo.InLine.Creative.Linear.IFrameResource.Builder();
		Element iframe = getSingleElementByTag(ele, "IFrameResource");
		if (iframe != null) {
			res.setIFrameResourceUrl(iframe.getTextContent());
		}
		linear.setIFrameResource(res.getIFrameResource());
	}

	/**
	 * Builds one creative per Creative element under root. A null root, such as an InLine without
	 * Creatives, yields an empty list rather than null.
	 */
	public ArrayList<VastAdInfo.InLine.Creative> doCreatives(Element root,
			int order) {
		ArrayList<VastAdInfo.InLine.Creative> creatives = new ArrayList<VastAdInfo.InLine.Creative>();
		if (root == null) {
			return creatives;
		}
		NodeList creativeList = root.getElementsByTagName("Creative");
		for (int i = 0; i < creativeList.getLength(); ++i) {
			Element ele = (Element) creativeList.item(i);
			VastAdInfo.InLine.Creative.Builder creative = new VastAdInfo.InLine.Creative.Builder();
			creatives.add(creative.getCreative());

			creative.setSequence(ele.getAttribute("sequence"));
			Element eleLinear = getSingleElementByTag(ele, "Linear");
			if (eleLinear != null) {
				VastAdInfo.InLine.Creative.Linear.Builder linear = new VastAdInfo.InLine.Creative.Linear.Builder();
				creative.setLinear(linear.getLinear());
				parseCreativeExtensions(eleLinear, linear);
				// A Linear without a Duration element makes this throw NullPointerException;
				// parse() catches it, so the whole result becomes null.
				linear.setDuration(getSingleElementByTag(eleLinear, "Duration").getTextContent());
				parseTrackingEvent(eleLinear, linear);
				Element videoClicks = getSingleElementByTag(eleLinear, "VideoClicks");
				if (videoClicks != null) {
					ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickList = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>();
					NodeList clicks = videoClicks
							.getElementsByTagName("ClickThrough");
					for (int j = 0; j < clicks.getLength(); ++j) {
						Element clickEle = (Element) clicks.item(j);
						VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder clickT = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
						clickT.setClickThroughUrl(clickEle.getTextContent());
						clickList.add(clickT.getClickThrough());
					}
					linear.setVideoClicks(clickList);
					parseClickTracking(false, videoClicks, linear);
				} else {
					linear.setVideoClicks(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>());
					linear.setClickTrackings(new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>());
				}
				Element fileEle = getSingleElementByTag(eleLinear, "MediaFiles");
				if (fileEle != null) {
					ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> files = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
					NodeList fileList = fileEle.getElementsByTagName("MediaFile");
					for (int j = 0; j < fileList.getLength(); ++j) {
						Element e = (Element) fileList.item(j);
						String mediaFileURL = e.getTextContent();
						// URLs ending in flv or FLV are logged and dropped because the player
						// cannot play them, while a mixed-case ending such as Flv passes. If every
						// file is dropped, the media list is set empty.
						if (mediaFileURL != null
								&& (mediaFileURL.endsWith("flv") || mediaFileURL
										.endsWith("FLV"))) {
							LogUtils.e(TAG, "[VastAdInfoParser]"
									+ "[mediaplayer don't support flv for url "
									+ mediaFileURL + "]");
						} else {
							VastAdInfo.InLine.Creative.Linear.MediaFile.Builder mediaFile = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
							mediaFile.setDelivery(e.getAttribute("delivery"));
							mediaFile.setHeight(ParseUtil.parseInt(e.getAttribute("height")));
							mediaFile.setWidth(ParseUtil.parseInt(e.getAttribute("width")));
							mediaFile.setId(e.getAttribute("id"));
							mediaFile.setMaintainAspectRatio(ParseUtil.parseBoolean(e.getAttribute("maintainAspectRatio")));
							mediaFile.setType(e.getAttribute("type"));
							mediaFile.setUrl(mediaFileURL);
							files.add(mediaFile.getMediaFile());
						}
					}
					linear.setMediaFiles(files);
				}
			}
			// A NonLinearAds element gets its own Linear builder, which is handed to setLinear
			// after any Linear handled above.
			Element nolinear = getSingleElementByTag(ele, "NonLinearAds");
			if (nolinear != null) {
				VastAdInfo.InLine.Creative.Linear.Builder linear = new VastAdInfo.InLine.Creative.Linear.Builder();
				parseNonLinearAds(nolinear, linear);
				creative.setLinear(linear.getLinear());
			}
		}
		return creatives;
	}

	public ArrayList<VastAdInfo> parse() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities; parsers without these features are left as they are
		try {
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
		}
		Document document = null;// 在xml的解析每一个过程中都需要用到Document对象，使用Document类进行文档加载。
		ArrayList<VastAdInfo> ads = null;
		try {
			DocumentBuilder builder = factory.newDocumentBuilder();
			// A malformed document throws here, and parse() logs the exception and returns null.
			document = builder.parse(new InputSource(new StringReader(adContent)));
			ads = parseAdList(document.getDocumentElement());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.e(TAG, e.toString());
		}
		// Null when parsing failed or no Ad element was found.
		return ads;
	}

	/**
	 * Returns null, not an empty list, when root has no Ad descendants. Because the search covers
	 * all depths, Ad elements nested inside a BackupAdList are matched here as well as by the
	 * recursive call.
	 */
	public ArrayList<VastAdInfo> parseAdList(Element root) {
		NodeList nodeList = root.getElementsByTagName("Ad");
		if (nodeList == null || nodeList.getLength() == 0) {
			return null;
		}
		ArrayList<VastAdInfo> ads = new ArrayList<VastAdInfo>();
		for (int i = 0; i < nodeList.getLength(); ++i) {
			Element ele = (Element) nodeList.item(i);

			VastAdInfo.Builder ad = new VastAdInfo.Builder();
			ads.add(ad.getAd());

			ad.setId(ele.getAttribute("id"));
			Element inline = getSingleElementByTag(ele, "InLine");
			Element wrapper = getSingleElementByTag(ele, "Wrapper");

			// InLine takes precedence: when an Ad holds both InLine and Wrapper, only InLine is
			// parsed. With neither, the ad keeps only its id.
			if (inline != null) {
				ad.setOrder(VastAdInfo.AdOrder.INLINE_FIRST);
				VastAdInfo.InLine.Builder inl = new VastAdInfo.InLine.Builder();
				ad.setInLine(inl.getInLine());
				Element adSystem = getSingleElementByTag(inline, "AdSystem");
				if (adSystem != null) {
					inl.setAdSystem(adSystem.getTextContent());
				}

				Element adTitle = getSingleElementByTag(inline, "AdTitle");
				if (adTitle != null) {
					inl.setAdTitle(adTitle.getTextContent());
				}

				ArrayList<String> impressions = new ArrayList<String>();
				// Impressions are collected from every descendant of the Ad element, not only from
				// InLine, and empty URLs are skipped.
				NodeList impList = ele.getElementsByTagName("Impression");
				for (int m = 0; m < impList.getLength(); ++m) {
					String url = ((Element) impList.item(m)).getTextContent();
					if (!TextUtils.isEmpty(url)) {
						impressions.add(url);
					}
				}
				inl.setImpressions(impressions);

				Element creatives = getSingleElementByTag(inline, "Creatives");
				inl.setCreatives(doCreatives(creatives, VastAdInfo.AdOrder.INLINE_FIRST));

				Element extensionList = getSingleElementByTag(inline, "Extensions");
				// Only the first Extension is inspected. One extension entry is added even when
				// there is no Extension or BackupAdList, and its backup list comes from a
				// recursive parseAdList that can return null.
				if (extensionList != null) {
					ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					inl.setExtensions(extensions);
					VastAdInfo.InLine.Creative.Linear.Extension.Builder extension = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
					extensions.add(extension.getExtension());
					Element extensionEle = getSingleElementByTag(extensionList, "Extension");
					if (extensionEle != null) {
						Element backupList = getSingleElementByTag(extensionEle, "BackupAdList");
						if (backupList != null) {
							extension.setBackupAdList(parseAdList(backupList));
						}
					}
				}
			} else if (wrapper != null) {
				ad.setOrder(VastAdInfo.AdOrder.WRAPPER_FIRST);
				VastAdInfo.InLine.Creative.Linear.Wrapper.Builder warp = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
				ad.setWrapper(warp.getWrapper());
				// A wrapper needs AdSystem and VASTAdTagURI; a missing one throws
				// NullPointerException, which parse() turns into a null result.
				String adSystem = getSingleElementByTag(wrapper, "AdSystem").getTextContent();
				warp.setAdSystem(adSystem);
				String owUri = getSingleElementByTag(wrapper, "VASTAdTagURI").getTextContent();
				warp.setVastAdTagUri(owUri);

				ArrayList<String> impressions = new ArrayList<String>();
				// Unlike the InLine branch, impressions here are searched only under the Wrapper
				// element.
				NodeList impList = wrapper.getElementsByTagName("Impression");
				for (int m = 0; m < impList.getLength(); ++m) {
					String url = ((Element) impList.item(m)).getTextContent();
					if (!TextUtils.isEmpty(url)) {
						impressions.add(url);
					}
				}
				warp.setImpressions(impressions);

				Element creatives = getSingleElementByTag(wrapper, "Creatives");
				warp.setCreatives(doCreatives(creatives, VastAdInfo.AdOrder.WRAPPER_FIRST));

				Element extensionList = getSingleElementByTag(wrapper, "Extensions");
				// Extensions are handled the same way as in the InLine branch: one entry, with
				// backups only from the first Extension.
				if (extensionList != null) {
					ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> extensions = new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
					warp.setExtensions(extensions);
					VastAdInfo.InLine.Creative.Linear.Extension.Builder extension = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
					extensions.add(extension.getExtension());
					Element extensionEle = getSingleElementByTag(extensionList, "Extension");
					if (extensionEle != null) {
						Element backupList = getSingleElementByTag(extensionEle, "BackupAdList");
						if (backupList != null) {
							extension.setBackupAdList(parseAdList(backupList));
						}
					}
				}
			}

		}
		return ads;
	}

	/**
	 * Sets the builder's click trackings to one entry per matching descendant of root, in document
	 * order. No matches give an empty list.
	 */
	protected void parseClickTracking(boolean isNonLinear, Element root,
			VastAdInfo.InLine.Creative.Linear.Builder linear) {
		ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickList = new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
		String tag = isNonLinear ? "NonLinearClickTracking" : "ClickTracking";
		NodeList clicks = root.getElementsByTagName(tag);
		for (int j = 0; j < clicks.getLength(); ++j) {
			Element clickEle = (Element) clicks.item(j);
			VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder clickT = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();
			clickT.setClickTrackingUrl(clickEle.getTextContent());
			clickList.add(clickT.getClickTracking());
		}
		linear.setClickTrackings(clickList);
	}

	/**
	 * Builds one extension per CreativeExtension element under the first CreativeExtensions
	 * descendant. When that element is absent, the builder's creative extensions are left unset.
	 */
	protected void parseCreativeExtensions(Element root,
			VastAdInfo.InLine.Creative.Linear.Builder linear) {
		if (linear == null || root == null) {
			return;
		}
		Element ele = getSingleElementByTag(root, "CreativeExtensions");
		if (ele == null) {
			return;
		}
		ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension> exts = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension>();
		NodeList extList = ele.getElementsByTagName("CreativeExtension");
		for (int j = 0; j < extList.getLength(); ++j) {
			Element extEle = (Element) extList.item(j);
			VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder ext = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder();
			ext.setPositionId(elementTextContent(extEle, "PositionId"));
			// These flags are true only for the exact lowercase text true; a missing element gives
			// an empty string and so false.
			if (elementTextContent(extEle, "Mute").equals("true")) {
				ext.setMute(true);
			} else {
				ext.setMute(false);
			}
			if (elementTextContent(extEle, "ThirdPartyCreative").equals("true")) {
				ext.setThirdPartyCreative(true);
			} else {
				ext.setThirdPartyCreative(false);
			}

			ext.setSdkExtension(elementTextContent(extEle, "SDKextension"));
			ext.setStartTime(elementTextContent(extEle, "StartTime"));
			ext.setOwner(ParseUtil.parseInt(elementTextContent(extEle, "Owner")));
			ext.setUi(ParseUtil.parseInt(elementTextContent(extEle, "Ui")));
			ext.setIgnoreAdvert(ParseUtil.parseInt(elementTextContent(extEle, "IgnoreAdvert")));
			ext.setIgnoreDuration(elementTextContent(extEle, "IgnoreDuration").equals("true"));
			ext.setSdkMonitor(elementTextContent(extEle, "SDKmonitor"));
			String isOralAd = elementTextContent(extEle, "IsOralAd");
			// Unlike the other flags, IsOralAd is true only when its text is exactly 1.
			if ("1".equals(isOralAd)) {
				ext.setIsOraAd(true);
			} else {
				ext.setIsOraAd(false);
			}
			String url = "";
			url = elementTextContent(extEle, "NoAdReturnNoticeUrl");
			// Notice URLs and the horse style strings are passed on only when non-empty, so a
			// missing element leaves that setter uncalled.
			if (!TextUtils.isEmpty(url)) {
				ext.setNoAdReturnNoticeUrl(url);
			}

			url = elementTextContent(extEle, "WrapperFillNoticeUrl");
			if (!TextUtils.isEmpty(url)) {
				ext.setWrapperFillNoticeUrl(url);
			}

			url = elementTextContent(extEle, "WrapperBackupNoticeUrl");
			if (!TextUtils.isEmpty(url)) {
				ext.setWrapperBackupNoticeUrl(url);
			}

			String horseFont = elementTextContent(extEle, "horseFont");
			if (!TextUtils.isEmpty(horseFont)) {
				ext.setHorseFont(horseFont);
			}

			String horseFontColor = elementTextContent(extEle, "horseFontColor");
			if (!TextUtils.isEmpty(horseFontColor)) {
				ext.setHorseFontColor(horseFontColor);
			}
			
			String horseImgColor = elementTextContent(extEle, "horseImgColor");
			if (!TextUtils.isEmpty(horseImgColor)) {
				ext.setHorseImgColor(horseImgColor);
			}

			ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macroList = new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro>();
			// The macro list is passed to the builder before any macros are added to it, and it
			// stays empty when Macros is absent.
			ext.setMacros(macroList);

			Element macrosEle = getSingleElementByTag(extEle, "Macros");
			if (macrosEle != null) {
				NodeList macroNodeList = macrosEle.getElementsByTagName("Macro");
				if (macroNodeList != null && macroNodeList.getLength() > 0) {
					for (int i = 0; i < macroNodeList.getLength(); ++i) {
						Element macroEle = (Element) macroNodeList.item(i);
						if (macroEle == null) {
							continue;
						}
						VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro macro = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro();
						macro.name = elementTextContent(macroEle, "Name");
						macro.value = elementTextContent(macroEle, "Value");

						// Escape regex metacharacters so the name can be used as a pattern
						String[] regexs = { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
						// The backslash is escaped first, so backslashes added for later
						// characters are not escaped again. For example, a.b becomes a\.b and (x)
						// becomes \(x\).
						for (String regex : regexs) {
							if (macro.name.contains(regex)) {
								macro.name = macro.name.replace(regex, "\\" + regex);
							}
						}
						// Macros whose name is empty, including those without a Name element, are
						// dropped; an empty value is kept.
						if (!TextUtils.isEmpty(macro.name)) {
							macroList.add(macro);
						}
					}
				}
			}
			exts.add(ext.getCreativeExtension());
		}
		linear.setCreativeExtensions(exts);
	}

	/**
	 * Without TrackingEvents the tracking list is set empty. Otherwise each Tracking descendant
	 * contributes its event attribute and its text as the URL.
	 */
	protected void parseTrackingEvent(Element root,
			VastAdInfo.InLine.Creative.Linear.Builder linear) {
		if (linear == null || root == null) {
			return;
		}
		Element events = getSingleElementByTag(root, "TrackingEvents");
		if (events == null) {
			linear.setTrackingEvents(new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>());
			return;
		}

		ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> eventList = new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
		NodeList eventNode = events.getElementsByTagName("Tracking");
		for (int i = 0; i < eventNode.getLength(); ++i) {
			Element e = (Element) eventNode.item(i);
			VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder track = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
			track.setEvent(e.getAttribute("event"));
			track.setTracking(e.getTextContent());
			eventList.add(track.getTrackingEvent());
		}
		linear.setTrackingEvents(eventList);
	}
}
