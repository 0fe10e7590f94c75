/*
 * Models one ad as a tree. A top VastAdInfo holds an InLine or a Wrapper, whose Creatives carry a
 * Linear with media files, tracking and click URLs and extensions, plus optional backup and third
 * ads. Every node has a private constructor and is made only through its nested Builder. Each
 * Builder creates the empty node up front, fills it field by field through chained setters, and
 * hands out that same live node from its getter. Besides that data, the top class keeps public
 * mutable playback state, such as shown, downloaded, local path and play index, which player code
 * writes while the ad runs.
 */
package com.zalnera.atv.ad.entity;

import com.zalnera.atv.ad.AdProgressTracker;
import com.ixraren.ottplayer.app.DataConfig;
import com.ixraren.ottplayer.protocols.utils.DnsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VastAdInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible edits; changing it makes
     * data serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 2536029832140939021L;
    private String id;
    /**
     * Stored as given; AdOrder names the values 1 and 2 for it, but nothing in this class checks
     * the value.
     */
    private int order;
    /**
     * The builder lets inLine and wrapper both be set, or neither; which one to read first is left
     * to the caller.
     */
    private InLine inLine;
    private InLine.Creative.Linear.Wrapper wrapper;
    /**
     * Both are full VastAdInfo nodes, so a backup can hold its own backup and third ad, and code
     * walking the chain has to stop at null.
     */
    private VastAdInfo backupAd;
    private VastAdInfo thirdAdInfo;
    public String noAdReturnNoticeUrl;
    /**
     * Public slot for one MediaFile picked out by callers; nothing in this class fills it.
     */
    public InLine.Creative.Linear.MediaFile currentMediaFile;
    /**
     * Whole-number duration, independent of the Linear's text duration; nothing here keeps the two
     * in step.
     */
    public int duration;
    public String vvid;
    public int adUi; //客户端展示效果ui
    /**
     * Public and null until assigned; unlike the tracking lists below, it starts with no list.
     */
    public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
    /**
     * owner, mute, positionId, sdkMonitor, macros and ignoreAdvert share names with
     * CreativeExtension fields, but nothing in this class copies values between the two, so
     * whoever fills the ad must do it.
     */
    public int owner;
    public int storage;
    public int interval;
    public boolean mute;
    public String positionId;
    public String sdkMonitor;
    public boolean isOral; // 广告素材是否是口播广告
    /**
     * These four flags and localPath are volatile, so a write on one thread is seen by other
     * threads without locking; a read-then-write on them is still not atomic.
     */
    public volatile boolean isShow = false;
    public volatile boolean isShowSuccess = false;
    public volatile boolean isFileDownSuc = false;
    public volatile boolean isSendStartMonitor = false;
    public volatile String localPath = null;
    /**
     * Stays -1 until an index is assigned, a value no list position can have.
     */
    public int playIndex = -1;
    public boolean isbackup = false;
    /**
     * Starts at PlayMode.NONE (0). PlayMode's two groups reuse 0 to 3, so the stored int alone
     * does not show which group set it; for example, 2 is both PREROLL and VIDEO.
     */
    public int playMode = PlayMode.NONE;
    /**
     * Set to 1 once the ad has started playing (ottplayer FreshAdControl).
     */
    public int started;
    public int totalAdDuration;
    public static boolean CIBN_API;

    /**
     * These three lists and impressions start empty rather than null, so callers can add to them
     * or iterate at once; they are separate from the lists held inside inLine.
     */
    public List<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<>();
    public List<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList<>();
    public List<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<>();

    public int ignoreAdvert = 0;
    public List<String> impressions = new ArrayList<>();

    /**
     * Key text equal to the name of the noAdReturnNoticeUrl field.
     */
    public static final String AD_NO_RETURN_EVENT = "noAdReturnNoticeUrl";

    /**
     * Each instance gets its own tracker at construction, so backups and third ads track progress
     * independently.
     */
    public AdProgressTracker monitor = new AdProgressTracker();

    public String getId() {
        return id;
    }

    public int getOrder() {
        return order;
    }

    public InLine getInLine() {
        return inLine;
    }

    public InLine.Creative.Linear.Wrapper getWrapper() {
        return wrapper;
    }

    public VastAdInfo getBackupAd() {
        return backupAd;
    }

    public String getNoAdReturnNoticeUrl() {
        return noAdReturnNoticeUrl;
    }

    /**
     * Replaces any earlier backup. Only one direct backup is held here; more can hang off the
     * backup itself or sit in an Extension's backup list.
     */
    public void setBackupAd(VastAdInfo backupAd) {
        this.backupAd = backupAd;
    }
    /**
     * Writes the public noAdReturnNoticeUrl field, which callers may also assign directly; the
     * getter returns whichever write came last.
     */
    public void setNoAdReturnNoticeUrl(String wrapperBackupNoticeUrl) {
        this.noAdReturnNoticeUrl = wrapperBackupNoticeUrl;
    }

    /**
     * Returns whatever setThirdAdInfo stored; the third ad keeps no link back to this one.
     */
    public VastAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    public void setThirdAdInfo(VastAdInfo thirdAdInfo) {
        this.thirdAdInfo = thirdAdInfo;
    }


    /**
     * Two groups of int codes: placement (NONE to POSTROLL) and media kind (UNKNOW to HTML). They
     * are not final, so they are not compile-time constants and cannot serve as switch case
     * labels.
     */
    public static class PlayMode{
        public static int NONE = 0;
        public static int NORMAL = 1;
        public static int PREROLL = 2;
        public static int MIDROLL = 3;
        public static int POSTROLL = 4;
        // Media kinds the ottplayer ad code stores in playMode.
        public static int UNKNOW = 0; // 未定义
        public static int IMAGE = 1; // 图片
        public static int VIDEO = 2; // 视频
        public static int HTML = 3;
    }

    /**
     * Values named for the order field; the class stores order without comparing it to these.
     */
    public static class AdOrder {
        public static int INLINE_FIRST = 1; // INLINE广告优先
        public static int WRAPPER_FIRST = 2; // 转投广告优先
    }

    /**
     * Two int codes, 1 and 2, with no use inside this class.
     */
    public static class AdTypeFlags {
        public static int FIRST = 1;
        public static int SECOND = 2;
    }

    /**
     * Private, so instances come only from Builder, which can fill private fields that have no
     * public setters.
     */
    private VastAdInfo() {

    }

    /**
     * Creates its VastAdInfo at construction and writes into it on each setter. getAd returns that
     * same object, so setter calls made after getAd still change the returned ad.
     */
    public static class Builder implements Serializable {
        private static final long serialVersionUID = -905726772460791580L;
        private VastAdInfo ad = new VastAdInfo();

        public Builder() {

        }

        /**
         * Each setter writes straight into the held ad and returns this builder so that calls
         * chain, for example new Builder().setId("a").setOrder(1).getAd().
         */
        public Builder setId(String id) {
            ad.id = id;
            return this;
        }

        public Builder setOrder(int order) {
            ad.order = order;
            return this;
        }

        public Builder setInLine(InLine inLine) {
            ad.inLine = inLine;
            return this;
        }

        public Builder setWrapper(InLine.Creative.Linear.Wrapper wrapper) {
            ad.wrapper = wrapper;
            return this;
        }

        /**
         * Returns the live instance, not a copy, so a builder can only keep editing the same ad
         * and never produces a second one.
         */
        public VastAdInfo getAd() {
            return ad;
        }
    }

    /**
     * Playable ad content: system and title text, a single impression URL alongside an impression
     * list, creatives and extensions, built through its own Builder like the top class.
     */
    public static class InLine implements Serializable {
        private static final long serialVersionUID = 4150294746571996661L;
        private String adSystem;
        private String adTitle;
        /**
         * impression and impressions are separate fields; setting one never fills the other.
         */
        private String impression;
        private List<String> impressions;
        private List<Creative> creatives;
        private List<Creative.Linear.Extension> extensions;

        private InLine() {

        }

        /**
         * Follows the same pattern as VastAdInfo.Builder: one InLine is made up front and handed
         * out live by getInLine.
         */
        public static class Builder implements Serializable {
            private static final long serialVersionUID = 8344672176382397085L;
            private InLine inLine = new InLine();

            public Builder() {

            }

            public InLine getInLine() {
                return inLine;
            }

            public Builder setAdSystem(String adSystem) {
                inLine.adSystem = adSystem;
                return this;
            }

            public Builder setAdTitle(String adTitle) {
                inLine.adTitle = adTitle;
                return this;
            }

            public Builder setImpression(String impression) {
                inLine.impression = impression;
                return this;
            }

            /**
             * Stores the given list reference, so later changes to the caller's list show up in
             * the InLine.
             */
            public Builder setImpressions(List<String> impressions) {
                inLine.impressions = impressions;
                return this;
            }

            public Builder setCreatives(List<Creative> creatives) {
                inLine.creatives = creatives;
                return this;
            }

            public Builder setExtensions(List<Creative.Linear.Extension> extensions) {
                inLine.extensions = extensions;
                return this;
            }
        }

        public String getAdSystem() {
            return adSystem;
        }

        public String getAdTitle() {
            return adTitle;
        }

        public String getImpression() {
            return impression;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        /**
         * Null unless setCreatives was called; there is no empty default as on the top-level
         * lists.
         */
        public List<Creative> getCreatives() {
            return creatives;
        }

        /**
         * Extensions carry backup ad lists, one place backups can sit besides VastAdInfo.backupAd.
         */
        public List<Creative.Linear.Extension> getExtensions() {
            return extensions;
        }

        /**
         * One creative of the ad, holding its sequence as text and at most one Linear.
         */
        public static class Creative implements Serializable {

            private static final long serialVersionUID = -8821953544591712120L;
            /**
             * Kept as the raw string, so any numeric ordering must be parsed by the caller; text
             * comparison would put "10" before "2".
             */
            private String sequence;
            private Linear linear;

            private Creative() {

            }

            public static class Builder implements Serializable {

                private static final long serialVersionUID = 5242180540824418131L;
                private Creative creative = new Creative();

                public Builder() {

                }

                public Creative getCreative() {
                    return creative;
                }

                public Builder setSequence(String sequence) {
                    creative.sequence = sequence;
                    return this;
                }

                public Builder setLinear(Linear linear) {
                    creative.linear = linear;
                    return this;
                }
            }

            public String getSequence() {
                return sequence;
            }

            /**
             * Null when the creative was built without setLinear; media files are reached only
             * through here.
             */
            public Linear getLinear() {
                return linear;
            }

            /**
             * The linear part of a creative: duration text, candidate media files, tracking
             * events, click-through and click-tracking URLs, an iframe resource and creative
             * extensions. Wrapper and Extension are nested here too, so they are referenced as
             * InLine.Creative.Linear.Wrapper and InLine.Creative.Linear.Extension.
             */
            public static class Linear implements Serializable {

                private static final long serialVersionUID = -835577398496565760L;
                /**
                 * Held as the unparsed string; this class never converts it to a number.
                 */
                private String duration;
                private List<MediaFile> mediaFiles; // 素材列表地址
                private List<TrackingEvent> trackingEvents; //事件监测列表
                private List<ClickThrough> videoClicks; //点击跳转地址
                private IFrameResource iFrameResource; // iframe地址
                private List<ClickTracking> clickTrackings; // 点击监测地址
                private List<CreativeExtension> creativeExtensions; //素材扩展

                private Linear() {

                }

                public static class Builder implements Serializable {

                    private static final long serialVersionUID = 6347180024470497864L;
                    private Linear linear = new Linear();

                    public Builder() {

                    }

                    public Linear getLinear() {
                        return linear;
                    }

                    /**
                     * Accepts any text, including null or empty; no format check runs.
                     */
                    public Builder setDuration(String duration) {
                        linear.duration = duration;
                        return this;
                    }

                    /**
                     * Each list setter stores the reference as given, including null, and the
                     * matching getter then returns it.
                     */
                    public Builder setTrackingEvents(List<TrackingEvent> trackingEvents) {
                        linear.trackingEvents = trackingEvents;
                        return this;
                    }

                    public Builder setMediaFiles(List<MediaFile> mediaFiles) {
                        linear.mediaFiles = mediaFiles;
                        return this;
                    }

                    public Builder setVideoClicks(List<ClickThrough> videoClicks) {
                        linear.videoClicks = videoClicks;
                        return this;
                    }

                    public Builder setIFrameResource(IFrameResource iFrameResource) {
                        linear.iFrameResource = iFrameResource;
                        return this;
                    }

                    public Builder setClickTrackings(List<ClickTracking> clickTrackings) {
                        linear.clickTrackings = clickTrackings;
                        return this;
                    }

                    public Builder setCreativeExtensions(List<CreativeExtension> creativeExtensions) {
                        linear.creativeExtensions = creativeExtensions;
                        return this;
                    }
                }

                public String getDuration() {
                    return duration;
                }

                public List<TrackingEvent> getTrackingEvents() {
                    return trackingEvents;
                }

                /**
                 * Returns the stored list itself, or null if never set, in the order the builder
                 * received it.
                 */
                public List<MediaFile> getMediaFiles() {
                    return mediaFiles;
                }

                public List<ClickThrough> getVideoClicks() {
                    return videoClicks;
                }

                public IFrameResource getIFrameResource() {
                    return iFrameResource;
                }

                public List<ClickTracking> getClickTrackings() {
                    return clickTrackings;
                }

                public List<CreativeExtension> getCreativeExtensions() {
                    return creativeExtensions;
                }

                /**
                 * Pairs an event name with the URL to request for it. The constants name the event
                 * values, but nothing here checks that event is one of them.
                 */
                public static class TrackingEvent implements Serializable {
                    private static final long serialVersionUID = 1564442104637279051L;

                    public static final String START = "start"; //素材对应的广告开始播放时的监播链接
                    public static final String FIRST_QUARTILE = "firstQuartile"; //素材对应的广告播放到1/4时监播链接
                    public static final String MID_POINT = "midpoint"; // 素材对应的广告播放到1/2时监播链接
                    public static final String THIRD_QUARTILE = "thirdQuartile"; // 素材对应的广告播放到3/4时监播链接
                    public static final String COMPLETE = "complete"; // 素材对应的广告播放完毕时的监播链接
                    public static final String CLICK = "click"; // 素材对应的广告播放时点击的监播链接

                    /**
                     * Fixed after building because only the builder writes it; tracking, by
                     * contrast, has a public setter.
                     */
                    private String event;
                    private String tracking;

                    private TrackingEvent() {

                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 7028826735682707802L;
                        private TrackingEvent trackingEvent = new TrackingEvent();

                        public Builder() {

                        }

                        public TrackingEvent getTrackingEvent() {
                            return trackingEvent;
                        }

                        public Builder setEvent(String event) {
                            trackingEvent.event = event;
                            return this;
                        }

                        public Builder setTracking(String tracking) {
                            trackingEvent.tracking = tracking;
                            return this;
                        }
                    }

                    public String getEvent() {
                        return event;
                    }

                    public String getTracking() {
                        return tracking;
                    }

                    /**
                     * Replaces the URL on a built event; the event name cannot be changed this
                     * way.
                     */
                    public void setTracking(String tracking) {
                        this.tracking = tracking;
                    }
                }

                /**
                 * One candidate asset with its id, type, delivery text, width, height,
                 * aspect-ratio flag and URL.
                 */
                public static class MediaFile implements Serializable {
                    private static final long serialVersionUID = -5364141951329799370L;
                    private String id;
                    /**
                     * type and url are public, so they can be read or changed without the builder;
                     * the other fields are fixed once built.
                     */
                    public String type;
                    private String delivery;
                    /**
                     * Width and height stay 0 when the builder never sets them.
                     */
                    private int width;
                    private int height;
                    private boolean maintainAspectRatio;
                    /**
                     * setUrl stores the text unchanged; only getUrl rewrites it.
                     */
                    public String url;

                    private MediaFile() {

                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 5399793826181093909L;
                        private MediaFile mediaFile = new MediaFile();

                        public Builder() {
                        }

                        /**
                         * Returns the live MediaFile, so a later setUrl on this builder changes
                         * the url of a file already handed out.
                         */
                        public MediaFile getMediaFile() {
                            return mediaFile;
                        }

                        public Builder setId(String id) {
                            mediaFile.id = id;
                            return this;
                        }

                        public Builder setType(String type) {
                            mediaFile.type = type;
                            return this;
                        }

                        public Builder setDelivery(String delivery) {
                            mediaFile.delivery = delivery;
                            return this;
                        }

                        public Builder setWidth(int width) {
                            mediaFile.width = width;
                            return this;
                        }

                        public Builder setHeight(int height) {
                            mediaFile.height = height;
                            return this;
                        }

                        public Builder setMaintainAspectRatio(boolean maintainAspectRatio) {
                            mediaFile.maintainAspectRatio = maintainAspectRatio;
                            return this;
                        }

                        public Builder setUrl(String url) {
                            mediaFile.url = url;
                            return this;
                        }
                    }

                    public String getId() {
                        return id;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getDelivery() {
                        return delivery;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public int getHeight() {
                        return height;
                    }

                    /**
                     * Returns false when unset, the boolean default.
                     */
                    public boolean getMaintainAspectRatio() {
                        return maintainAspectRatio;
                    }

                    /**
                     * Side effect: when DataConfig.cibn_api is false, this getter passes the
                     * stored url through DnsUtil.ChangeUrl_zalnera_cn and writes the result back
                     * into url. Each later call feeds the already converted value through again.
                     * Reading the url field directly skips the conversion.
                     */
                    public String getUrl() {
                        // cibn_api is read on every call, so flipping it changes whether later
                        // calls convert; a url already converted stays converted because the
                        // result was written back.
                        if (!DataConfig.cibn_api) {
                            url = DnsUtil.ChangeUrl_zalnera_cn(url);
                        }
                        return url;
                    }
                }

                /**
                 * Wraps a single iframe resource URL, set through its Builder and read-only
                 * afterwards.
                 */
                public static class IFrameResource implements Serializable {
                    private static final long serialVersionUID = 2326858696599181283L;

                    private String iFrameResourceUrl;

                    private IFrameResource() {

                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = -6917484162404650209L;
                        private IFrameResource iFrameResource = new IFrameResource();

                        public Builder() {
                        }

                        public IFrameResource getIFrameResource() {
                            return iFrameResource;
                        }

                        public Builder setIFrameResourceUrl(String iFrameResourceUrl) {
                            iFrameResource.iFrameResourceUrl = iFrameResourceUrl;
                            return this;
                        }
                    }

                    public String getIFrameResourceUrl() {
                        return iFrameResourceUrl;
                    }
                }

                /**
                 * Wraps one click-tracking URL; unlike ClickThrough it keeps a public setter, so
                 * the URL can be replaced after building.
                 */
                public static class ClickTracking implements Serializable {
                    private static final long serialVersionUID = -6483546863296923727L;

                    private String clickTrackingUrl;

                    private ClickTracking() {

                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickTracking clickTracking = new ClickTracking();

                        public Builder() {
                        }

                        public ClickTracking getClickTracking() {
                            return clickTracking;
                        }

                        public Builder setClickTrackingUrl(String clickTrackingUrl) {
                            clickTracking.clickTrackingUrl = clickTrackingUrl;
                            return this;
                        }
                    }

                    public String getClickTrackingUrl() {
                        return clickTrackingUrl;
                    }

                    public void setClickTrackingUrl(String clickTrackingUrl){
                        this.clickTrackingUrl = clickTrackingUrl;
                    }
                }


                /**
                 * Wraps one click-through URL, which is fixed after building because the class has
                 * no setter.
                 */
                public static class ClickThrough implements Serializable {
                    private static final long serialVersionUID = -564346368391647543L;
                    private String clickThroughUrl;

                    private ClickThrough() {

                    }

                    public static class Builder implements Serializable {
                        /**
                         * Same value as ClickTracking.Builder's; serialization compares UIDs only
                         * within one class, so the match has no effect.
                         */
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickThrough clickThrough = new ClickThrough();

                        public Builder() {
                        }

                        public ClickThrough getClickThrough() {
                            return clickThrough;
                        }

                        public Builder setClickThroughUrl(String clickThroughUrl) {
                            clickThrough.clickThroughUrl = clickThroughUrl;
                            return this;
                        }
                    }

                    public String getClickThroughUrl() {
                        return clickThroughUrl;
                    }
                }

                /**
                 * Extra per-creative data: position id, notice URLs, start time, UI and logo
                 * codes, flags for oral ads, mute and third-party creatives, macros, SDK strings
                 * and three horse-prefixed text fields. All of it is set through the Builder
                 * except macros, which also has a setter on the built object.
                 */
                public static class CreativeExtension implements Serializable { // 素材扩展
                    private static final long serialVersionUID = -6384924597850108830L;

                    private String type;
                    private String positionId; // 广告位id
                    private String noAdReturnNoticeUrl; // 无广告返回链接
                    private String startTime; // 广告开始播放时间
                    private int ui; // 客户端展示效果ui
                    private int adLogo; // 显示logo
                    private String wrapperBackupNoticeUrl;
                    private String wrapperFillNoticeUrl;
                    private boolean ignoreDuration; // 是否忽略素材不同时长差异
                    private boolean isOraAd; // 广告素材是否是口播广告
                    /**
                     * An int rather than a boolean, matching VastAdInfo.ignoreAdvert, and 0 when
                     * unset.
                     */
                    private int ignoreAdvert;
                    private ArrayList<Macro> macros;
                    private boolean mute;
                    private int owner;
                    private String sdkExtension;
                    private String sdkMonitor;
                    private boolean thirdPartyCreative;
                    private String horseFont;
                    private String horseFontColor;
                    private String horseImgColor;

                    /**
                     * A name/value pair with public fields. It declares no serialVersionUID, so
                     * the runtime derives one from the class's shape and any edit to the class
                     * changes it.
                     */
                    public static class Macro implements Serializable {
                        public String name;
                        public String value;
                    }

                    private CreativeExtension() {

                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = -6708252744141940700L;
                        private CreativeExtension creativeExtension = new CreativeExtension();

                        public Builder() {
                        }

                        public CreativeExtension getCreativeExtension() {
                            return creativeExtension;
                        }

                        public Builder setOwner(int owner) {
                            creativeExtension.owner = owner;
                            return this;
                        }

                        public Builder setType(String type) {
                            creativeExtension.type = type;
                            return this;
                        }

                        public Builder setPositionId(String positionId) {
                            creativeExtension.positionId = positionId;
                            return this;
                        }

                        public Builder setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
                            creativeExtension.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
                            return this;
                        }

                        public Builder setStartTime(String startTime) {
                            creativeExtension.startTime = startTime;
                            return this;
                        }

                        public Builder setUi(int ui) {
                            creativeExtension.ui = ui;
                            return this;
                        }

                        public Builder setAdLogo(int adLogo) {
                            creativeExtension.adLogo = adLogo;
                            return this;
                        }

                        public Builder setWrapperBackupNoticeUrl(String wrapperBackupNoticeUrl) {
                            creativeExtension.wrapperBackupNoticeUrl = wrapperBackupNoticeUrl;
                            return this;
                        }

                        public Builder setWrapperFillNoticeUrl(String wrapperFillNoticeUrl) {
                            creativeExtension.wrapperFillNoticeUrl = wrapperFillNoticeUrl;
                            return this;
                        }

                        public Builder setIgnoreDuration(boolean ignoreDuration) {
                            creativeExtension.ignoreDuration = ignoreDuration;
                            return this;
                        }

                        public Builder setIsOraAd(boolean isOraAd) {
                            creativeExtension.isOraAd = isOraAd;
                            return this;
                        }

                        public Builder setIgnoreAdvert(int ignoreAdvert) {
                            creativeExtension.ignoreAdvert = ignoreAdvert;
                            return this;
                        }

                        public Builder setMacros(ArrayList<Macro> macros) {
                            creativeExtension.macros = macros;
                            return this;
                        }

                        public Builder setSdkMonitor(String monitor) {
                            creativeExtension.sdkMonitor = monitor;
                            return this;
                        }

                        public Builder setSdkExtension(String ext) {
                            creativeExtension.sdkExtension = ext;
                            return this;
                        }

                        public Builder setMute(boolean mute) {
                            creativeExtension.mute = mute;
                            return this;
                        }

                        public Builder setThirdPartyCreative(boolean thirdPartyCreative) {
                            creativeExtension.thirdPartyCreative = thirdPartyCreative;
                            return this;
                        }

                        /**
                         * The three horse setters return void, unlike the other builder setters,
                         * so they cannot sit in a setter chain and must be called as separate
                         * statements.
                         */
                        public void setHorseFont(String horseFont) {
                            creativeExtension.horseFont = horseFont;
                        }

                        public void setHorseFontColor(String horseFontColor) {
                            creativeExtension.horseFontColor = horseFontColor;
                        }

                        public void setHorseImgColor(String horseImgColor) {
                            creativeExtension.horseImgColor = horseImgColor;
                        }
                    }

                    public String getType() {
                        return type;
                    }

                    public String getPositionId() {
                        return positionId;
                    }

                    public String getNoAdReturnNoticeUrl() {
                        return noAdReturnNoticeUrl;
                    }

                    public String getStartTime() {
                        return startTime;
                    }

                    public int getUi() {
                        return ui;
                    }

                    public int getAdLogo() {
                        return adLogo;
                    }

                    public String getWrapperBackupNoticeUrl() {
                        return wrapperBackupNoticeUrl;
                    }

                    public String getWrapperFillNoticeUrl() {
                        return wrapperFillNoticeUrl;
                    }

                    public boolean getIgnoreDuration() {
                        return ignoreDuration;
                    }

                    public boolean isOraAd() {
                        return isOraAd;
                    }

                    public int getIgnoreAdvert() {
                        return ignoreAdvert;
                    }

                    /**
                     * Returns the stored list itself, so changes made through it alter this
                     * extension.
                     */
                    public ArrayList<Macro> getMacros() {
                        return macros;
                    }

                    public boolean getMute() {
                        return mute;
                    }

                    public int getOwner() {
                        return owner;
                    }

                    /**
                     * Replaces the macro list on an already built extension; macros is the only
                     * field writable after building.
                     */
                    public void setMacros(ArrayList<Macro> macros) {
                        this.macros = macros;
                    }

                    public String getSdkMonitor() {
                        return sdkMonitor;
                    }

                    public String getSdkExtension() {
                        return sdkExtension;
                    }

                    public boolean getThirdPartyCreative() {
                        return thirdPartyCreative;
                    }

                    public String getHorseFont() {
                        return horseFont;
                    }

                    public String getHorseFontColor() {
                        return horseFontColor;
                    }

                    public String getHorseImgColor() {
                        return horseImgColor;
                    }
                }

                /**
                 * Mirrors InLine's impressions, creatives and extensions, has no title, and adds
                 * vastAdTagUri.
                 */
                public static class Wrapper implements Serializable {

                    private static final long serialVersionUID = 6724061023671257688L;
                    private String adSystem;
                    /**
                     * As on InLine, impression and impressions are independent; the builder does
                     * not derive one from the other.
                     */
                    private String impression;
                    private List<String> impressions;
                    private String vastAdTagUri;
                    private List<Creative> creatives;
                    private List<Extension> extensions;

                    /**
                     * As everywhere in this file, the private constructor forces creation through
                     * the nested Builder.
                     */
                    private Wrapper(){

                    }

                    public String getAdSystem() {
                        return adSystem;
                    }

                    public String getImpression() {
                        return impression;
                    }

                    public List<String> getImpressions() {
                        return impressions;
                    }

                    /**
                     * Null unless the builder set it; nothing here checks that it is a URL.
                     */
                    public String getVastAdTagUri() {
                        return vastAdTagUri;
                    }

                    public List<Creative> getCreatives() {
                        return creatives;
                    }

                    public List<Extension> getExtensions() {
                        return extensions;
                    }

                    /**
                     * Follows the same pattern as the other builders: getWrapper returns the live
                     * Wrapper, so later setter calls still alter it.
                     */
                    public static class Builder implements Serializable{

                        private static final long serialVersionUID = -5473357271493713657L;
                        private Wrapper wrapper = new Wrapper();

                        public Builder(){

                        }
                        public Wrapper getWrapper(){
                            return wrapper;
                        }

                        public Builder setAdSystem(String adSystem){
                            wrapper.adSystem = adSystem;
                            return this;
                        }

                        public Builder setImpression(String impression){
                            wrapper.impression = impression;
                            return this;
                        }

                        public Builder setImpressions(List<String> impressions){
                            wrapper.impressions = impressions;
                            return this;
                        }

                        public Builder setVastAdTagUri(String vastAdTagUri){
                            wrapper.vastAdTagUri = vastAdTagUri;
                            return this;
                        }

                        public Builder setCreatives(List<Creative> creatives){
                            wrapper.creatives = creatives;
                            return this;
                        }

                        public Builder setExtensions(List<Extension> extensions){
                            wrapper.extensions = extensions;
                            return this;
                        }
                    }
                }

                /**
                 * Carries a list of backup ads, each a full VastAdInfo, so a backup can itself
                 * contain an InLine, a Wrapper and further backups.
                 */
                public static class Extension implements Serializable {

                    private static final long serialVersionUID = -7771833349946586705L;
                    private List<VastAdInfo> backupAdList; //备用素材

                    private Extension() {

                    }

                    public List<VastAdInfo> getBackupAdList() {
                        return backupAdList;
                    }


                    public static class Builder implements Serializable{

                        private static final long serialVersionUID = -6235725237512459217L;
                        private Extension extension = new Extension();

                        public Builder(){

                        }

                        public Extension getExtension(){
                            return extension;
                        }

                        /**
                         * Stores the list reference as given; passing null makes getBackupAdList
                         * return null.
                         */
                        public Builder setBackupAdList(List<VastAdInfo> backupAd){
                            extension.backupAdList = backupAd;
                            return this;
                        }
                    }
                }
            }
        }
    }
}
