/*
 * Holds one video entry's strings plus two long fields, videoSize and cid, and parcels them so
 * that HomeItemBean can carry a list of these in its videos field. writeToParcel and the Parcel
 * constructor walk the fields in declaration order, with cid last. They must stay matched because
 * the parcel carries no field names. Unlike HomeItemBean, this class stores cid as a long, and its
 * layout is embedded in every HomeItemBean parcel that has videos.
 */
package com.zalnera.atv.common.bean.home;

import android.os.Parcel;
import android.os.Parcelable;

public class KuranVideoBean implements Parcelable {
    private String dp_coverPic;
    private String dp_isPay;
    private String redirect_addr;
    private String dp_vt;
    /**
     * The "0" start value holds only for beans made with the no-argument constructor. A parcel
     * read replaces it, null included.
     */
    private String dp_durationSeconds = "0";
    private String dp_hid;
    private String title;
    /**
     * Parcelled right after title and before videoSize.
     */
    private String materielId;
    /**
     * The first of two longs. Writing and reading it with writeLong and readLong at the same slot
     * keeps the later string reads aligned.
     */
    private long videoSize;
    private String playUrl;
    private String dp_contentType;
    private String dp_score;
    private String dp_epg_videoStatusContents;
    private String loadingimg;
    private String play_redirect_addr;
    private String definition;
    private String redirect_type;

    /**
     * A long, unlike HomeItemBean's int cid, and it is parcelled last.
     */
    private long cid;


    /**
     * Leaves every string null except dp_durationSeconds, and leaves both longs at 0.
     */
    public KuranVideoBean() {
    }

    /**
     * Reads each value back in the order writeToParcel wrote it. Field initializers run first and
     * are then overwritten, so the "0" default is lost.
     */
    protected KuranVideoBean(Parcel in) {
        dp_coverPic = in.readString();
        dp_isPay = in.readString();
        redirect_addr = in.readString();
        dp_vt = in.readString();
        dp_durationSeconds = in.readString();
        dp_hid = in.readString();
        title = in.readString();
        materielId = in.readString();
        // videoSize sits ninth, between materielId and playUrl, and must be read as a long at
        // exactly this point.
        videoSize = in.readLong();
        playUrl = in.readString();
        dp_contentType = in.readString();
        dp_score = in.readString();
        dp_epg_videoStatusContents = in.readString();
        loadingimg = in.readString();
        play_redirect_addr = in.readString();
        definition = in.readString();
        redirect_type = in.readString();

        // Read last, as a long, to match the final writeLong.
        cid = in.readLong();
    }

    /**
     * HomeItemBean's Parcel constructor passes this to createTypedArrayList to rebuild its videos
     * list element by element.
     */
    public static final Creator<KuranVideoBean> CREATOR = new Creator<KuranVideoBean>() {
        @Override
        public KuranVideoBean createFromParcel(Parcel in) {
            return new KuranVideoBean(in);
        }

        @Override
        public KuranVideoBean[] newArray(int size) {
            return new KuranVideoBean[size];
        }
    };

    /**
     * Returns the long value. Passing it to HomeItemBean.setCid needs a cast that drops any bits
     * beyond the int range.
     */
    public long getCid() {
        return cid;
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

    /**
     * Returns the raw String, so parse it before doing arithmetic.
     */
    public String getDp_durationSeconds() {
        return dp_durationSeconds;
    }

    public String getDp_epg_videoStatusContents() {
        return dp_epg_videoStatusContents;
    }

    public String getDp_hid() {
        return dp_hid;
    }

    public String getDp_isPay() {
        return dp_isPay;
    }

    public String getDp_score() {
        return dp_score;
    }

    public String getDp_vt() {
        return dp_vt;
    }

    public String getLoadingimg() {
        return loadingimg;
    }

    public String getMaterielId() {
        return materielId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getPlay_redirect_addr() {
        return play_redirect_addr;
    }

    public String getRedirect_addr() {
        return redirect_addr;
    }

    public String getRedirect_type() {
        return redirect_type;
    }

    public String getTitle() {
        return title;
    }

    public long getVideoSize() {
        return videoSize;
    }

    /**
     * Stores any long, with no range check, and it is parcelled as the final value.
     */
    public void setCid(long cid) {
        this.cid = cid;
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

    public void setDp_durationSeconds(String dp_durationSeconds) {
        this.dp_durationSeconds = dp_durationSeconds;
    }

    public void setDp_epg_videoStatusContents(String dp_epg_videoStatusContents) {
        this.dp_epg_videoStatusContents = dp_epg_videoStatusContents;
    }

    public void setDp_hid(String dp_hid) {
        this.dp_hid = dp_hid;
    }

    public void setDp_isPay(String dp_isPay) {
        this.dp_isPay = dp_isPay;
    }

    public void setDp_score(String dp_score) {
        this.dp_score = dp_score;
    }

    public void setDp_vt(String dp_vt) {
        this.dp_vt = dp_vt;
    }

    public void setLoadingimg(String loadingimg) {
        this.loadingimg = loadingimg;
    }

    public void setMaterielId(String materielId) {
        this.materielId = materielId;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setPlay_redirect_addr(String play_redirect_addr) {
        this.play_redirect_addr = play_redirect_addr;
    }

    public void setRedirect_addr(String redirect_addr) {
        this.redirect_addr = redirect_addr;
    }

    public void setRedirect_type(String redirect_type) {
        this.redirect_type = redirect_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    /**
     * Returns 0 because no file descriptors are among the fields.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the element layout inside HomeItemBean's videos list. Changing it affects
     * every parcel that holds a HomeItemBean with videos, and the Parcel constructor must change
     * in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dp_coverPic);
        dest.writeString(dp_isPay);
        dest.writeString(redirect_addr);
        dest.writeString(dp_vt);
        dest.writeString(dp_durationSeconds);
        dest.writeString(dp_hid);
        dest.writeString(title);
        dest.writeString(materielId);
        // The only long before cid; it must stay at this slot to match the ninth read.
        dest.writeLong(videoSize);
        dest.writeString(playUrl);
        dest.writeString(dp_contentType);
        dest.writeString(dp_score);
        dest.writeString(dp_epg_videoStatusContents);
        dest.writeString(loadingimg);
        dest.writeString(play_redirect_addr);
        dest.writeString(definition);
        dest.writeString(redirect_type);
        // Written last as a long, which the Parcel constructor mirrors with readLong.
        dest.writeLong(cid);
    }
}
