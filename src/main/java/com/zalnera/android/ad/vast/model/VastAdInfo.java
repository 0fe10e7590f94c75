/*
 * Models one VAST ad as a mutable object tree, plus the runtime state kept while that ad is
 * loaded, shown and reported. A top-level VastAdInfo carries an InLine payload, a Wrapper payload
 * or both, along with playback flags, monitoring lists and links to a third-party ad and a backup
 * ad. Each ad node other than Macro and the constant holders has a private constructor, so it is
 * made only through its nested static Builder. The tree runs InLine to Creative to Linear, and
 * Linear owns CreativeExtension, TrackingEvent, ClickThrough, ClickTracking and MediaFile lists.
 * Extension nests whole backup VastAdInfo objects, and Wrapper reuses Creative and Extension.
 * Every ad node implements Serializable, so serializing one ad writes out the whole reachable
 * tree.
 */
package com.zalnera.android.ad.vast.model;

import com.zalnera.android.util.LogUtils;
import com.ixraren.ad.MonitorTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存一条VAST广告数据
 */
public class VastAdInfo implements Serializable {
    /**
     * Its text equals the name of the noAdReturnNoticeUrl field declared further down.
     */
    public static final String AD_NO_RETURN_EVENT = "noAdReturnNoticeUrl";
    /**
     * Changing this value makes VastAdInfo objects serialized earlier fail to deserialize with
     * InvalidClassException, because the stored and current UIDs no longer match.
     */
    private static final long serialVersionUID = 2536029832140939021L;

    /**
     * 广告UI显示模式
     */
    public static class AdUIMode {
        public static int SHOWCloseBtn = 0; // 显示关闭按钮
        public static int SHOWAll = 1;     // 显示所有UI
        public static int HIDEALL = 2;     // 隐藏了所有的UI
    }

    /**
     * playMode is meant to hold one of these values. UNKNOW is 0, which is also the int default,
     * so an ad whose playMode was never assigned reads as unknown.
     */
    public static class PlayMode {
        public static int UNKNOW = 0; // 未定义
        public static int IMAGE = 1; // 图片
        public static int VIDEO = 2; // 视频
    }

    /**
     * order is meant to hold one of these values. An ad built without a call to Builder.setOrder
     * keeps order at 0, which matches neither constant.
     */
    public static class AdOrder {
        public static int INLINE_FIRST = 1; // INLINE广告优先
        public static int WRAPPER_FIRST = 2; // 转投广告优先
    }

    /**
     * MIME type strings of the kind carried in MediaFile's type field: three video formats and
     * three image formats.
     */
    public static class AdFormat {
        public static final String VIDEO_MP4 = "video/mp4";
        public static final String VIDEO_FLV = "video/x-flv";
        public static final String VIDEO_3GP = "video/3gpp";
        public static final String IMG_GIF = "image/gif";
        public static final String IMG_JPEG = "image/jpeg";
        public static final String IMG_PNG = "image/png";
    }

    /**
     * These flags and localPath are volatile, so a write on one thread is seen by reads on other
     * threads. That does not make a read-then-write sequence atomic: two threads can both see
     * isSendStartMonitor as false before either one sets it.
     */
    public volatile boolean isShow = false;
    public volatile boolean isShowSuccess = false;
    public volatile boolean isFileDownSuc = false;
    public volatile boolean isSendStartMonitor = false;
    /**
     * Stays null until some caller stores a path. isFileDownSuc is tracked separately, so a
     * non-null path alone does not show that the download finished.
     */
    public volatile String localPath = null;
    /**
     * -1 is the starting value, before any index is assigned. Unlike the flags above, this field
     * and isbackup are not volatile, so they have no cross-thread visibility guarantee.
     */
    public int playIndex = -1;
    public boolean isbackup = false;

    /**
     * Only Builder.setOrder writes this. VastAdInfo has no setter for it, so code holding only the
     * ad can read it but not change it.
     */
    private int order; // 广告播放优先级，1INLINE，2WRAPPER
    private String id;
    /**
     * inLine and wrapper are set independently through the Builder. Nothing here stops both from
     * being set, and either one is null if its setter was never called.
     */
    private InLine inLine;
    private InLine.Creative.Linear.Wrapper wrapper;

    /**
     * 是否忽略广告
     */
    public int ignoreAdvert;
    /**
     * 广告播放时间
     */
    public int duration;
    /**
     * 间隔时间
     */
    public int interval;

    /**
     * 是否静音
     */
    public boolean mute;
    /**
     * 广告播放模式，请参考常量：PlayMode
     */
    public int playMode;

    /**
     * 暂停、视频、图片广告 常量：OPAd.AdType
     */
    public int owner;

    /**
     * 是否为引导广告
     */
    public boolean isOral;
    /**
     * 广告UI模式，常量：AdUIMode
     */
    public int adUi;

    /**
     * 贴片广告存储信息
     */
    public int storage;

    /**
     *  暂停广告映射信息 插播广告字段 income
     */
    public String sdkMonitor;

    /**
     *  无广告返回通知地址
     */
    public String noAdReturnNoticeUrl;

    /**
     * Null until a caller picks one of the Linear's media files and assigns it here.
     */
    public InLine.Creative.Linear.MediaFile currentMediaFile;
    /**
     * Unlike the lists below, this starts as null, so callers must check for null before
     * iterating.
     */
    public ArrayList<InLine.Creative.Linear.CreativeExtension.Macro> macros;
    /**
     * These four lists start as empty ArrayLists, so callers can add to them or loop over them
     * without a null check. They are separate objects from the lists held in the Linear nodes, and
     * nothing here copies items between the two.
     */
    public List<InLine.Creative.Linear.TrackingEvent> trackingEvents = new ArrayList<InLine.Creative.Linear.TrackingEvent>();
    public List<InLine.Creative.Linear.ClickThrough> videoClicks = new ArrayList<InLine.Creative.Linear.ClickThrough>();
    public List<InLine.Creative.Linear.ClickTracking> clickTrackings = new ArrayList<InLine.Creative.Linear.ClickTracking>();
    public List<String> impressions = new ArrayList<String>();

    /**
     * Another full VastAdInfo linked to this one. Serializing this ad also serializes the linked
     * ad and everything it references.
     */
    private VastAdInfo thirdAdInfo;

    /**
     * A backup ad can have its own backupAd, so the links can form a chain of any length.
     * Serialization follows the whole chain.
     */
    private VastAdInfo backupAd;

    /**
     * Each ad gets its own MonitorTime instance when it is constructed.
     */
    public MonitorTime monitor = new MonitorTime();

    /**
     * Private, so Builder is the only way to create an instance. Every field then starts at its
     * default or initializer value until a Builder setter or a direct field write changes it.
     */
    private VastAdInfo() {
    }

    public int getOrder() {
        return order;
    }

    /**
     * noAdReturnNoticeUrl is also a public field, so this getter and a direct field read always
     * see the same value.
     */
    public String getNoAdReturnNoticeUrl() {
        return noAdReturnNoticeUrl;
    }

    public void setNoAdReturnNoticeUrl(String noAdReturnNoticeUrl) {
        this.noAdReturnNoticeUrl = noAdReturnNoticeUrl;
    }

    public String getId() {
        return id;
    }

    public InLine getInLine() {
        return inLine;
    }

    public InLine.Creative.Linear.Wrapper getWrapper() {
        return wrapper;
    }

    /**
     * Returns the linked third-party ad, or null if setThirdAdInfo was never called.
     */
    public VastAdInfo getThirdAdInfo() {
        return thirdAdInfo;
    }

    public void setThirdAdInfo(VastAdInfo thirdAdInfo) {
        this.thirdAdInfo = thirdAdInfo;
    }

    /**
     * Returns the linked backup ad, or null if none was attached.
     */
    public VastAdInfo getBackupAd() {
        return backupAd;
    }

    public void setBackupAd(VastAdInfo backupAd) {
        this.backupAd = backupAd;
    }

    /**
     * Keeps both a single impression string and a list of impressions. The Builder sets each one
     * independently, and nothing keeps the two in step.
     */
    public static class InLine implements Serializable {
        /**
         * As with the outer class, changing this UID breaks deserialization of InLine objects that
         * were stored earlier.
         */
        private static final long serialVersionUID = 4150294746571996661L;
        private String adSystem;
        private String adTitle;
        private String impression;
        private List<String> impressions;
        private List<Creative> creatives;
        private List<Creative.Linear.Extension> extensions;

        private InLine() {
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

        public List<Creative> getCreatives() {
            return creatives;
        }

        public List<Creative.Linear.Extension> getExtensions() {
            return extensions;
        }

        public List<String> getImpressions() {
            return impressions;
        }

        /**
         * Each setter writes straight into the single InLine this builder creates at construction
         * and returns the builder for chaining. getInLine hands back that same instance, not a
         * copy, so a setter call made after getInLine still changes the returned object. Use a new
         * builder for each InLine. All the other builders in this file follow the same pattern.
         */
        public static class Builder implements Serializable {
            private static final long serialVersionUID = 8344672176382397085L;
            private InLine inLine = new InLine();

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
             * Stores the caller's list reference itself, so later changes to that list show up in
             * the InLine.
             */
            public Builder setImpressions(List<String> impressions) {
                inLine.impressions = impressions;
                return this;
            }

            /**
             * Stores the caller's list reference, so the InLine sees any later change to it.
             */
            public Builder setCreatives(List<Creative> creatives) {
                inLine.creatives = creatives;
                return this;
            }

            public Builder setExtensions(List<Creative.Linear.Extension> extensions) {
                inLine.extensions = extensions;
                return this;
            }

            public InLine getInLine() {
                return inLine;
            }
        }

        /**
         * One creative: a sequence string and a single Linear.
         */
        public static class Creative implements Serializable {
            private static final long serialVersionUID = -8821953544591712120L;
            private String sequence;
            private Linear linear;

            private Creative() {
            }

            public String getSequence() {
                return sequence;
            }

            public Linear getLinear() {
                return linear;
            }

            public static class Builder implements Serializable {
                private static final long serialVersionUID = 5242180540824418131L;
                private Creative creative = new Creative();

                /**
                 * sequence is kept as a String, exactly as given, and is never parsed here.
                 */
                public Builder setSequence(String sequence) {
                    creative.sequence = sequence;
                    return this;
                }

                public Builder setLinear(Linear linear) {
                    creative.linear = linear;
                    return this;
                }

                public Creative getCreative() {
                    return creative;
                }
            }

            /**
             * The media, tracking, click and extension data of one creative. Every list is null
             * until its Builder setter is called.
             */
            public static class Linear implements Serializable {
                private static final long serialVersionUID = -835577398496565760L;
                private List<CreativeExtension> creativeExtensions;
                /**
                 * Duration is stored as the raw string the Builder received. Turning it into a
                 * number is left to whoever reads it; this class does not do it.
                 */
                private String duration;
                private List<TrackingEvent> trackingEvents;
                private List<ClickThrough> videoClicks;
                private List<ClickTracking> clickTrackings;
                private List<MediaFile> mediaFiles;

                private Linear() {
                }

                public List<CreativeExtension> getCreativeExtensions() {
                    return creativeExtensions;
                }

                public String getDuration() {
                    return duration;
                }

                public List<TrackingEvent> getTrackingEvents() {
                    return trackingEvents;
                }

                public List<ClickThrough> getVideoClicks() {
                    return videoClicks;
                }

                public List<ClickTracking> getClickTrackings() {
                    return clickTrackings;
                }

                public List<MediaFile> getMediaFiles() {
                    return mediaFiles;
                }

                /**
                 * Each setter stores the given list reference without copying it, so a list the
                 * caller changes later also changes inside the built Linear.
                 */
                public static class Builder implements Serializable {
                    private static final long serialVersionUID = 6347180024470497864L;
                    private Linear linear = new Linear();

                    public Builder setCreativeExtensions(List<CreativeExtension> creativeExtensions) {
                        linear.creativeExtensions = creativeExtensions;
                        return this;
                    }

                    public Builder setDuration(String duration) {
                        linear.duration = duration;
                        return this;
                    }

                    public Builder setTrackingEvents(List<TrackingEvent> trackingEvents) {
                        linear.trackingEvents = trackingEvents;
                        return this;
                    }

                    public Builder setVideoClicks(List<ClickThrough> videoClicks) {
                        linear.videoClicks = videoClicks;
                        return this;
                    }

                    public Builder setClickTrackings(List<ClickTracking> clickTrackings) {
                        linear.clickTrackings = clickTrackings;
                        return this;
                    }

                    public Builder setMediaFiles(List<MediaFile> mediaFiles) {
                        linear.mediaFiles = mediaFiles;
                        return this;
                    }

                    public Linear getLinear() {
                        return linear;
                    }
                }

                /**
                 * Per-creative extension settings. The booleans default to false and the ints to 0
                 * when their setters are never called.
                 */
                public static class CreativeExtension implements Serializable {
                    private static final long serialVersionUID = -6384924597850108830L;
                    private String type;
                    private String positionId;
                    private boolean mute;
                    private boolean thirdPartyCreative;
                    private String sdkExtension;
                    private int owner;
                    private int ui;
                    private int ignoreAdvert;
                    private boolean ignoreDuration;
                    private String sdkMonitor;
                    private boolean isOraAd;
                    private String noAdReturnNoticeUrl;
                    private String wrapperFillNoticeUrl;
                    private String wrapperBackupNoticeUrl;
                    private ArrayList<Macro> macros;

                    private CreativeExtension() {
                    }

                    /**
                     * Returns the flag set by Builder.setIsOraAd. It is false unless that setter
                     * passed true.
                     */
                    public boolean isOraAd() {
                        return isOraAd;
                    }

                    public String getType() {
                        return type;
                    }

                    public String getPositionId() {
                        return positionId;
                    }

                    /**
                     * Boolean getter named with a get prefix rather than is.
                     */
                    public boolean getMute() {
                        return mute;
                    }

                    public boolean getThirdPartyCreative() {
                        return thirdPartyCreative;
                    }

                    public String getSdkExtension() {
                        return sdkExtension;
                    }

                    public int getOwner() {
                        return owner;
                    }

                    public int getUi() {
                        return ui;
                    }

                    public int getIgnoreAdvert() {
                        return ignoreAdvert;
                    }

                    public boolean getIgnoreDuration() {
                        return ignoreDuration;
                    }

                    public String getSdkMonitor() {
                        return sdkMonitor;
                    }

                    /**
                     * Logs at error level through LogUtils on every call, including when the value
                     * is null. For example, a null URL writes "ad log: noAdReturnNoticeUrl --
                     * null", because string concatenation turns null into the text "null". Calling
                     * this in a loop logs once per call.
                     */
                    public String getNoAdReturnNoticeUrl() {
                        LogUtils.error("ad log: noAdReturnNoticeUrl -- " + noAdReturnNoticeUrl);
                        return noAdReturnNoticeUrl;
                    }

                    public String getWrapperFillNoticeUrl() {
                        return wrapperFillNoticeUrl;
                    }

                    public String getWrapperBackupNoticeUrl() {
                        return wrapperBackupNoticeUrl;
                    }

                    public ArrayList<Macro> getMacros() {
                        return macros;
                    }

                    /**
                     * The only setter on a built CreativeExtension, so macros can be swapped after
                     * building while every other field stays as the Builder left it.
                     */
                    public void setMacros(ArrayList<Macro> macros) {
                        this.macros = macros;
                    }

                    /**
                     * A name and value pair held in public fields, with no constructor or Builder.
                     * No serialVersionUID is declared, so the serialization runtime derives one
                     * from the class structure, and adding or removing a field changes it.
                     */
                    public static class Macro implements Serializable {
                        public String name;
                        public String value;
                    }


                    /**
                     * Like the other builders, its getter returns the live CreativeExtension, so a
                     * setter call after getCreativeExtension still changes that object.
                     */
                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = -6708252744141940700L;
                        private CreativeExtension creativeExtension = new CreativeExtension();


                        public Builder setType(String type) {
                            creativeExtension.type = type;
                            return this;
                        }

                        public Builder setPositionId(String positionId) {
                            creativeExtension.positionId = positionId;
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

                        public Builder setSdkExtension(String sdkExtension) {
                            creativeExtension.sdkExtension = sdkExtension;
                            return this;
                        }

                        public Builder setOwner(int owner) {
                            creativeExtension.owner = owner;
                            return this;
                        }

                        public Builder setUi(int ui) {
                            creativeExtension.ui = ui;
                            return this;
                        }

                        public Builder setIgnoreAdvert(int ignoreAdvert) {
                            creativeExtension.ignoreAdvert = ignoreAdvert;
                            return this;
                        }

                        public Builder setIgnoreDuration(boolean ignoreDuration) {
                            creativeExtension.ignoreDuration = ignoreDuration;
                            return this;
                        }

                        public Builder setSdkMonitor(String sdkMonitor) {
                            creativeExtension.sdkMonitor = sdkMonitor;
                            return this;
                        }

                        public Builder setIsOraAd(boolean isOraAd) {
                            creativeExtension.isOraAd = isOraAd;
                            return this;
                        }

                        public Builder setNoAdReturnNoticeUrl(String noticeUrl) {
                            creativeExtension.noAdReturnNoticeUrl = noticeUrl;
                            return this;
                        }

                        public Builder setWrapperFillNoticeUrl(String noticeUrl) {
                            creativeExtension.wrapperFillNoticeUrl = noticeUrl;
                            return this;
                        }

                        public Builder setWrapperBackupNoticeUrl(String noticeUrl) {
                            creativeExtension.wrapperBackupNoticeUrl = noticeUrl;
                            return this;
                        }

                        /**
                         * Stores the caller's ArrayList reference, so the built extension shares
                         * that list with the caller.
                         */
                        public Builder setMacros(ArrayList<Macro> macros) {
                            creativeExtension.macros = macros;
                            return this;
                        }

                        public CreativeExtension getCreativeExtension() {
                            return creativeExtension;
                        }
                    }
                }

                /**
                 * event is meant to hold one of these six names. The strings are compared as
                 * given, with no case folding.
                 */
                public static class TrackingEvent implements Serializable {
                    public static final String START = "start"; // 开始播放
                    public static final String FIRST_QUARTILE = "firstQuartile"; // 播放4分1
                    public static final String MID_POINT = "midpoint"; // 播放中间点
                    public static final String THIRD_QUARTILE = "thirdQuartile"; // 播放4分3
                    public static final String COMPLETE = "complete"; // 完成
                    public static final String CLICK = "click"; // 点击
                    private static final long serialVersionUID = 1564442104637279051L;
                    private String event;
                    private String tracking;

                    private TrackingEvent() {
                    }

                    public String getEvent() {
                        return event;
                    }

                    public String getTracking() {
                        return tracking;
                    }

                    /**
                     * Lets the tracking URL be replaced on a built event. The event name has no
                     * setter outside the Builder.
                     */
                    public void setTracking(String tracking) {
                        this.tracking = tracking;
                    }

                    /**
                     * Collects event and tracking for one TrackingEvent. getTrackingEvent returns
                     * the same instance the setters write to.
                     */
                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 7028826735682707802L;
                        private TrackingEvent trackingEvent = new TrackingEvent();

                        public Builder setEvent(String event) {
                            trackingEvent.event = event;
                            return this;
                        }

                        public Builder setTracking(String tracking) {
                            trackingEvent.tracking = tracking;
                            return this;
                        }

                        public TrackingEvent getTrackingEvent() {
                            return trackingEvent;
                        }
                    }
                }

                /**
                 * Holds one click-through URL. It is set only through its Builder and has no
                 * setter after building.
                 */
                public static class ClickThrough implements Serializable {
                    private static final long serialVersionUID = -564346368391647543L;
                    private String clickThroughUrl;

                    private ClickThrough() {
                    }

                    public String getClickThroughUrl() {
                        return clickThroughUrl;
                    }

                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickThrough clickThrough = new ClickThrough();

                        public Builder setClickThroughUrl(String clickThroughUrl) {
                            clickThrough.clickThroughUrl = clickThroughUrl;
                            return this;
                        }

                        public ClickThrough getClickThrough() {
                            return clickThrough;
                        }
                    }
                }

                /**
                 * Unlike ClickThrough, the URL can also be replaced after building through
                 * setClickTrackingUrl.
                 */
                public static class ClickTracking implements Serializable {
                    private static final long serialVersionUID = -6483546863296923727L;
                    private String clickTrackingUrl;

                    private ClickTracking() {
                    }

                    public void setClickTrackingUrl(String clickTrackingUrl) {
                        this.clickTrackingUrl = clickTrackingUrl;
                    }

                    public String getClickTrackingUrl() {
                        return clickTrackingUrl;
                    }

                    public static class Builder implements Serializable {
                        /**
                         * This is the same value as ClickThrough.Builder's UID. UIDs only need to
                         * stay stable per class, so the shared value has no effect.
                         */
                        private static final long serialVersionUID = 1201274972810305909L;
                        private ClickTracking clickTracking = new ClickTracking();

                        public Builder setClickTrackingUrl(String clickTrackingUrl) {
                            clickTracking.clickTrackingUrl = clickTrackingUrl;
                            return this;
                        }

                        public ClickTracking getClickTracking() {
                            return clickTracking;
                        }
                    }
                }

                /**
                 * height and width stay 0 when their setters are not called. url is both a public
                 * field and readable through getUrl, so direct writes to the field are returned by
                 * the getter.
                 */
                public static class MediaFile implements Serializable {
                    private static final long serialVersionUID = -5364141951329799370L;
                    private int height;
                    private int width;
                    private String delivery;
                    private String type;
                    private boolean maintainAspectRatio;
                    private String id;
                    /**
                     * Public, so the URL can be changed on a built MediaFile without going through
                     * the Builder.
                     */
                    public String url;

                    private MediaFile() {
                    }

                    public int getHeight() {
                        return height;
                    }

                    public int getWidth() {
                        return width;
                    }

                    public String getDelivery() {
                        return delivery;
                    }

                    public String getType() {
                        return type;
                    }

                    public boolean getMaintainAspectRatio() {
                        return maintainAspectRatio;
                    }

                    public String getId() {
                        return id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    /**
                     * Sets the format, size and address of one media file. Each setter writes into
                     * the MediaFile instance that getMediaFile returns.
                     */
                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = 5399793826181093909L;
                        private MediaFile mediaFile = new MediaFile();

                        public Builder setHeight(int height) {
                            mediaFile.height = height;
                            return this;
                        }

                        public Builder setWidth(int width) {
                            mediaFile.width = width;
                            return this;
                        }

                        public Builder setDelivery(String delivery) {
                            mediaFile.delivery = delivery;
                            return this;
                        }

                        public Builder setType(String type) {
                            mediaFile.type = type;
                            return this;
                        }

                        public Builder setMaintainAspectRatio(boolean maintainAspectRatio) {
                            mediaFile.maintainAspectRatio = maintainAspectRatio;
                            return this;
                        }

                        public Builder setId(String id) {
                            mediaFile.id = id;
                            return this;
                        }

                        public Builder setUrl(String url) {
                            mediaFile.url = url;
                            return this;
                        }

                        public MediaFile getMediaFile() {
                            return mediaFile;
                        }
                    }
                }

                /**
                 * backupAdList holds whole VastAdInfo objects. An InLine's extensions therefore
                 * nest complete ads, each with its own InLine or Wrapper, and serializing the
                 * InLine serializes all of them.
                 */
                public static class Extension implements Serializable {
                    private static final long serialVersionUID = -7771833349946586705L;

                    private List<VastAdInfo> backupAdList;

                    private Extension() {
                    }

                    public List<VastAdInfo> getBackupAdList() {
                        return backupAdList;
                    }
                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = -6235725237512459217L;
                        private Extension extension = new Extension();

                        /**
                         * Stores the caller's list reference, so ads added to that list later also
                         * show up here.
                         */
                        public Builder setBackupAdList(List<VastAdInfo> backupAdList) {
                            extension.backupAdList = backupAdList;
                            return this;
                        }

                        public Extension getExtension() {
                            return extension;
                        }
                    }
                }

                /**
                 * Models a VAST Wrapper, whose VAST ad tag URI, under the VAST standard, points to
                 * another VAST response to load. It reuses Creative and Extension, so its
                 * creatives and backup ads have the same shape as an InLine's.
                 */
                public static class Wrapper implements Serializable {
                    private static final long serialVersionUID = 6724061023671257688L;
                    private String adSystem;
                    private String vastAdTagUri;
                    private String impression;
                    private List<String> impressions;
                    private List<Creative> creatives;
                    private List<Extension> extensions;

                    private Wrapper() {
                    }

                    public String getAdSystem() {
                        return adSystem;
                    }

                    /**
                     * The URI of the next VAST document, stored exactly as given.
                     */
                    public String getVastAdTagUri() {
                        return vastAdTagUri;
                    }

                    public String getImpression() {
                        return impression;
                    }

                    public List<Creative> getCreatives() {
                        return creatives;
                    }

                    public List<Extension> getExtensions() {
                        return extensions;
                    }

                    public List<String> getImpressions() {
                        return impressions;
                    }

                    /**
                     * Builds a Wrapper the same way the InLine builder does. Each list setter
                     * stores the caller's reference without copying it.
                     */
                    public static class Builder implements Serializable {
                        private static final long serialVersionUID = -5473357271493713657L;
                        private Wrapper wrapper = new Wrapper();

                        public Builder setAdSystem(String adSystem) {
                            wrapper.adSystem = adSystem;
                            return this;
                        }

                        public Builder setVastAdTagUri(String vastAdTagUri) {
                            wrapper.vastAdTagUri = vastAdTagUri;
                            return this;
                        }

                        public Builder setImpression(String impression) {
                            wrapper.impression = impression;
                            return this;
                        }

                        public Builder setImpressions(List<String> impressions) {
                            wrapper.impressions = impressions;
                            return this;
                        }

                        public Builder setCreatives(List<Creative> creatives) {
                            wrapper.creatives = creatives;
                            return this;
                        }

                        public Builder setExtensions(List<Extension> extensions) {
                            wrapper.extensions = extensions;
                            return this;
                        }

                        public Wrapper getWrapper() {
                            return wrapper;
                        }
                    }
                }
            }
        }
    }

    /**
     * The only way to create a VastAdInfo. The runtime fields not covered here, such as the flags,
     * lists and links, start at their initializer values and are set directly on the ad after
     * getAd.
     */
    public static class Builder implements Serializable {
        private static final long serialVersionUID = -905726772460791580L;
        private VastAdInfo ad = new VastAdInfo();

        /**
         * The value should be one of AdOrder's constants. Any int is accepted without checking.
         */
        public Builder setOrder(int order) {
            ad.order = order;
            return this;
        }

        public Builder setId(String id) {
            ad.id = id;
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
         * Returns the live instance the setters wrote to, not a copy. A setter call on this
         * builder afterwards changes the ad already handed out.
         */
        public VastAdInfo getAd() {
            return ad;
        }
    }

}
