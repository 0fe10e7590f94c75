/*
 * Carries one item's many string, int and long fields and moves them between Android components as
 * a Parcelable. writeToParcel and the Parcel constructor walk the fields in one fixed sequence,
 * and that sequence differs from the declaration order: videoSize is declared among the early
 * fields but travels near the end. Because of this, both methods must be edited together whenever
 * a field is added, removed or retyped. Two nested lists, multiPageDatas and videos, travel as
 * typed lists through their element classes' CREATOR objects, so those classes' layouts become
 * part of this byte stream. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HomeItemBean implements Parcelable {
    private int id;
    private String guid;
    private String title;
    private String dp_subtitle;
    private String dp_episode;
    private String create_on;
    private String frtimg;
    private String dp_coverPic;
    private String dp_score;
    private String dp_doubanScore;
    /**
     * A long here, parcelled with writeLong and readLong. HomePageBean keeps a field of the same
     * name as a String, so copying a value across needs a conversion.
     */
    private long modified_on;
    private String redirect_addr;
    /**
     * An int, written right after redirect_addr. KuranVideoBean holds cid as a long, so moving a
     * value from there into setCid needs a narrowing cast.
     */
    private int cid;
    private String icon;
    private String dp_pid;
    private String dp_vt;

    /**
     * Starts as "0" only through this initializer. The Parcel constructor overwrites it with
     * whatever string was written, so it comes back null if null was stored.
     */
    private String dp_durationSeconds = "0";
    private String ondate;
    /**
     * Declared here but parcelled after dp_hid, near the end of the sequence. When editing, keep
     * to the parcel order, not this declaration order.
     */
    private long videoSize;
    private String dp_epg_videoStatusContents;
    private String dp_isPay;


    private String redirect_type;
    private String dp_topCataId;
    private String timeLineText;
    /**
     * Nested list parcelled through MultiPageBean.CREATOR. A null list round-trips as null.
     */
    private List<MultiPageBean> multiPageDatas;
    private String rank_type;
    private String episodeTitle;
    private String dp_picURl;
    private String data_source;
    /**
     * Like titbitsid below, this starts empty rather than null for beans built with the
     * no-argument constructor. A parcel read replaces it with the written value, null included.
     */
    private String loadingimg = "";
    private String titbitsid = "";

    private String actorId;
    private String actor_redirect_addr;
    private String actorRole;
    private String actorName;
    private String actorPicture;
    /**
     * Nested KuranVideoBean items, parcelled as a typed list between actorPicture and dp_hid.
     */
    private List<KuranVideoBean> videos;
    private String dp_hid;
    private String playUrl;
    private String dp_contentType;
    private String play_redirect_addr;
    private String definition;
    private String kr_redirect_type;
    private String code_url;

    /**
     * Leaves every field at its initializer: numbers are 0, lists and most strings are null,
     * dp_durationSeconds is "0", and loadingimg and titbitsid are empty.
     */
    public HomeItemBean() {
    }


    public String getActorId() {
        return actorId;
    }

    public String getActorName() {
        return actorName;
    }

    public String getActorPicture() {
        return actorPicture;
    }

    public String getActorRole() {
        return actorRole;
    }

    public String getActor_redirect_addr() {
        return actor_redirect_addr;
    }

    public int getCid() {
        return cid;
    }

    public String getCode_url() {
        return code_url;
    }

    public String getCreate_on() {
        return create_on;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDefinition() {
        return definition;
    }

    public String getDp_contentType() {
        return dp_contentType;
    }

    public String getDp_coverPic() {
        return dp_coverPic;
    }

    public String getDp_doubanScore() {
        return dp_doubanScore;
    }

    /**
     * Returns a String, not a number, so callers that need arithmetic must parse it. The "0"
     * default only holds for beans that never went through a setter or parcel read.
     */
    public String getDp_durationSeconds() {
        return dp_durationSeconds;
    }

    public String getDp_epg_videoStatusContents() {
        return dp_epg_videoStatusContents;
    }

    public String getDp_episode() {
        return dp_episode;
    }

    public String getDp_hid() {
        return dp_hid;
    }

    public String getDp_isPay() {
        return dp_isPay;
    }

    public String getDp_picURl() {
        return dp_picURl;
    }

    public String getDp_pid() {
        return dp_pid;
    }

    public String getDp_score() {
        return dp_score;
    }

    public String getDp_subtitle() {
        return dp_subtitle;
    }

    public String getDp_topCataId() {
        return dp_topCataId;
    }

    public String getDp_vt() {
        return dp_vt;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getFrtimg() {
        return frtimg;
    }

    public String getGuid() {
        return guid;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getKr_redirect_type() {
        return kr_redirect_type;
    }

    public String getLoadingimg() {
        return loadingimg;
    }

    public long getModified_on() {
        return modified_on;
    }

    /**
     * Hands out the stored list itself, so changes made by the caller alter this bean. After a
     * parcel read it is a new list built by createTypedArrayList.
     */
    public List<MultiPageBean> getMultiPageDatas() {
        return multiPageDatas;
    }

    public String getOndate() {
        return ondate;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPlay_redirect_addr() {
        return play_redirect_addr;
    }

    public String getRank_type() {
        return rank_type;
    }

    public String getRedirect_addr() {
        return redirect_addr;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getTimeLineText() {
        return timeLineText;
    }

    public String getTitbitsid() {
        return titbitsid;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Returns the stored reference, not a copy, and it may be null.
     */
    public List<KuranVideoBean> getVideos() {
        return videos;
    }

    public void setActorId(String actorId) {
        this.actorId = actorId;
    }

    public void setActorName(String actorName) {
        this.actorName = actorName;
    }

    public void setActorPicture(String actorPicture) {
        this.actorPicture = actorPicture;
    }

    public void setActorRole(String actorRole) {
        this.actorRole = actorRole;
    }

    public void setActor_redirect_addr(String actor_redirect_addr) {
        this.actor_redirect_addr = actor_redirect_addr;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCode_url(String code_url) {
        this.code_url = code_url;
    }

    public void setCreate_on(String create_on) {
        this.create_on = create_on;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public void setDp_contentType(String dp_contentType) {
        this.dp_contentType = dp_contentType;
    }

    public void setDp_coverPic(String dp_coverPic) {
        this.dp_coverPic = dp_coverPic;
    }

    public void setDp_doubanScore(String dp_doubanScore) {
        this.dp_doubanScore = dp_doubanScore;
    }

    /**
     * Accepts any string, null included, and replaces the "0" default. No format check is made
     * here.
     */
    public void setDp_durationSeconds(String dp_durationSeconds) {
        this.dp_durationSeconds = dp_durationSeconds;
    }

    public void setDp_epg_videoStatusContents(String dp_epg_videoStatusContents) {
        this.dp_epg_videoStatusContents = dp_epg_videoStatusContents;
    }

    public void setDp_episode(String dp_episode) {
        this.dp_episode = dp_episode;
    }

    public void setDp_hid(String dp_hid) {
        this.dp_hid = dp_hid;
    }

    public void setDp_isPay(String dp_isPay) {
        this.dp_isPay = dp_isPay;
    }

    public void setDp_picURl(String dp_picURl) {
        this.dp_picURl = dp_picURl;
    }

    public void setDp_pid(String dp_pid) {
        this.dp_pid = dp_pid;
    }

    public void setDp_score(String dp_score) {
        this.dp_score = dp_score;
    }

    public void setDp_subtitle(String dp_subtitle) {
        this.dp_subtitle = dp_subtitle;
    }

    public void setDp_topCataId(String dp_topCataId) {
        this.dp_topCataId = dp_topCataId;
    }

    public void setDp_vt(String dp_vt) {
        this.dp_vt = dp_vt;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public void setFrtimg(String frtimg) {
        this.frtimg = frtimg;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setKr_redirect_type(String kr_redirect_type) {
        this.kr_redirect_type = kr_redirect_type;
    }

    public void setLoadingimg(String loadingimg) {
        this.loadingimg = loadingimg;
    }

    public void setModified_on(long modified_on) {
        this.modified_on = modified_on;
    }

    /**
     * Keeps the caller's list reference rather than a copy. A null list is accepted and is
     * parcelled as an absent list.
     */
    public void setMultiPageDatas(List<MultiPageBean> multiPageDatas) {
        this.multiPageDatas = multiPageDatas;
    }

    public void setOndate(String ondate) {
        this.ondate = ondate;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlay_redirect_addr(String play_redirect_addr) {
        this.play_redirect_addr = play_redirect_addr;
    }

    public void setRank_type(String rank_type) {
        this.rank_type = rank_type;
    }

    public void setRedirect_addr(String redirect_addr) {
        this.redirect_addr = redirect_addr;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setTimeLineText(String timeLineText) {
        this.timeLineText = timeLineText;
    }

    public void setTitbitsid(String titbitsid) {
        this.titbitsid = titbitsid;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideos(List<KuranVideoBean> videos) {
        this.videos = videos;
    }

    /**
     * Returns 0 because no field holds a file descriptor, so the parcel needs no special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field in a fixed order that the Parcel constructor reads back one-for-one. The
     * stream carries no field names, so swapping two writes of the same type silently swaps their
     * values. A type mismatch, such as an int read where a long was written, shifts every later
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.guid);
        dest.writeString(this.title);
        dest.writeString(this.dp_subtitle);
        dest.writeString(this.dp_episode);
        dest.writeString(this.create_on);
        dest.writeString(this.frtimg);
        dest.writeString(this.dp_coverPic);
        dest.writeString(this.dp_score);
        dest.writeString(this.dp_doubanScore);
        // The first long in the sequence; reading it back with anything but readLong would
        // misalign all later values.
        dest.writeLong(this.modified_on);
        dest.writeString(this.redirect_addr);
        dest.writeInt(this.cid);
        dest.writeString(this.icon);
        dest.writeString(this.dp_pid);
        dest.writeString(this.dp_vt);

        // Written even while it is still "0" or null, so its slot exists in every parcel.
        dest.writeString(this.dp_durationSeconds);
        dest.writeString(this.ondate);
        dest.writeString(this.dp_epg_videoStatusContents);
        dest.writeString(this.dp_isPay);

        dest.writeString(this.redirect_type);
        dest.writeString(this.dp_topCataId);
        dest.writeString(this.timeLineText);
        // A typed list writes a count and then each element without class names, which is why the
        // reader must name MultiPageBean.CREATOR.
        dest.writeTypedList(this.multiPageDatas);
        dest.writeString(this.rank_type);
        dest.writeString(this.episodeTitle);
        dest.writeString(this.dp_picURl);
        dest.writeString(this.data_source);
        dest.writeString(this.loadingimg);
        dest.writeString(this.titbitsid);

        dest.writeString(this.actorId);
        dest.writeString(this.actor_redirect_addr);
        dest.writeString(this.actorRole);
        dest.writeString(this.actorName);
        dest.writeString(this.actorPicture);
        // Uses the same scheme for the KuranVideoBean list. The layout inside each element is
        // fixed by KuranVideoBean.writeToParcel.
        dest.writeTypedList(this.videos);
        dest.writeString(this.dp_hid);
        // videoSize goes here, after dp_hid, even though it is declared among the early fields.
        dest.writeLong(this.videoSize);
        dest.writeString(this.playUrl);
        dest.writeString(this.dp_contentType);
        dest.writeString(this.play_redirect_addr);
        dest.writeString(this.definition);
        dest.writeString(this.kr_redirect_type);
        // code_url is the last value, so a field appended after it must also be read last in the
        // Parcel constructor.
        dest.writeString(this.code_url);
    }

    /**
     * Rebuilds a bean by reading values in exactly the order writeToParcel wrote them. Field
     * initializers run first and each read then overwrites them, so the defaults of
     * dp_durationSeconds, loadingimg and titbitsid do not survive a round trip.
     */
    protected HomeItemBean(Parcel in) {
        this.id = in.readInt();
        this.guid = in.readString();
        this.title = in.readString();
        this.dp_subtitle = in.readString();
        this.dp_episode = in.readString();
        this.create_on = in.readString();
        this.frtimg = in.readString();
        this.dp_coverPic = in.readString();
        this.dp_score = in.readString();
        this.dp_doubanScore = in.readString();
        this.modified_on = in.readLong();
        this.redirect_addr = in.readString();
        this.cid = in.readInt();
        this.icon = in.readString();
        this.dp_pid = in.readString();
        this.dp_vt = in.readString();

        this.dp_durationSeconds = in.readString();
        this.ondate = in.readString();
        this.dp_epg_videoStatusContents = in.readString();
        this.dp_isPay = in.readString();
        this.redirect_type = in.readString();
        this.dp_topCataId = in.readString();
        this.timeLineText = in.readString();
        // Needs MultiPageBean.CREATOR because a typed list stores no class names. It returns null
        // when a null list was written.
        this.multiPageDatas = in.createTypedArrayList(MultiPageBean.CREATOR);
        this.rank_type = in.readString();
        this.episodeTitle = in.readString();

        this.dp_picURl = in.readString();
        this.data_source = in.readString();
        this.loadingimg = in.readString();
        this.titbitsid = in.readString();

        this.actorId = in.readString();
        this.actor_redirect_addr = in.readString();
        this.actorRole = in.readString();
        this.actorName = in.readString();
        this.actorPicture = in.readString();
        // Reads the nested video list at the same position it was written, between actorPicture
        // and dp_hid.
        this.videos = in.createTypedArrayList(KuranVideoBean.CREATOR);

        this.dp_hid = in.readString();
        // Read at the same late position it was written, right after dp_hid, not where the field
        // is declared.
        this.videoSize = in.readLong();
        this.playUrl = in.readString();
        this.dp_contentType = in.readString();
        this.play_redirect_addr = in.readString();
        this.definition = in.readString();
        this.kr_redirect_type = in.readString();
        // The final read must stay paired with the final write of code_url.
        this.code_url = in.readString();

    }

    /**
     * Required by the Parcelable contract: createFromParcel delegates to the Parcel constructor,
     * and newArray only allocates an array of nulls.
     */
    public static final Creator<HomeItemBean> CREATOR = new Creator<HomeItemBean>() {
        @Override
        public HomeItemBean createFromParcel(Parcel source) {
            return new HomeItemBean(source);
        }

        @Override
        public HomeItemBean[] newArray(int size) {
            return new HomeItemBean[size];
        }
    };
}
