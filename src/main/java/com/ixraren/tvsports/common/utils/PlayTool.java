/*
 * Builder that gathers playback parameters and then launches PlayerActivity in vod, live or
 * carousel mode. with() wraps a Context, each setter stores one value and returns the same
 * instance for chaining, and play() picks the launch method from playType. Each launch method
 * forwards only the fields it needs, so values set for another mode are ignored.
 */
package com.ixraren.tvsports.common.utils;

import android.content.Context;
import android.widget.Toast;

import com.ixraren.tvsports.activity.PlayerActivity;
import com.ixraren.tvsports.detail.EpisodeItem;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

public class PlayTool {
    /**
     * Has no members, so annotating playType with it does not limit the stored values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PlayType {
    }

    private Context context;
    @PlayType
    private int playType;
    private String playId;
    private String sectionId;
    private List<EpisodeItem> vodList;
    private Map<String, String> extMap;
    /**
     * Defaults apply when a setter is not called: ads on, an empty play source, and playType 0,
     * which play() treats as vod.
     */
    private boolean playAd = true;
    private int markViewPosition;
    private String competitionId;
    private String liveStartTime;
    private String liveEndTime;
    private String playSource = "";
    private String liveTitle;//直播频道名称

    private PlayTool(Context context) {
        this.context = context;
    }

    public static PlayTool with(Context context) {
        return new PlayTool(context);
    }

    public PlayTool playId(String playId) {
        this.playId = playId;
        return this;
    }

    public PlayTool vodList(List<EpisodeItem> vodList) {
        this.vodList = vodList;
        return this;
    }

    public PlayTool playAd(boolean playAd) {
        this.playAd = playAd;
        return this;
    }

    public PlayTool playType(int playType) {
        this.playType = playType;
        return this;
    }

    public PlayTool sectionId(String sectionId) {
        this.sectionId = sectionId;
        return this;
    }

    public PlayTool markViewPosition(int position) {
        this.markViewPosition = position;
        return this;
    }

    public PlayTool competitionId(String competitionId) {
        this.competitionId = competitionId;
        return this;
    }

    public PlayTool liveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
        return this;
    }

    public PlayTool liveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
        return this;
    }

    public PlayTool playSource(String playSource) {
        this.playSource = playSource;
        return this;
    }

    public PlayTool liveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
        return this;
    }

    public PlayTool extInfo(Map<String, String> extMap) {
        this.extMap = extMap;
        return this;
    }

    public void playVod() {
        // A non-empty episode list selects the list-based start with playType and extMap;
        // otherwise the single-item start receives a literal 0 and no list.
        if (vodList != null && !vodList.isEmpty()) {
            PlayerActivity.startPlayerWithList(context, playId, vodList, playType, playAd, markViewPosition, playSource, competitionId, extMap);
        } else {
            PlayerActivity.startPlayerWithExtras(context, playId, 0, playAd, markViewPosition, playSource, competitionId, extMap);
        }
    }

    /**
     * 直播
     */
    public void playLive() {
        // Only live playback uses sectionId, the start and end times and liveTitle; competitionId
        // and extMap are not passed.
        PlayerActivity.startLive(context, playId, sectionId, playAd, liveStartTime, liveEndTime, markViewPosition, playSource, liveTitle);
    }

    /**
     * 轮播
     */
    public void playCarouse() {
        // Carousel passes a literal 1 and none of the competition, list or extra fields.
        PlayerActivity.startPlayer(context, playId, 1, playAd, markViewPosition, playSource);
    }

    // play types: 0 vod, 1 carousel, 2 live
    public void play() {
        if (playType == 2) {
            playLive();
        } else if (playType == 0) {
            playVod();
        } else if (playType == 1) {
            playCarouse();
        } else {
            // Any other type shows an error toast and launches nothing.
            TVSportsUtils.showErrorToast(context, "错误的播放类型", Toast.LENGTH_SHORT);
        }

    }

}
