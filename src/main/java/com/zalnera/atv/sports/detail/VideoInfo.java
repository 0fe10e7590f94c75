/*
 * Carries the playback parameters of one game or program to the detail page: ids, pay flags and
 * badges, start and end times, commentator and a highlights flag. Instances are built from a
 * schedule GameItem, optionally overridden by a Program, from a home recommendation item, or as an
 * empty placeholder. The object can cross component boundaries as a Parcelable and be copied with
 * clone. Only some fields travel through a parcel, and writeToParcel must write them in the order
 * the Parcel constructor reads them.
 */
package com.zalnera.atv.sports.detail;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.zalnera.atv.sports.common.utils.CacheUtil;
import com.zalnera.atv.sports.common.utils.MatchStatusUtil;
import com.zalnera.atv.sports.common.utils.SportsUtils;
import com.zalnera.atv.sports.model.home.HomeThreeGameScheduleBean;
import com.zalnera.atv.sports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.Program;

import java.text.ParseException;
import java.util.List;

public class VideoInfo implements Parcelable, Cloneable {

    public boolean livePay;
    public boolean vodPay; //是否有回看收费标签
    public String livePayBadge;
    public String vodPayBadge;
    public int playState;
    public String cid;
    /** The live (cid) the detail page plays; set by TVDetailFragment. */
    public String liveId;
    /** Set when the current program needs payment before it plays. */
    public boolean needPay;
    public String channelId;
    public String prePlayId;
    public String sectionId;
    public String title;
    public String itemId;
    public String sdspMatchId;
    /**
     * Not written to a parcel, so a copy rebuilt by CREATOR has it null.
     */
    public String sdpMatchTime;
    public String startTime;
    public String endTime;
    /**
     * Also not parcelled.
     */
    public String commentator;//评论人
    public boolean playHighlights; //true-播放给集锦
    /**
     * Static, so every instance shares these; neither clone nor parcelling carries them.
     */
    public static String cachedTimeText;
    public static String cachedDisplayText;

    public VideoInfo() {
    }

    /**
     * Passes no Program, so only the GameItem's own values are used.
     */
    public static VideoInfo fromGameItem(GameItem item) {
        return fromGameItem(item, null);
    }

    /**
     * Every field is first filled from the GameItem. A non-null Program then overrides the times,
     * cid, pay badge, section and item ids and the commentator. Pay flags, title, channelId,
     * prePlayId and the match id and time stay as the item had them.
     */
    public static VideoInfo fromGameItem(GameItem item, Program program) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.livePay = item.isLivePay();
        videoInfo.vodPay = item.isLookBackPay();
        videoInfo.livePayBadge = item.getLivePayBadge();
        videoInfo.vodPayBadge = item.getLookBackPayBadge();
        videoInfo.cid = item.cid;
        videoInfo.channelId = item.channel_id;
        videoInfo.prePlayId = item.prePlayId;
        videoInfo.sectionId = item.sectionId;
        videoInfo.title = item.title;
        videoInfo.itemId = item.id;
        videoInfo.sdspMatchId = item.sdspMatchId;
        videoInfo.sdpMatchTime = item.sdpMatchTime;
        videoInfo.startTime = item.startTimeStr;
        videoInfo.endTime = item.endTimeStr;
        videoInfo.commentator = item.commentator;

        if(program != null){
            videoInfo.startTime = program.getStartTime();
            videoInfo.endTime = program.getEndTime();
            // Both itemId and sectionId take the program's section id, so the item's own id is
            // dropped.
            videoInfo.itemId = program.getSectionId();
            videoInfo.cid = program.getCid();
            videoInfo.livePayBadge = program.getIcon();
            videoInfo.sectionId = program.getSectionId();

            // Names are joined with a space after each, skipping null entries and empty names; for
            // example, names "A", "", "B" give "A B ".
            List<Program.Commentator> commentatorList = program.getCommentatorList();
            StringBuilder sb = new StringBuilder();
            if(commentatorList != null && commentatorList.size() > 0){
                for(Program.Commentator commentator: commentatorList){
                    if(commentator == null || TextUtils.isEmpty(commentator.getName())){
                        continue;
                    }
                    sb.append(commentator.getName()).append(" ");
                }
            }
            // Runs whenever a Program is given, so a missing or empty commentator list still
            // replaces the item's commentator with the formatted empty text. A null Context is
            // passed.
            videoInfo.commentator = SportsUtils.formatCommentator((Context) null, sb.toString());
        }

        return videoInfo;
    }

    /**
     * Section info takes precedence. When it is present, only sectionId can be set, and match info
     * is ignored even if the list is empty. Otherwise sdspMatchId and its time are copied when the
     * match id is non-null. Every other field keeps its Java default.
     */
    public static VideoInfo fromRecommendItem(HomeThreeGameScheduleBean.RecommendScheduleItem item) {
        VideoInfo videoInfo = new VideoInfo();
        if (item.getSectionInfo() != null) {
            List<HomeThreeGameScheduleBean.RecommendScheduleItem.SectionInfoBean.ListBean> infoList = item.getSectionInfo().getList();
            // Only the first entry of a non-empty list is used.
            if (infoList != null && !infoList.isEmpty()) {
                videoInfo.sectionId = infoList.get(0).getSectionId();
            }
        } else if (item.getMatchInfo() != null && item.getMatchInfo().getSdspMatchId() != null) {
            videoInfo.sdspMatchId = item.getMatchInfo().getSdspMatchId();
            videoInfo.sdpMatchTime = item.getMatchInfo().getMatchDatetime();
        }
        return videoInfo;
    }

    /**
     * Unlike the no-argument constructor, this sets these strings to "" and both badges to "0", so
     * they are non-null. sdspMatchId, sdpMatchTime, commentator and liveId remain null.
     */
    public static VideoInfo createEmpty() {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.livePay = false;
        videoInfo.vodPay = false;
        videoInfo.livePayBadge = "0";
        videoInfo.vodPayBadge = "0";
        videoInfo.playState = 0;
        videoInfo.cid = "";
        videoInfo.channelId = "";
        videoInfo.prePlayId = "";
        videoInfo.sectionId = "";
        videoInfo.title = "";
        videoInfo.itemId = "";
        videoInfo.startTime = "";
        videoInfo.endTime = "";
        return videoInfo;
    }

    /**
     * Returns the value MatchStatusUtil.getStatus computes from startTime and endTime, parsed as
     * "yyyy-MM-dd HH:mm:ss", with CacheUtil.getTimePad() passed along.
     */
    public int getDuration(){
        try {
            return MatchStatusUtil.getStatus(startTime, endTime
                    , "yyyy-MM-dd HH:mm:ss", CacheUtil.getTimePad());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If either time fails to parse, the stack trace is printed and 13 is returned instead.
        return 13;
    }


    public String getCid() {
        return cid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getSectionId2() {
        return sectionId;
    }

    public String getSdspMatchId2() {
        return sdspMatchId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isLivePay() {
        return livePay;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Some labels differ from field names (isLivePay, channel_id, id), and liveId, needPay,
     * sdpMatchTime and commentator are left out.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "isLivePay=" + livePay +
                ", isVodPay=" + vodPay +
                ", playState=" + playState +
                ", cid='" + cid + '\'' +
                ", channel_id='" + channelId + '\'' +
                ", prePlayId='" + prePlayId + '\'' +
                ", sectionId='" + sectionId + '\'' +
                ", title='" + title + '\'' +
                ", id='" + itemId + '\'' +
                ", sdspMatchId='" + sdspMatchId + '\'' +
                ", livePayBadge='" + livePayBadge + '\'' +
                ", vodPayBadge='" + vodPayBadge + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isPlayHighlights='" + playHighlights + '\'' +
                '}';
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans go out as single bytes, 1 or 0. liveId, needPay, sdpMatchTime and commentator are
     * not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.livePay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.vodPay ? (byte) 1 : (byte) 0);
        dest.writeInt(this.playState);
        dest.writeString(this.cid);
        dest.writeString(this.channelId);
        dest.writeString(this.prePlayId);
        dest.writeString(this.sectionId);
        dest.writeString(this.title);
        dest.writeString(this.itemId);
        dest.writeString(this.sdspMatchId);
        dest.writeString(this.livePayBadge);
        dest.writeString(this.vodPayBadge);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte(this.playHighlights ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel writes. A field added to one must be added at the
     * same position in the other, or every later value shifts. Unwritten fields come back as null
     * or false.
     */
    protected VideoInfo(Parcel in) {
        this.livePay = in.readByte() != 0;
        this.vodPay = in.readByte() != 0;
        this.playState = in.readInt();
        this.cid = in.readString();
        this.channelId = in.readString();
        this.prePlayId = in.readString();
        this.sectionId = in.readString();
        this.title = in.readString();
        this.itemId = in.readString();
        this.sdspMatchId = in.readString();
        this.livePayBadge = in.readString();
        this.vodPayBadge = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.playHighlights = in.readByte() != 0;
    }

    /**
     * Parcelable needs this so Android can rebuild single instances and arrays from a parcel.
     */
    public static final Parcelable.Creator<VideoInfo> CREATOR = new Parcelable.Creator<VideoInfo>() {
        @Override
        public VideoInfo createFromParcel(Parcel source) {
            return new VideoInfo(source);
        }

        @Override
        public VideoInfo[] newArray(int size) {
            return new VideoInfo[size];
        }
    };

    public void setPlayHighlights(boolean playHighlights) {
        this.playHighlights = playHighlights;
    }

    /**
     * Object.clone makes a shallow field-by-field copy, so String references are shared with the
     * original. Being protected, it is callable only from this package or subclasses.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
