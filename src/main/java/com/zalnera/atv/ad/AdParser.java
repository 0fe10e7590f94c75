/*
 * Turns a VAST-style ad XML string into a list of VastAdInfo objects. parse() builds a dom4j
 * document with external entities turned off and hands its root to parseAds. parseAds walks each
 * Ad, fills either an InLine or a Wrapper, and calls parseCreatives for its Creatives.
 * parseCreatives relies on parseTrackingEvents, parseClickTrackings and parseCreativeExtensions,
 * and on parseNonLinear for NonLinearAds. A BackupAdList extension recurses back into parseAds, so
 * backup ads come out as a nested list. The only shared state is the xml string given at
 * construction, which each parse() call reads again.
 */
package com.zalnera.atv.ad;

import android.text.TextUtils;

import com.zalnera.atv.ad.entity.VastAdInfo;
import com.ixraren.ottplayer.protocols.utils.LogUtils;
import com.ixraren.ottplayer.protocols.utils.ParseUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class AdParser {

    /**
     * Raw XML read by parse(); it is only assigned in the constructor.
     */
    private String xml;

    public AdParser(String xml) {
        this.xml = xml;
    }

    // 获取Linear对象，并进行Tracking事件解析
    private void parseNonLinear(Element adElement, VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {
        // adElement is the NonLinearAds element passed by parseCreatives. Tracking events are read
        // from it, while everything else comes from its first NonLinear child. If either argument
        // is null, the builder is left untouched.
        if (linearBuilder == null || adElement == null)
            return;

        parseTrackingEvents(adElement, linearBuilder);

        Element NonLinearElement = adElement.element("NonLinear");
        // Without a NonLinear child, only tracking events are set; duration, media files,
        // extensions, click trackings and the iframe resource are never touched.
        if (NonLinearElement == null)
            return;

        // The minSuggestedDuration attribute string is stored as the duration, unconverted.
        linearBuilder.setDuration(NonLinearElement.attributeValue("minSuggestedDuration"));
        VastAdInfo.InLine.Creative.Linear.MediaFile.Builder builderMediaFile
                = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
        builderMediaFile.setHeight(ParseUtil.parseInt(NonLinearElement.attributeValue("height")));
        builderMediaFile.setWidth(ParseUtil.parseInt(NonLinearElement.attributeValue("width")));
        // The single media file takes its size from the NonLinear element. The type and URL come
        // from StaticResource if it is present; without it the media file carries only width and
        // height.
        Element StaticResourceElement = NonLinearElement.element("StaticResource");
        if (StaticResourceElement != null) {
            builderMediaFile.setType(StaticResourceElement.attributeValue("creativeType"));
            builderMediaFile.setUrl(StaticResourceElement.getTextTrim());
        }
        VastAdInfo.InLine.Creative.Linear.MediaFile mediaFile = builderMediaFile.getMediaFile();
        ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFileArrayList
                = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
        mediaFileArrayList.add(mediaFile);
        // This list always holds exactly one media file.
        linearBuilder.setMediaFiles(mediaFileArrayList);
        //sdk扩展
        parseCreativeExtensions(NonLinearElement, linearBuilder);
        // Passing true makes parseClickTrackings read NonLinearClickTracking children of the
        // NonLinear element instead of ClickTracking.
        parseClickTrackings(true, NonLinearElement,
                linearBuilder);
        VastAdInfo.InLine.Creative.Linear.IFrameResource.Builder iFrameResourceBuilder
                = new VastAdInfo.InLine.Creative.Linear.IFrameResource.Builder();
        //iframe资源
        Element iframeElement = NonLinearElement.element("IFrameResource");
        // The iframe URL keeps its untrimmed text. An IFrameResource is set on the Linear even
        // when the element is missing, just without a URL set.
        if (iframeElement != null)
            iFrameResourceBuilder.setIFrameResourceUrl(iframeElement.getText());
        VastAdInfo.InLine.Creative.Linear.IFrameResource iFrameResource = iFrameResourceBuilder.getIFrameResource();
        linearBuilder.setIFrameResource(iFrameResource);

    }

    /**
     * Returns the parsed ad list, or null when the root has no Ad children or when anything
     * throws, including a null xml making StringReader fail. Errors are only logged, never
     * rethrown.
     */
    public ArrayList<VastAdInfo> parse() {
        try {
            SAXReader saxReader = new SAXReader();
            // 禁止解析外部实体
            try {
                // Disabling both external entity kinds stops the reader from pulling entity
                // content from outside the string. If the parser rejects a feature, the exception
                // is logged and reading continues with its default setting.
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                LogUtils.e("AD--", e.toString());
            }
            Document doc = saxReader.read(new StringReader(xml));
            Element rootElement = doc.getRootElement();
            return parseAds(rootElement);
        } catch (DocumentException e) {
            LogUtils.e("AD--", e.toString());
        } catch (Exception e) {
            LogUtils.e("AD--", e.toString());
        }
        return null;
    }

    /**
     * With non-null arguments, this always sets a tracking list. The list is empty when
     * TrackingEvents is absent; otherwise it has one entry per Tracking child of the first
     * TrackingEvents element, in document order. The event comes from the attribute (null if
     * missing) and the URL from the trimmed text.
     */
    protected void parseTrackingEvents(Element adElement,
                                       VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {
        if (linearBuilder == null || adElement == null)
            return;
        Element TrackingEventsElement = adElement.element("TrackingEvents");
        if (TrackingEventsElement != null) {
            ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent> trackingEventsArrayList =
                    new ArrayList<VastAdInfo.InLine.Creative.Linear.TrackingEvent>();
            for (Iterator iterator = TrackingEventsElement.elementIterator("Tracking"); iterator
                    .hasNext(); ) {
                Element TrackingElement = (Element) iterator.next();
                VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder builderTrackingEvent
                        = new VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder();
                builderTrackingEvent.setEvent(TrackingElement.attributeValue("event"));
                builderTrackingEvent.setTracking(TrackingElement.getTextTrim());
                VastAdInfo.InLine.Creative.Linear.TrackingEvent trackingEvent
                        = builderTrackingEvent.getTrackingEvent();
                trackingEventsArrayList.add(trackingEvent);
            }
            linearBuilder.setTrackingEvents(trackingEventsArrayList);
        } else {
            linearBuilder.setTrackingEvents(new ArrayList<>());
        }
    }

    /**
     * Parses each direct Ad child of element. It returns null, not an empty list, when there is
     * none, so a BackupAdList result can be null too. Recursion through BackupAdList goes as deep
     * as the XML nests it.
     */
    public ArrayList<VastAdInfo> parseAds(Element element) {
        // 开始遍历xml的元素
        Iterator AdIterator = element.elementIterator("Ad");

        // 如果Ad元素为空，直接跳过
        if (!AdIterator.hasNext()) {
            return null;
        }
        // 如果包含Ad元素，则开始解析组装AdObject类
        ArrayList<VastAdInfo> adArrayList;
        adArrayList = new ArrayList<VastAdInfo>();
        while (AdIterator.hasNext()) {

            //Ad
            Element AdElement = (Element) AdIterator.next();
            //获取builder
            VastAdInfo.Builder builderAd = new VastAdInfo.Builder();
            //add
            VastAdInfo ad = builderAd.getAd();
            // Ads are appended in document order before their fields are filled. An Ad with
            // neither InLine nor Wrapper still appears, with only its id set.
            adArrayList.add(ad);
            //set
            builderAd.setId(AdElement.attributeValue("id"));

            //set InLine or Wrapper/////////////////////////////////////////////////////////////////
            if (AdElement.element("InLine") != null) {
                // InLine is tested first, so an Ad containing both is treated as InLine only.
                // InLine ads get order FIRST and Wrapper ads get SECOND.
                builderAd.setOrder(VastAdInfo.AdTypeFlags.FIRST);
                //解析InLine内容
                Element InLineElement = AdElement.element("InLine");
                //InLine
                VastAdInfo.InLine.Builder builderInline = new VastAdInfo.InLine.Builder();
                //set
                VastAdInfo.InLine inline = builderInline.getInLine();
                builderAd.setInLine(inline);
                //获取内容object
                //AdSystem
                Element AdSystemElement = InLineElement.element("AdSystem");
                // AdSystem and AdTitle are only set when the element exists.
                if (AdSystemElement != null)
                    builderInline.setAdSystem(AdSystemElement.getTextTrim());
                //AdTitle
                Element AdTitleElement = InLineElement.element("AdTitle");
                if (AdTitleElement != null)
                    builderInline.setAdTitle(AdTitleElement.getTextTrim());

                //Impression
                String trackingStr;
                Element ImpressionElement;
                ArrayList<String> ImpressionArrayList = new ArrayList<String>();
                for (Iterator iterator = InLineElement.elementIterator("Impression"); iterator
                        .hasNext(); ) {
                    ImpressionElement = (Element) iterator.next();
                    trackingStr = ImpressionElement.getTextTrim();
                    // Impressions with empty trimmed text are dropped; for example, three
                    // Impression elements with one blank give a list of two URLs.
                    if(!TextUtils.isEmpty(trackingStr)) {
                        ImpressionArrayList.add(trackingStr);
                    }
                }
                builderInline.setImpressions(ImpressionArrayList);

                //Creatives
                Element CreativesElement = InLineElement.element("Creatives");
                // A missing Creatives element reaches parseCreatives as null and yields an empty
                // list.
                builderInline.setCreatives(parseCreatives(CreativesElement, VastAdInfo.AdTypeFlags.FIRST));

                //InLine Ext
                Element InlineExtensionsElement = InLineElement.element("Extensions");
                // One Extension object is added whenever Extensions exists, even if no Extension
                // or BackupAdList child follows; the list then holds one extension with no backup
                // list.
                if (InlineExtensionsElement != null) {
                    ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> inlineExtensionArrayList =
                            new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                    builderInline.setExtensions(inlineExtensionArrayList);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder inlineExtensionBuilder =
                            new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    inlineExtensionArrayList.add(inlineExtensionBuilder.getExtension());
                    // Only the first Extension child is examined.
                    Element InlineextensionElement = InlineExtensionsElement.element("Extension");
                    if (InlineextensionElement != null) {
                        Element InlinebeakupElement = InlineextensionElement.element("BackupAdList");
                        if (InlinebeakupElement != null) {
                            // BackupAdList is parsed like a root element, so its Ad children
                            // become a nested list, or null if it has none.
                            inlineExtensionBuilder.setBackupAdList(parseAds(InlinebeakupElement));
                        }
                    }
                }

            } else if (AdElement.element("Wrapper") != null) {
                builderAd.setOrder(VastAdInfo.AdTypeFlags.SECOND);
                //解析Wrapper内容
                Element WrapperElement = AdElement.element("Wrapper");
                //WrapPer
                VastAdInfo.InLine.Creative.Linear.Wrapper.Builder builderWrapper = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
                //set
                VastAdInfo.InLine.Creative.Linear.Wrapper wrapper = builderWrapper.getWrapper();
                // Unlike the InLine branch, AdSystem and VASTAdTagURI are set unconditionally
                // below; elementTextTrim returns null for a missing child.
                builderAd.setWrapper(wrapper);
                //获取内容object
                //AdSystem
                builderWrapper.setAdSystem(WrapperElement.elementTextTrim("AdSystem"));
                //VASTAdTagURI
                builderWrapper.setVastAdTagUri(WrapperElement.elementTextTrim("VASTAdTagURI"));

                //Impression
                String trackingStr;
                Element ImpressionElement;
                ArrayList<String> ImpressionArrayList = new ArrayList<String>();
                for (Iterator iterator = WrapperElement.elementIterator("Impression"); iterator
                        .hasNext(); ) {
                    ImpressionElement = (Element) iterator.next();
                    trackingStr = ImpressionElement.getTextTrim();
                    // Same rule as in the InLine branch: blank Impression text is skipped.
                    if(!TextUtils.isEmpty(trackingStr)) {
                        ImpressionArrayList.add(trackingStr);
                    }
                }
                builderWrapper.setImpressions(ImpressionArrayList);

                //Creatives
                Element CreativesElement = WrapperElement.element("Creatives");
                // Creatives and the Extensions block below mirror the InLine branch, including the
                // single-extension list and the recursive BackupAdList parse.
                builderWrapper.setCreatives(parseCreatives(CreativesElement,
                        VastAdInfo.AdTypeFlags.SECOND));

                //Wrapper Ext
                Element InlineExtensionsElement = WrapperElement.element("Extensions");
                if (InlineExtensionsElement != null) {
                    ArrayList<VastAdInfo.InLine.Creative.Linear.Extension> inlineExtensionArrayList =
                            new ArrayList<VastAdInfo.InLine.Creative.Linear.Extension>();
                    builderWrapper.setExtensions(inlineExtensionArrayList);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder inlineExtensionBuilder =
                            new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    inlineExtensionArrayList.add(inlineExtensionBuilder.getExtension());
                    Element InlineextensionElement = InlineExtensionsElement.element("Extension");
                    if (InlineextensionElement != null) {
                        Element InlinebeakupElement = InlineextensionElement.element("BackupAdList");
                        if (InlinebeakupElement != null) {
                            inlineExtensionBuilder.setBackupAdList(parseAds(InlinebeakupElement));
                        }
                    }
                }
            }
        }
        // Never empty here, since at least one Ad was seen.
        return adArrayList;
    }

    /**
     * Returns one Creative per Creative child, in document order, or an empty list when element is
     * null. Each creative gets its sequence attribute and is passed to setLinear once per Linear
     * or NonLinearAds child.
     */
    public ArrayList<VastAdInfo.InLine.Creative> parseCreatives(Element element, int AdType) {
        // 开始遍历xml的元素
        ArrayList<VastAdInfo.InLine.Creative> creativeArrayList = new ArrayList<VastAdInfo.InLine.Creative>();
        if (element != null) {

            Element creativeElement;
            for (Iterator iterator = element.elementIterator("Creative"); iterator.hasNext(); ) {
                creativeElement = (Element) iterator.next();
                // Creative
                VastAdInfo.InLine.Creative.Builder builderCreative
                        = new VastAdInfo.InLine.Creative.Builder();
                //sAdd
                VastAdInfo.InLine.Creative creative = builderCreative.getCreative();
                creativeArrayList.add(creative);
                //set
                builderCreative.setSequence(creativeElement.attributeValue("sequence"));

                //Linear First
                Element linearElement = creativeElement.element("Linear");
                if (linearElement != null) {
                    // Linear
                    VastAdInfo.InLine.Creative.Linear.Builder builderLinear
                            = new VastAdInfo.InLine.Creative.Linear.Builder();
                    //set
                    VastAdInfo.InLine.Creative.Linear linearTemp = builderLinear.getLinear();
                    builderCreative.setLinear(linearTemp);
                    // Sets nothing when the Linear has no CreativeExtensions child.
                    parseCreativeExtensions(linearElement,
                            builderLinear);
                    //Duration
                    builderLinear.setDuration(linearElement.elementTextTrim("Duration"));
                    //TrackingEvents
                    parseTrackingEvents(linearElement, builderLinear);
                    //VideoClicks
                    Element VideoClicksElement = linearElement.element("VideoClicks");
                    // Without VideoClicks, both click lists are set to empty lists, the same
                    // result as a VideoClicks element with no children.
                    if (VideoClicksElement != null) {
                        ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough> clickThroughArrayList =
                                new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickThrough>();
                        //ClickThrough
                        Element clickThroughElement;
                        for (Iterator iterator1 = VideoClicksElement
                                .elementIterator("ClickThrough"); iterator1.hasNext(); ) {
                            clickThroughElement = (Element) iterator1.next();

                            VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder builderClickThrough
                                    = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
                            // Each ClickThrough adds one entry from its trimmed text; empty text
                            // is kept, unlike for Impression.
                            builderClickThrough.setClickThroughUrl(clickThroughElement.getTextTrim());
                            VastAdInfo.InLine.Creative.Linear.ClickThrough clickThrough
                                    = builderClickThrough.getClickThrough();
                            clickThroughArrayList.add(clickThrough);
                        }
                        builderLinear.setVideoClicks(clickThroughArrayList);
                        // ClickTracking children of VideoClicks are collected with isNonLinear
                        // false.
                        parseClickTrackings(false, VideoClicksElement,
                                builderLinear);
                    } else {
                        builderLinear.setVideoClicks(new ArrayList<>());
                        builderLinear.setClickTrackings(new ArrayList<>());
                    }

                    //MediaFiles
                    Element MediaFilesElement = linearElement.element("MediaFiles");
                    // When MediaFiles is absent, no media-file list is set on this Linear.
                    if (MediaFilesElement != null) {
                        ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile> mediaFileArrayList
                                = new ArrayList<VastAdInfo.InLine.Creative.Linear.MediaFile>();
                        Element mediaFileElement;
                        for (Iterator iterator1 = MediaFilesElement
                                .elementIterator("MediaFile"); iterator1.hasNext(); ) {
                            mediaFileElement = (Element) iterator1.next();

                            // URLs ending in lower-case flv or upper-case FLV are logged and
                            // skipped. Only the suffix and these two casings are checked, so
                            // video.Flv is kept while v.mp4?f=flv is dropped.
                            String mediaFileUrl = mediaFileElement.getTextTrim();
							/*
							 * 不支持flv格式的解析
							 */

                            if ((mediaFileUrl != null) && (mediaFileUrl.endsWith("flv") || mediaFileUrl.endsWith("FLV"))) {
                                LogUtils.e("AD--", "[VastAdInfoParser][mediaplayer don't support flv for url " + mediaFileUrl + "]");
                                continue;
                            }

                            VastAdInfo.InLine.Creative.Linear.MediaFile.Builder builderMediaFile
                                    = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                            //set
                            builderMediaFile.setDelivery(mediaFileElement.attributeValue("delivery"));
                            // Width, height and maintainAspectRatio go through ParseUtil; the
                            // other attributes are stored as raw strings, null when absent.
                            builderMediaFile.setHeight(ParseUtil.parseInt(mediaFileElement.attributeValue("height")));
                            builderMediaFile.setWidth(ParseUtil.parseInt(mediaFileElement.attributeValue("width")));
                            builderMediaFile.setId(mediaFileElement.attributeValue("id"));
                            builderMediaFile.setMaintainAspectRatio(ParseUtil.parseBoolean(
                                    mediaFileElement.attributeValue("maintainAspectRatio")));
                            builderMediaFile.setType(mediaFileElement.attributeValue("type"));
                            builderMediaFile.setUrl(mediaFileUrl);

                            //add
                            mediaFileArrayList.add(builderMediaFile.getMediaFile());
                        }
                        builderLinear.setMediaFiles(mediaFileArrayList);
                    }
                }

                //NonLinearAds
                Element NonLinearAdsElement = creativeElement.element("NonLinearAds");
                // NonLinearAds uses a fresh Linear builder and is set after any Linear. When a
                // Creative has both, the NonLinear-derived object is the last one passed to
                // setLinear.
                if (NonLinearAdsElement != null) {
                    VastAdInfo.InLine.Creative.Linear.Builder builderLinear = new VastAdInfo.InLine.Creative.Linear.Builder();
                    parseNonLinear(NonLinearAdsElement, builderLinear);
                    VastAdInfo.InLine.Creative.Linear nLinear = builderLinear.getLinear();
                    builderCreative.setLinear(nLinear);
                }
            }
        }
        return creativeArrayList;
    }

    /**
     * Collects the trimmed text of each NonLinearClickTracking child (when isNonLinear is true) or
     * ClickTracking child, and always sets the list, empty if nothing matches. There is no null
     * guard, so both the element and the builder must be non-null.
     */
    protected void parseClickTrackings(boolean isNonLinear, Element linearElemnet,
                                       VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {

        ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking> clickTrackingArrayList =
                new ArrayList<VastAdInfo.InLine.Creative.Linear.ClickTracking>();
        for (Iterator iterator = linearElemnet
                .elementIterator(isNonLinear ? "NonLinearClickTracking" : "ClickTracking"); iterator.hasNext(); ) {
            Element clickTrackingElement = (Element) iterator.next();

            VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder builderClickTracking
                    = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();

            builderClickTracking.setClickTrackingUrl(clickTrackingElement.getTextTrim());

            VastAdInfo.InLine.Creative.Linear.ClickTracking clickTracking
                    = builderClickTracking.getClickTracking();

            clickTrackingArrayList.add(clickTracking);
        }
        linearBuilder.setClickTrackings(clickTrackingArrayList);
    }

    /**
     * Builds one CreativeExtension per CreativeExtension child and sets the list only when
     * CreativeExtensions exists; otherwise the builder is left as is. It returns early if either
     * argument is null.
     */
    protected void parseCreativeExtensions(Element linearElemnet,
                                           VastAdInfo.InLine.Creative.Linear.Builder linearBuilder) {

        if (linearBuilder == null || linearElemnet == null)
            return;
        Element CreativeExtensionsElement = linearElemnet.element("CreativeExtensions");

        if (CreativeExtensionsElement != null) {

            ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension> creativeExtension =
                    new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension>();
            for (Iterator iterator = CreativeExtensionsElement
                    .elementIterator("CreativeExtension"); iterator.hasNext(); ) {
                Element CreativeExtensionElement = (Element) iterator.next();

                VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder builderCreativeExtension
                        = new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder();

                // PositionId, Mute, ThirdPartyCreative and IgnoreDuration must be present. A
                // missing one raises a NullPointerException, which parse() turns into a null
                // result.
                builderCreativeExtension.setPositionId(
                        CreativeExtensionElement.element("PositionId").getTextTrim());
                String muteval = CreativeExtensionElement.element("Mute").getTextTrim();
                // AdLogo is optional, but when present its trimmed text must be a plain integer;
                // Integer.parseInt throws on anything else, including empty text.
                if (CreativeExtensionElement.element("AdLogo") != null) {
                    builderCreativeExtension.setAdLogo(
                            Integer.parseInt(CreativeExtensionElement.element("AdLogo").getTextTrim()));
                }
                // Mute, ThirdPartyCreative and IgnoreDuration compare case-sensitively with
                // "true", so values like "True" or "1" give false.
                if (muteval.equals("true"))
                    builderCreativeExtension.setMute(true);
                else
                    builderCreativeExtension.setMute(false);
                String tpCreativeVal = CreativeExtensionElement.elementTextTrim("ThirdPartyCreative");
                if (tpCreativeVal.equals("true"))
                    builderCreativeExtension.setThirdPartyCreative(true);
                else
                    builderCreativeExtension.setThirdPartyCreative(false);
                //SDKextension
                builderCreativeExtension.setSdkExtension(
                        CreativeExtensionElement.elementTextTrim("SDKextension"));
                //StartTime
                builderCreativeExtension.setStartTime(
                        CreativeExtensionElement.elementTextTrim("StartTime"));
                //Owner
                builderCreativeExtension.setOwner(ParseUtil.parseInt(
                        CreativeExtensionElement.elementTextTrim("Owner")));
                //Ui
                builderCreativeExtension.setUi(ParseUtil.parseInt(
                        CreativeExtensionElement.elementTextTrim("Ui")));
                //IgnoreAdvert
                builderCreativeExtension.setIgnoreAdvert(ParseUtil.parseInt(
                        CreativeExtensionElement.elementTextTrim("IgnoreAdvert")));
                //IgnoreDuration
                String ignoreDuration = CreativeExtensionElement.elementTextTrim("IgnoreDuration");
                if (ignoreDuration.equals("true"))
                    builderCreativeExtension.setIgnoreDuration(true);
                else
                    builderCreativeExtension.setIgnoreDuration(false);

                //SDKmonitor
                builderCreativeExtension.setSdkMonitor(
                        CreativeExtensionElement.elementTextTrim("SDKmonitor"));

                //IsOralAd
                String isOralAd = CreativeExtensionElement.elementTextTrim("IsOralAd");
                // IsOralAd counts only "1" as true. A missing element gives false without error,
                // since the literal is the receiver of equals.
                if ("1".equals(isOralAd))
                    builderCreativeExtension.setIsOraAd(true);
                else
                    builderCreativeExtension.setIsOraAd(false);

                //无填充返回地址
                String NoAdReturnNoticeUrl = CreativeExtensionElement.elementTextTrim("NoAdReturnNoticeUrl");
                // The three notice URLs are only set when non-empty, so missing or blank ones
                // leave the builder untouched.
                if(!TextUtils.isEmpty(NoAdReturnNoticeUrl)) {
                    builderCreativeExtension.setNoAdReturnNoticeUrl(NoAdReturnNoticeUrl);
                }

                //wrapper有填充返回地址
                String WrapperFillNoticeUrl = CreativeExtensionElement.elementTextTrim("WrapperFillNoticeUrl");
                if(!TextUtils.isEmpty(WrapperFillNoticeUrl)) {
                    builderCreativeExtension.setWrapperFillNoticeUrl(WrapperFillNoticeUrl);
                }

                //wrapper备份返回地址
                String WrapperBackupNoticeUrl = CreativeExtensionElement.elementTextTrim("WrapperBackupNoticeUrl");
                if(!TextUtils.isEmpty(WrapperBackupNoticeUrl)) {
                    builderCreativeExtension.setWrapperBackupNoticeUrl(WrapperBackupNoticeUrl);
                }

                //跑马灯文字
                String horseFont = CreativeExtensionElement.elementText("horseFont");
                // horseFont is read with elementText, so surrounding whitespace in the marquee
                // text is kept, while the two colors below are trimmed.
                if (!TextUtils.isEmpty(horseFont)) {
                    builderCreativeExtension.setHorseFont(horseFont);
                }
                //跑马灯文字颜色
                String horseFontColor = CreativeExtensionElement.elementTextTrim("horseFontColor");
                if (!TextUtils.isEmpty(horseFontColor)) {
                    builderCreativeExtension.setHorseFontColor(horseFontColor);
                }
                //跑马灯背景颜色
                String horseImgColor = CreativeExtensionElement.elementTextTrim("horseImgColor");
                if (!TextUtils.isEmpty(horseImgColor)) {
                    builderCreativeExtension.setHorseImgColor(horseImgColor);
                }

                //macro
                ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro> macroList =
                        new ArrayList<VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro>();

                // The macro list is handed over before being filled; without a Macros element the
                // extension gets an empty list.
                builderCreativeExtension.setMacros(macroList);

                Element macroEl = CreativeExtensionElement.element("Macros");
                if (macroEl != null) {
                    Iterator macroIterator = macroEl.elementIterator("Macro");
                    if (macroIterator != null) {
                        while (macroIterator.hasNext()) {
                            Element macroElement = (Element) macroIterator.next();
                            if (macroElement != null) {
                                VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro macro =
                                        new VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro();
                                macro.name = macroElement.elementTextTrim("Name");
                                macro.value = macroElement.elementTextTrim("Value");
                                // 转义正则特殊字符
                                final String[] reg = new String[] { "\\", "$", "(", ")", "*", "+", ".", "[", "]", "?", "^", "{", "}", "|" };
                                // Escapes regex metacharacters in the name so it can be matched
                                // literally. Backslash is first in the array, so backslashes added
                                // for later characters are not escaped again; for example, a.b$
                                // becomes a\.b\$. Values are not escaped.
                                for(String reg1 : reg) {
                                    if(macro.name != null && macro.name.contains(reg1)) {
                                        macro.name = macro.name.replace(reg1, "\\" + reg1);
                                    }
                                }
                                // Macros with a missing or empty Name are dropped; Value may still
                                // be null.
                                if(!TextUtils.isEmpty(macro.name)) {
                                    macroList.add(macro);
                                }
                            }
                        }
                    }
                }
                VastAdInfo.InLine.Creative.Linear.CreativeExtension extension
                        = builderCreativeExtension.getCreativeExtension();

                creativeExtension.add(extension);
            }
            linearBuilder.setCreativeExtensions(creativeExtension);
        }
    }

}
