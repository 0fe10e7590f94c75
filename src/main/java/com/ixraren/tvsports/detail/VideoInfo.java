/*
 * Parcelable record of the video or match a detail screen plays: pay flags and badges, ids, title,
 * start and end times, and a highlights flag. Static factories build it from a GameItem
 * (optionally overlaid with a Program) or from a recommendation item, or fill empty defaults.
 * getPlayStatus derives a status from startTime and endTime against the cached current time.
 * writeToParcel and the Parcel constructor move the fields between components in one fixed order.
 */
package com.ixraren.tvsports.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.ixraren.tvsports.common.utils.MatchStatusUtil;
import com.ixraren.tvsports.common.utils.TVSportsUtils;
import com.ixraren.tvsports.common.utils.CacheUtil;
import com.ixraren.tvsports.model.home.HomeThreeGameScheduleBean;
import com.ixraren.tvsports.model.schedule.GameItem;
import com.zalnera.atv.sports.model.schedule.Program;

import java.text.ParseException;
import java.util.List;

public class VideoInfo implements Parcelable, Cloneable{
    public boolean livePay;
    public boolean vodPay;
    public int playState;

    public String cid;

    public String channelId;

    public String prePlayId;

    public String sectionId;
    public static String sHiddenText;
    public static String sFallbackText;

    /**
     * Same as fromGameItemWithProgram with no Program, so every field comes from the GameItem.
     */
    public static VideoInfo fromGameItem(GameItem gameItem) {
        return fromGameItemWithProgram(gameItem, null);
    }

    /**
     * Copies the GameItem fields first; a non-null Program then overrides start and end time, cid,
     * the live pay badge (from its icon), and both id and sectionId, which each take the program's
     * section id. The pay flags, vod badge, channelId, prePlayId and title always come from the
     * GameItem. gameItem must be non-null.
     */
    public static VideoInfo fromGameItemWithProgram(GameItem gameItem, Program program) {
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.livePay = gameItem.isLivePay();
        videoInfo.vodPay = gameItem.isLookBackPay();
        videoInfo.livePayBadge = gameItem.getLivePayBadge();
        videoInfo.vodPayBadge = gameItem.getLookBackPayBadge();
        videoInfo.cid = gameItem.cid;
        videoInfo.channelId = gameItem.channel_id;
        videoInfo.prePlayId = gameItem.prePlayId;
        videoInfo.sectionId = gameItem.sectionId;
        videoInfo.title = gameItem.title;
        videoInfo.id = gameItem.id;
        videoInfo.sdspMatchId = gameItem.sdspMatchId;
        videoInfo.startTime = gameItem.startTimeStr;
        videoInfo.endTime = gameItem.endTimeStr;
        videoInfo.commentator = gameItem.commentator;
        if (program != null) {
            videoInfo.startTime = program .getStartTime();
            videoInfo.endTime = program.getEndTime();
            videoInfo.id = program.getSectionId();
            videoInfo.cid = program.getCid();
            videoInfo.livePayBadge = program.getIcon();
            videoInfo.sectionId = program.getSectionId();
            // Each non-empty name gets one trailing space, so names A and B give "A B " before
            // formatting. Null entries and empty names are skipped, and no commentators gives "".
            String commentatorText = "";
            List<Program.Commentator> commentators = program.getCommentatorList();
            if (commentators != null && commentators.size() > 0) {
                for (Program.Commentator c : commentators) {
                    if (c != null && !TextUtils.isEmpty(c.getName())) {
                        commentatorText += c.getName() + " ";
                    }
                }

            }
            // The program's text replaces the GameItem commentator even when it is empty.
            videoInfo.commentator = TVSportsUtils.formatCommentator(null, commentatorText);
        }
        return videoInfo;
    }

    /**
     * Sets only one id: sectionId from the first entry of a non-empty section list, or else
     * sdspMatchId. Every other field keeps its Java default (null, false or 0).
     */
    public static VideoInfo fromRecommendItem(HomeThreeGameScheduleBean.RecommendScheduleItem scheduleItem) {
        VideoInfo videoInfo = new VideoInfo();

        if (scheduleItem.getSectionInfo() != null) {
            if (scheduleItem.getSectionInfo().getList() != null && !scheduleItem.getSectionInfo().getList().isEmpty()) {
                videoInfo.sectionId = scheduleItem.getSectionInfo().getList().get(0).getSectionId();
            }
        } else if (scheduleItem.getMatchInfo() != null && scheduleItem.getMatchInfo().getSdspMatchId() != null){
            videoInfo.sdspMatchId = scheduleItem.getMatchInfo().getSdspMatchId();
        }
        return videoInfo;
    }

    /**
     * The main string fields become "" rather than null, and both badges become "0"; sdspMatchId
     * and commentator are not set and stay null.
     */
    public static VideoInfo empty() {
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

        videoInfo.id = "";

        videoInfo.startTime = "";
        videoInfo.endTime = "";

        return videoInfo;
    }

    public boolean isLivePay() {
        return livePay;
    }

    public boolean isVodPay() {
        return vodPay;
    }

    /**
     * MatchStatusUtil gets the yyyy-MM-dd HH:mm:ss pattern and CacheUtil.realCurrentTimeMillis.
     * startTime and endTime must match that pattern, or the parse fails and the fallback below is
     * returned.
     */
    public int getPlayStatus() {
        int playStatus;
        try {
            playStatus = MatchStatusUtil.getStatus(startTime, endTime, "yyyy-MM-dd HH:mm:ss", CacheUtil.realCurrentTimeMillis());
        } catch (ParseException e) {
            e.printStackTrace();
            // fallback status when the times cannot be parsed
            playStatus = 13;
        }
        return playStatus;
    }

    public String getSectionId2() {
        return sectionId;
    }

    public String getTitle() {
        return title;
    }

    public String getCid() {
        return cid;
    }

    public String getChannelId() {
        return channelId;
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

    public VideoInfo() {
    }


    public String title;
    public String id;


    public String sdspMatchId;
    public String livePayBadge;
    public String vodPayBadge;
    public String startTime;
    public String endTime;
    public String commentator;

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in VideoInfo(Parcel) field for field. Adding,
     * removing or moving a field on only one side shifts every later read. Booleans travel as a
     * byte: 1 for true, 0 for false.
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
        dest.writeString(this.id);
        dest.writeString(this.sdspMatchId);
        dest.writeString(this.livePayBadge);
        dest.writeString(this.vodPayBadge);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeByte(this.isPlayHighlights ? (byte)1 : (byte)0);
    }


    protected VideoInfo(Parcel in) {
        // Reads in the order writeToParcel wrote; any nonzero byte reads back as true.
        this.livePay = in.readByte() != 0;
        this.vodPay = in.readByte() != 0;
        this.playState = in.readInt();
        this.cid = in.readString();
        this.channelId = in.readString();
        this.prePlayId = in.readString();
        this.sectionId = in.readString();
        this.title = in.readString();
        this.id = in.readString();
        this.sdspMatchId = in.readString();
        this.livePayBadge = in.readString();
        this.vodPayBadge = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.isPlayHighlights = in.readByte() != 0;
    }

    /**
     * Travels as the last byte of the parcel, after endTime.
     */
    public boolean isPlayHighlights;
    public void setPlayHighlights(boolean playHighlights) {
        isPlayHighlights = playHighlights;
    }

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
                ", id='" + id + '\'' +
                ", sdspMatchId='" + sdspMatchId + '\'' +
                ", livePayBadge='" + livePayBadge + '\'' +
                ", vodPayBadge='" + vodPayBadge + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", isPlayHighlights='" + isPlayHighlights + '\'' +
                '}';
    }

    /**
     * Android rebuilds VideoInfo from a Parcel through this field, so it must stay public, static
     * and named CREATOR.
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
}
