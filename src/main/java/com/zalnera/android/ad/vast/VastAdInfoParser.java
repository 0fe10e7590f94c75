/*
 * Turns a VAST-style XML string into a list of VastAdInfo objects using dom4j. parse() reads the
 * text and hands the root to parseAdList, which builds one entry per Ad child from either its
 * InLine or its Wrapper element, and recurses into any BackupAdList it finds under Extensions.
 * Creatives are built by doCreatives, which hands tracking events, creative extensions, click
 * trackings and non-linear ads to the protected and private helpers. These helpers write their
 * results into a Linear.Builder that the caller passes in. The only instance state is the XML text
 * given to the constructor.
 */
package com.zalnera.android.ad.vast;

import android.text.TextUtils;

import com.zalnera.android.ad.vast.model.VastAdInfo;
import com.zalnera.android.ad.vast.model.VastAdInfo.AdOrder;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickThrough;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.ClickTracking;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.CreativeExtension.Macro;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.Extension;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.MediaFile.Builder;
import com.zalnera.android.ad.vast.model.VastAdInfo.InLine.Creative.Linear.TrackingEvent;
import com.zalnera.android.network.ParseUtil;
import com.zalnera.android.util.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class VastAdInfoParser {

    /**
     * Raw XML text; each call to parse() reads it again from the start.
     */
    private String adContent;

    public VastAdInfoParser(String adContent) {
        this.adContent = adContent;
    }

    /**
     * Returns null rather than throwing when the text is not well-formed XML, when any other
     * exception escapes parsing, or when the root has no Ad children, so callers must check for
     * null. Both catch blocks only log the exception.
     */
    public ArrayList<VastAdInfo> parse() {
        ArrayList<VastAdInfo> vastAdInfos = null;
        try {
            Document doc = DocumentHelper.parseText(adContent);
            // 获取根元素
            Element root = doc.getRootElement();
            vastAdInfos = parseAdList(root);
        } catch (DocumentException e) {
            LogUtils.error(e.toString());
        } catch (Exception e) {
            LogUtils.error(e.toString());
        }
        return vastAdInfos;
    }

    /**
     * Public and recursive: it is also called on a BackupAdList element, so backup ads follow the
     * same rules as top-level ads. Only direct children named Ad are visited, in document order.
     * Returns null, not an empty list, when there are none, so a BackupAdList without Ad children
     * gives a null backup list.
     */
    public ArrayList<VastAdInfo> parseAdList(Element root) {
        Iterator adIter = root.elementIterator("Ad");
        if (!adIter.hasNext())
            return null;
        ArrayList<VastAdInfo> vastAdInfos = new ArrayList<VastAdInfo>();
        while (adIter.hasNext()) {
            Element Ad = (Element) adIter.next();
            VastAdInfo.Builder vastAdInfoBuilder = new VastAdInfo.Builder();
            VastAdInfo ad = vastAdInfoBuilder.getAd();
            // The instance from getAd() is added to the list at once and the setters run
            // afterwards. No later getAd() call is made, so the list relies on those setters
            // filling this same instance.
            vastAdInfos.add(ad);

            String id = Ad.attributeValue("id");

            vastAdInfoBuilder.setId(id);

            Element inLineEle = null;

            // InLine is checked first, so an Ad holding both InLine and Wrapper is treated as
            // inline and its Wrapper is ignored. An Ad with neither is still in the list with only
            // its id set, and the id is null when the attribute is absent.
            if ((inLineEle = Ad.element("InLine")) != null) {
                vastAdInfoBuilder.setOrder(AdOrder.INLINE_FIRST);
                VastAdInfo.InLine.Builder inLineBuilder = new VastAdInfo.InLine.Builder();
                VastAdInfo.InLine inLine = inLineBuilder.getInLine();
                vastAdInfoBuilder.setInLine(inLine);
                Element adSystemEle = null;
                // AdSystem and AdTitle are set only when the element exists, whereas the Wrapper
                // branch passes whatever elementTextTrim returns.
                if ((adSystemEle = inLineEle.element("AdSystem")) != null) {
                    inLineBuilder.setAdSystem(adSystemEle.getTextTrim());
                }
                Element AdTitleEle = null;
                if ((AdTitleEle = inLineEle.element("AdTitle")) != null) {
                    inLineBuilder.setAdTitle(AdTitleEle.getTextTrim());
                }
                // Impression texts that are empty after trimming are dropped. When there are none,
                // an empty list is passed, not null.
                ArrayList<String> impressions = new ArrayList<String>();
                for (Iterator impressionIter = inLineEle
                        .elementIterator("Impression"); impressionIter
                        .hasNext();) {
                    Element impressionEle = (Element) impressionIter.next();
                    String impression = impressionEle.getTextTrim();
                    if (!TextUtils.isEmpty(impression)) {
                        impressions.add(impression);
                    }
                }
                inLineBuilder.setImpressions(impressions);

                Element CreativesEle = inLineEle.element("Creatives");
                // A missing Creatives element still yields an empty list from doCreatives.
                ArrayList<VastAdInfo.InLine.Creative> creatives = doCreatives(
                        CreativesEle, AdOrder.INLINE_FIRST);
                inLineBuilder.setCreatives(creatives);

                Element extensionsEle = inLineEle.element("Extensions");
                // Exactly one Extension object is created whenever Extensions exists, even if it
                // has no Extension child. Only the first Extension child is read, and of it only
                // BackupAdList.
                if (extensionsEle != null) {
                    ArrayList<Extension> extensions = new ArrayList<Extension>();
                    inLineBuilder.setExtensions(extensions);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    VastAdInfo.InLine.Creative.Linear.Extension extension = extensionBuilder
                            .getExtension();
                    extensions.add(extension);
                    Element extensionEle = extensionsEle.element("Extension");
                    if (extensionEle != null) {
                        Element backupListEle = extensionEle
                                .element("BackupAdList");
                        if (backupListEle != null) {
                            // Backup lists are followed as deep as the XML nests them.
                            ArrayList<VastAdInfo> backupLIstAdInfos = parseAdList(backupListEle);
                            extensionBuilder.setBackupAdList(backupLIstAdInfos);
                        }
                    }
                }

            } else if ((inLineEle = Ad.element("Wrapper")) != null) {
                // In this branch inLineEle holds the Wrapper element. The steps mirror the inline
                // branch, but it records WRAPPER_FIRST and fills a Wrapper instead of an InLine.
                vastAdInfoBuilder.setOrder(AdOrder.WRAPPER_FIRST);
                VastAdInfo.InLine.Creative.Linear.Wrapper.Builder wrapBuilder = new VastAdInfo.InLine.Creative.Linear.Wrapper.Builder();
                VastAdInfo.InLine.Creative.Linear.Wrapper wrapper = wrapBuilder
                        .getWrapper();
                vastAdInfoBuilder.setWrapper(wrapper);
                // elementTextTrim returns null when the child is missing, so AdSystem and
                // VASTAdTagURI may be set to null here.
                String adSystem = inLineEle.elementTextTrim("AdSystem");
                wrapBuilder.setAdSystem(adSystem);
                String vastAdTagUri = inLineEle.elementTextTrim("VASTAdTagURI");
                wrapBuilder.setVastAdTagUri(vastAdTagUri);

                ArrayList<String> impressions = new ArrayList<String>();
                for (Iterator impressionIter = inLineEle
                        .elementIterator("Impression"); impressionIter
                        .hasNext();) {
                    Element impressionEle = (Element) impressionIter.next();
                    String impression = impressionEle.getTextTrim();
                    if (!TextUtils.isEmpty(impression)) {
                        impressions.add(impression);
                    }
                }
                wrapBuilder.setImpressions(impressions);

                Element CreativesEle = inLineEle.element("Creatives");
                ArrayList<VastAdInfo.InLine.Creative> creatives = doCreatives(
                        CreativesEle, AdOrder.WRAPPER_FIRST);
                wrapBuilder.setCreatives(creatives);

                Element extensionsEle = inLineEle.element("Extensions");
                // Same single-Extension handling as the inline branch; backup ads found here go
                // through the same recursive call.
                if (extensionsEle != null) {
                    ArrayList<Extension> extensions = new ArrayList<Extension>();
                    wrapBuilder.setExtensions(extensions);
                    VastAdInfo.InLine.Creative.Linear.Extension.Builder extensionBuilder = new VastAdInfo.InLine.Creative.Linear.Extension.Builder();
                    VastAdInfo.InLine.Creative.Linear.Extension extension = extensionBuilder
                            .getExtension();
                    extensions.add(extension);
                    Element extensionEle = extensionsEle.element("Extension");
                    if (extensionEle != null) {
                        Element backupListEle = extensionEle
                                .element("BackupAdList");
                        if (backupListEle != null) {
                            ArrayList<VastAdInfo> backupLIstAdInfos = parseAdList(backupListEle);
                            extensionBuilder.setBackupAdList(backupLIstAdInfos);
                        }
                    }
                }
            }
        }

        return vastAdInfos;
    }

    /**
     * Builds one Creative per direct Creative child, in document order. A null element gives an
     * empty list, never null. For each creative, a Linear child is parsed in full, and a
     * NonLinearAds child is also turned into a Linear.
     */
    public ArrayList<Creative> doCreatives(Element CreativesEle, int order) {
        ArrayList<Creative> creatives = new ArrayList<Creative>();
        if (CreativesEle != null) {
            Iterator creativesIter = CreativesEle.elementIterator("Creative");
            while (creativesIter.hasNext()) {
                Element creativeEle = (Element) creativesIter.next();
                VastAdInfo.InLine.Creative.Builder creativeBuilder = new VastAdInfo.InLine.Creative.Builder();
                Creative creative = creativeBuilder.getCreative();
                // As in parseAdList, the creative is added before the builder fills it.
                creatives.add(creative);

                // The sequence is kept as the raw attribute string, null when absent.
                creativeBuilder.setSequence(creativeEle
                        .attributeValue("sequence"));
                Element linearEle = creativeEle.element("Linear");
                if (linearEle != null) {
                    VastAdInfo.InLine.Creative.Linear.Builder linearBuilder = new VastAdInfo.InLine.Creative.Linear.Builder();
                    Linear linear = linearBuilder.getLinear();
                    creativeBuilder.setLinear(linear);

                    // Creative extensions and tracking events go through helpers that
                    // parseNonLinearAds also uses, so both kinds of creative share the same rules
                    // for them.
                    parseCreativeExtensions(linearEle, linearBuilder);

                    String duration = linearEle.elementTextTrim("Duration");
                    linearBuilder.setDuration(duration);

                    parseTrackingEvent(linearEle, linearBuilder);

                    Element VideoClicksEle = linearEle.element("VideoClicks");
                    // When VideoClicks exists, each ClickThrough text becomes one ClickThrough,
                    // and ClickTracking children are read through parseClickTracking with isNon
                    // false.
                    if (VideoClicksEle != null) {
                        ArrayList<ClickThrough> clickThroughs = new ArrayList<ClickThrough>();
                        for (Iterator clickThroughIter = VideoClicksEle
                                .elementIterator("ClickThrough"); clickThroughIter
                                .hasNext();) {
                            Element ClickThroughEle = (Element) clickThroughIter
                                    .next();
                            VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder clickThroughBuilder = new VastAdInfo.InLine.Creative.Linear.ClickThrough.Builder();
                            clickThroughBuilder.setClickThroughUrl(ClickThroughEle.getTextTrim());
                            ClickThrough clickThrough = clickThroughBuilder.getClickThrough();
                            clickThroughs.add(clickThrough);
                        }
                        linearBuilder.setVideoClicks(clickThroughs);

                        parseClickTracking(false, VideoClicksEle, linearBuilder);
                    } else {
                        // Without VideoClicks, both click lists are set to empty lists rather than
                        // left unset.
                        linearBuilder.setVideoClicks(new ArrayList<Linear.ClickThrough>());
                        linearBuilder.setClickTrackings(new ArrayList<Linear.ClickTracking>());
                    }

                    Element mediaFilesEle = linearEle.element("MediaFiles");
                    // With no MediaFiles element, setMediaFiles is never called for this linear.
                    if (mediaFilesEle != null) {
                        ArrayList<MediaFile> mediaFiles = new ArrayList<MediaFile>();
                        for (Iterator mediaFileIter = mediaFilesEle
                                .elementIterator("MediaFile"); mediaFileIter
                                .hasNext();) {
                            Element mediaFileEle = (Element) mediaFileIter
                                    .next();
                            Builder mediaFileBuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
                            // delivery, id and type are stored as the raw attribute strings; size
                            // and aspect-ratio go through ParseUtil, and the URL comes from the
                            // element's trimmed text.
                            mediaFileBuilder.setDelivery(mediaFileEle
                                    .attributeValue("delivery"));
                            int height = ParseUtil.parseInt(mediaFileEle
                                    .attributeValue("height"));
                            mediaFileBuilder.setHeight(height);
                            int width = ParseUtil.parseInt(mediaFileEle
                                    .attributeValue("width"));
                            mediaFileBuilder.setWidth(width);
                            mediaFileBuilder
                                    .setId(mediaFileEle.attributeValue("id"));
                            boolean maintainAspectRatio = ParseUtil
                                    .parseBoolean(mediaFileEle
                                            .attributeValue("maintainAspectRatio"));
                            mediaFileBuilder
                                    .setMaintainAspectRatio(maintainAspectRatio);
                            mediaFileBuilder.setType(mediaFileEle
                                    .attributeValue("type"));
                            mediaFileBuilder.setUrl(mediaFileEle.getTextTrim());
                            MediaFile mediaFile = mediaFileBuilder
                                    .getMediaFile();
                            mediaFiles.add(mediaFile);
                        }
                        linearBuilder.setMediaFiles(mediaFiles);
                    }
                }

                Element nonLinearEl = creativeEle.element("NonLinearAds");
                // When a creative has both Linear and NonLinearAds, this second setLinear call
                // replaces the linear built above with one built only from NonLinearAds.
                if (nonLinearEl != null){
                	Linear.Builder linearBuilder = new Linear.Builder();
                	parseNonLinearAds(nonLinearEl, linearBuilder);
                    creativeBuilder.setLinear(linearBuilder.getLinear());
                }
            }
        }
        return creatives;
    }
    
    /**
     * isNon selects NonLinearClickTracking children instead of ClickTracking ones. Either way each
     * trimmed text becomes one ClickTracking, and the list is set on the builder even when empty.
     */
    protected void parseClickTracking(boolean isNon, Element clickEl, Linear.Builder linearBuilder) {
        ArrayList<ClickTracking> clickTrackings = new ArrayList<ClickTracking>();
        for (Iterator clickTrackingIter = clickEl
                .elementIterator(isNon ? "NonLinearClickTracking" : "ClickTracking"); clickTrackingIter
                .hasNext();) {
            Element ClickTrackingEle = (Element) clickTrackingIter.next();
            VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder clickTrackingBuilder = new VastAdInfo.InLine.Creative.Linear.ClickTracking.Builder();
            clickTrackingBuilder.setClickTrackingUrl(ClickTrackingEle
                    .getTextTrim());
            ClickTracking clickTracking = clickTrackingBuilder
                    .getClickTracking();
            clickTrackings.add(clickTracking);
        }
        linearBuilder.setClickTrackings(clickTrackings);
        
    }

    /**
     * Does nothing when either argument is null. Creative extensions are set only if a
     * CreativeExtensions child exists. Each CreativeExtension child becomes one object. Flags
     * compare the exact trimmed text: Mute and ThirdPartyCreative need "true" and IsOralAd needs
     * "1", so any other value, including "True" or a missing element, gives false.
     */
    protected void parseCreativeExtensions(Element linearEle,
			Linear.Builder linearBuilder) {
		if(linearBuilder == null || linearEle == null)
			return ;
		
        Element creativeExtensionsEle = linearEle.element("CreativeExtensions");
        if (creativeExtensionsEle != null) {
            ArrayList<CreativeExtension> creativeExtensions = new ArrayList<CreativeExtension>();
            Iterator creativeExtensionsIter = creativeExtensionsEle
                    .elementIterator("CreativeExtension");
            while (creativeExtensionsIter.hasNext()) {
                Element creativeExtensionEle = (Element) creativeExtensionsIter.next();
                VastAdInfo.InLine.Creative.Linear.CreativeExtension.Builder creativeExtensionBuilder = new CreativeExtension.Builder();
                Element PositionIdEl = creativeExtensionEle.element("PositionId");
                // Missing PositionId and Mute fall back to "" instead of null, so mute.equals
                // below is never called on null.
                String positionId = PositionIdEl == null ? "" : PositionIdEl.getTextTrim();
                creativeExtensionBuilder.setPositionId(positionId);
                Element MuteEl = creativeExtensionEle.element("Mute");
                String mute = MuteEl == null ? "" : MuteEl.getTextTrim();
                if (mute.equals("true")) {
                    creativeExtensionBuilder.setMute(true);
                } else {
                    creativeExtensionBuilder.setMute(false);
                }
                String thirdPartyCreative = creativeExtensionEle.elementTextTrim("ThirdPartyCreative");

                if ("true".equals(thirdPartyCreative)) {
                    creativeExtensionBuilder.setThirdPartyCreative(true);
                } else {
                    creativeExtensionBuilder.setThirdPartyCreative(false);
                }

                String sdkExtension = creativeExtensionEle.elementTextTrim("SDKextension");
                creativeExtensionBuilder.setSdkExtension(sdkExtension);
                int owner = ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("Owner"));
                creativeExtensionBuilder.setOwner(owner);
                int ui = ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("Ui"));
                creativeExtensionBuilder.setUi(ui);
                int ignoreAdvert = ParseUtil.parseInt(creativeExtensionEle.elementTextTrim("IgnoreAdvert"));
                creativeExtensionBuilder.setIgnoreAdvert(ignoreAdvert);

                // IgnoreDuration uses "true".equals, so a missing element, whose text is null,
                // gives false without a null check.
                boolean ignoreDuration = "true".equals(creativeExtensionEle.elementTextTrim("IgnoreDuration"));
                creativeExtensionBuilder.setIgnoreDuration(ignoreDuration);

                String sdkmonitor = creativeExtensionEle.elementTextTrim("SDKmonitor");
                creativeExtensionBuilder.setSdkMonitor(sdkmonitor);
                
                String isOralText = creativeExtensionEle.elementTextTrim("IsOralAd");
                if("1".equals(isOralText)){
                	creativeExtensionBuilder.setIsOraAd(true);
                } else {
                	creativeExtensionBuilder.setIsOraAd(false);
                }
                
                // The three notice URLs are passed to the builder only when non-empty; otherwise
                // their setters are not called.
                String noAdReturnNoticeUrl = creativeExtensionEle.elementTextTrim("NoAdReturnNoticeUrl");
                if(!TextUtils.isEmpty(noAdReturnNoticeUrl)){
                	creativeExtensionBuilder.setNoAdReturnNoticeUrl(noAdReturnNoticeUrl);
                }
                String wrapperFillNoticeUrl = creativeExtensionEle.elementTextTrim("WrapperFillNoticeUrl");
                if(!TextUtils.isEmpty(wrapperFillNoticeUrl)){
                	creativeExtensionBuilder.setWrapperFillNoticeUrl(wrapperFillNoticeUrl);
                }
                String wrapperBackupNoticeUrl = creativeExtensionEle.elementTextTrim("WrapperBackupNoticeUrl");
                if(!TextUtils.isEmpty(wrapperBackupNoticeUrl)){
                	creativeExtensionBuilder.setWrapperBackupNoticeUrl(wrapperBackupNoticeUrl);
                }
                
                
                // The macros list is given to the builder first and filled afterwards. An empty
                // list is set when there is no Macros element.
                ArrayList<Macro> macros = new ArrayList<Macro>();
                creativeExtensionBuilder.setMacros(macros);
                Element macrosEle = creativeExtensionEle.element("Macros");
                if(macrosEle != null){
                    Iterator macrosIterator = macrosEle.elementIterator("Macro");
                    if(macrosIterator != null){
                    	while (macrosIterator.hasNext()) {
                            Element macroElement = (Element) macrosIterator.next();
                            if(macroElement != null){
                            	Macro macro = new Macro();
                            	macro.name = macroElement.elementTextTrim("Name");
                            	macro.value = macroElement.elementTextTrim("Value");
                            	// Each regex metacharacter in the name gets a backslash in front;
                            	// the value is left as it is. Backslash comes first in the array
                            	// so that backslashes added for later keys are not escaped again.
                            	// For example, "a$b" becomes "a\$b", whereas handling "\" last
                            	// would turn it into "a\\$b".
                            	String[] fbsArr = { "\\", "$",
                    					"(", ")", "*", "+",
                    					".", "[", "]", "?",
                    					"^", "{", "}", "|" };

                            	for (String key : fbsArr) {
                                    // 判断是否存在需要转义的字符串\,$,(,),*,+,.,[,],?,^,{,},|
                            		if (macro.name != null && macro.name.contains(key)) {
                            			macro.name = macro.name.replace(key,
                                                "\\" + key);
                            		}
                            	}            
                            	// Macros whose name is null or empty, including those with no Name
                            	// child, are dropped; the value may still be null.
                            	if(!TextUtils.isEmpty(macro.name)){
                            		macros.add(macro);
                            	}
                            }
                        }
                    }
                }
                CreativeExtension creativeExtension = creativeExtensionBuilder.getCreativeExtension();
                creativeExtensions.add(creativeExtension);
            }
            linearBuilder.setCreativeExtensions(creativeExtensions);
        }

	}

	/**
	 * Reads the Tracking children of TrackingEvents under the given element. Each keeps its event
	 * attribute, null if absent, and its trimmed URL text. An empty list is set when
	 * TrackingEvents is missing, and nothing is set when either argument is null.
	 */
	protected void parseTrackingEvent(Element linearEl, Linear.Builder linearBuilder){
    	if(linearBuilder == null || linearEl == null)
    		return;
    	
        Element trackingEventsEle = linearEl.element("TrackingEvents");
        if (trackingEventsEle != null) {
            ArrayList<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
            Iterator trackingEventsIter = trackingEventsEle
                    .elementIterator("Tracking");
            while (trackingEventsIter.hasNext()) {
                Element trackingEventEle = (Element) trackingEventsIter.next();
                VastAdInfo.InLine.Creative.Linear.TrackingEvent.Builder trackingEventsBuilder = new TrackingEvent.Builder();
                String event = trackingEventEle.attributeValue("event");
                trackingEventsBuilder.setEvent(event);
                trackingEventsBuilder.setTracking(trackingEventEle.getTextTrim());
                TrackingEvent trackingEvent = trackingEventsBuilder.getTrackingEvent();
                trackingEvents.add(trackingEvent);
            }
            linearBuilder.setTrackingEvents(trackingEvents);
        } else {
        	linearBuilder.setTrackingEvents(new ArrayList<Linear.TrackingEvent>());
        }
    }
	
	
	/**
	 * Called with a NonLinearAds element. Tracking events come from that element itself, while
	 * duration, size, resource, creative extensions and NonLinearClickTracking come only from its
	 * first NonLinear child. The duration field receives the minSuggestedDuration attribute.
	 * Without a NonLinear child, only tracking events are set.
	 */
	private void parseNonLinearAds(Element root, Linear.Builder linearBuilder) {
		if(linearBuilder == null || root == null)
			return;
		
		this.parseTrackingEvent(root, linearBuilder);
		
		Element nonLinear = root.element("NonLinear");
		if(nonLinear != null){
			linearBuilder.setDuration(nonLinear.attributeValue("minSuggestedDuration"));
			Builder mediaFileBuilder = new VastAdInfo.InLine.Creative.Linear.MediaFile.Builder();
			mediaFileBuilder.setHeight(ParseUtil.parseInt(nonLinear.attributeValue("height")));
			mediaFileBuilder.setWidth(ParseUtil.parseInt(nonLinear.attributeValue("width")));
			
			Element resource = nonLinear.element("StaticResource");
			// Without StaticResource the MediaFile keeps only height and width. Its type comes
			// from the creativeType attribute.
			if(resource != null){
				mediaFileBuilder.setType(resource.attributeValue("creativeType"));
				mediaFileBuilder.setUrl(resource.getTextTrim());
			}
			
			MediaFile mediaFile = mediaFileBuilder.getMediaFile();
			ArrayList<MediaFile> mediaFiles = new ArrayList<Linear.MediaFile>();
			// Always a one-element list, since only the first NonLinear is read.
			mediaFiles.add(mediaFile);
			linearBuilder.setMediaFiles(mediaFiles);
			
			this.parseCreativeExtensions(nonLinear, linearBuilder);
			this.parseClickTracking(true,nonLinear,linearBuilder);
		}
	}
}
