/*
 * Holds one home-page item as plain fields with getters and setters, and turns it into and back
 * from an Android Parcel so it can be passed between components. The Parcel constructor and
 * writeToParcel must visit the fields in exactly the same order, because Parcel values carry no
 * names. An item can hold a nested list of items of the same type. That list is written and read
 * through the same CREATOR, so a whole tree of items travels in one Parcel.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MultiPageBean implements Parcelable {
    private int id;
    private String guid;

    private String title;
    private String dp_subtitle;
    private String dp_episode;
    private String create_on;   //发布时间
    private String frtimg;
    private String dp_coverPic;
    private String dp_score;
    private String dp_doubanScore;
    private long modified_on;   //更新时间
    private String redirect_addr;
    private int cid;            //专辑分类ID
    private String icon;
    private String dp_pid;
    private String dp_vt;
    /**
     * Starts as "0" only for beans built with the no-argument constructor. The Parcel constructor
     * overwrites it with whatever was written, so a null set before writing comes back as null,
     * not "0".
     */
    private String dp_durationSeconds = "0";
    private String ondate;
    private String dp_epg_videoStatusContents;   //视频状态
    private String dp_isPay;
    private String redirect_type;
    private String dp_topCataId;
    private String timeLineText;
    /**
     * Children of the same type. A null list and an empty list stay distinct across a Parcel round
     * trip, because writeTypedList marks a null list apart from a zero-length one. The list must
     * not contain this bean or any of its ancestors, or writeToParcel recurses without end.
     */
    private List<MultiPageBean> multiPageDatas;
    private String rank_type;
    private String episodeTitle;   //标题
    private String dp_picURl;

    private String data_source;
    /**
     * Empty rather than null for fresh beans, like titbitsid below. As with dp_durationSeconds,
     * this default is lost if null is set before writing to a Parcel.
     */
    private String loadingimg = "";
    private String titbitsid = "";


    /**
     * Leaves id, cid and modified_on at zero, most strings null, and only the three initialized
     * strings at their declared values.
     */
    public MultiPageBean() {
    }


    public int getCid() {
        return cid;
    }

    public String getCreate_on() {
        return create_on;
    }

    public String getData_source() {
        return data_source;
    }

    public String getDp_coverPic() {
        return dp_coverPic;
    }

    public String getDp_doubanScore() {
        return dp_doubanScore;
    }

    public String getDp_durationSeconds() {
        return dp_durationSeconds;
    }

    public String getDp_epg_videoStatusContents() {
        return dp_epg_videoStatusContents;
    }

    public String getDp_episode() {
        return dp_episode;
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

    public String getLoadingimg() {
        return loadingimg;
    }

    public long getModified_on() {
        return modified_on;
    }

    /**
     * Returns the stored list itself, not a copy. Changes the caller makes show up in this bean
     * and in any later Parcel written from it.
     */
    public List<MultiPageBean> getMultiPageDatas() {
        return multiPageDatas;
    }

    public String getOndate() {
        return ondate;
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

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setCreate_on(String create_on) {
        this.create_on = create_on;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public void setDp_coverPic(String dp_coverPic) {
        this.dp_coverPic = dp_coverPic;
    }

    public void setDp_doubanScore(String dp_doubanScore) {
        this.dp_doubanScore = dp_doubanScore;
    }

    public void setDp_durationSeconds(String dp_durationSeconds) {
        this.dp_durationSeconds = dp_durationSeconds;
    }

    public void setDp_epg_videoStatusContents(String dp_epg_videoStatusContents) {
        this.dp_epg_videoStatusContents = dp_epg_videoStatusContents;
    }

    public void setDp_episode(String dp_episode) {
        this.dp_episode = dp_episode;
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

    public void setLoadingimg(String loadingimg) {
        this.loadingimg = loadingimg;
    }

    public void setModified_on(long modified_on) {
        this.modified_on = modified_on;
    }

    public void setMultiPageDatas(List<MultiPageBean> multiPageDatas) {
        this.multiPageDatas = multiPageDatas;
    }

    public void setOndate(String ondate) {
        this.ondate = ondate;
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

    /**
     * Rebuilds a bean from a Parcel filled by writeToParcel, reading values in the same sequence.
     * For example, id is the first int read and cid the second, with nine strings and the
     * modified_on long read between them. Field initializers run first, but every field is then
     * overwritten.
     */
    protected MultiPageBean(Parcel in) {
        id = in.readInt();
        guid = in.readString();
        title = in.readString();
        dp_subtitle = in.readString();
        dp_episode = in.readString();
        create_on = in.readString();
        frtimg = in.readString();
        dp_coverPic = in.readString();
        dp_score = in.readString();
        dp_doubanScore = in.readString();
        modified_on = in.readLong();
        redirect_addr = in.readString();
        cid = in.readInt();
        icon = in.readString();
        dp_pid = in.readString();
        dp_vt = in.readString();
        dp_durationSeconds = in.readString();
        ondate = in.readString();
        dp_epg_videoStatusContents = in.readString();
        dp_isPay = in.readString();
        redirect_type = in.readString();
        dp_topCataId = in.readString();
        timeLineText = in.readString();
        // Recurses into this class's CREATOR once per child. Returns null when the writer stored a
        // null list.
        multiPageDatas = in.createTypedArrayList(MultiPageBean.CREATOR);
        rank_type = in.readString();
        episodeTitle = in.readString();
        dp_picURl = in.readString();
        data_source = in.readString();
        loadingimg = in.readString();
        titbitsid = in.readString();
    }

    /**
     * Writes each field once in a fixed order. Adding a field means one write here and one read at
     * the same position in the Parcel constructor. Otherwise every later read lands in the wrong
     * field; for example, an extra string written before title would be read back as title.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(guid);
        dest.writeString(title);
        dest.writeString(dp_subtitle);
        dest.writeString(dp_episode);
        dest.writeString(create_on);
        dest.writeString(frtimg);
        dest.writeString(dp_coverPic);
        dest.writeString(dp_score);
        dest.writeString(dp_doubanScore);
        dest.writeLong(modified_on);
        dest.writeString(redirect_addr);
        dest.writeInt(cid);
        dest.writeString(icon);
        dest.writeString(dp_pid);
        dest.writeString(dp_vt);
        dest.writeString(dp_durationSeconds);
        dest.writeString(ondate);
        dest.writeString(dp_epg_videoStatusContents);
        dest.writeString(dp_isPay);
        dest.writeString(redirect_type);
        dest.writeString(dp_topCataId);
        dest.writeString(timeLineText);
        // Each child runs its own writeToParcel here, so nested lists are flattened depth-first.
        dest.writeTypedList(multiPageDatas);
        dest.writeString(rank_type);
        dest.writeString(episodeTitle);
        dest.writeString(dp_picURl);
        dest.writeString(data_source);
        dest.writeString(loadingimg);
        dest.writeString(titbitsid);
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild beans, including the children
     * read by createTypedArrayList.
     */
    public static final Creator<MultiPageBean> CREATOR = new Creator<MultiPageBean>() {
        @Override
        public MultiPageBean createFromParcel(Parcel in) {
            return new MultiPageBean(in);
        }

        // Gives a typed array of the requested size for Parcel array reads; every slot starts
        // null.
        @Override
        public MultiPageBean[] newArray(int size) {
            return new MultiPageBean[size];
        }
    };
}
