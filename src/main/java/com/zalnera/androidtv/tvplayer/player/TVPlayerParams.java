/*
 * Holds what is needed to start or continue one playback request, and is passed to the player
 * activity as a Serializable in intents and bundles. The kind of content is judged from whichever
 * of boxPlay, detailInfo and pt is set. An http(s) uriString or any channel or video ID makes the
 * request valid. playNext, playPrev and playFt change the same object in place to move to another
 * episode, TV station or ft, clearing per-play state through reset. Playback statistics calls are
 * forwarded one for one to the DacModel each instance owns.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;
import com.zalnera.androidtv.tvplayer.player.statistic.DacModel;
import com.ixraren.common.data.cms.television.model.TVStation;
import com.ixraren.common.data.cms.television.model.TVStationGroup;
import com.ixraren.common.data.cms.television.model.TVStationGroups;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.play.model.BoxPlay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The {@link Serializable} params used to start {@code TVPlayerActivity}.
 */
public class TVPlayerParams implements Serializable {

    private static final long serialVersionUID = 1L;
    public String pt;
    public String channelId;
    public String videoId;
    public ChannelDetailInfo detailInfo;
    public BoxPlay boxPlay;
    public String baseLineCId;
    public BoxPlay baseLineBoxPlay;
    public int ft = -1;
    public String uriString;
    public String playMode;
    public boolean playFromStart;
    public String source;
    public boolean sdkruning;
    public int startPos;
    public String siteId;
    public String title;
    public boolean stopPlayBack;
    private List<TVStation> stations = null;
    public TVStationGroups tvStationGroups; // all tv station groups
    public TVStationGroup userStationGroup;
    public int curTVLivePos = -1;
    public boolean isTVStored = false; // whether user store this tv live.
    public boolean fromAirplay = false;
    /**
     * True when any one source says so: boxPlay's own check, a detail vt of "4", or pt "4" as set
     * by the activity's URI handling.
     */
    public boolean isZalneRa2() {
        return (this.boxPlay != null &&
                this.boxPlay.isZalneRa2()) ||
                (this.detailInfo != null &&
                        "4".equals(this.detailInfo.getVt())) ||
                "4".equals(this.pt);
    }

    /********************************************
     * MEDIA Statistic. DAC模型，记录播放过程
     ********************************************/
    public DacModel dacModel = new DacModel();
    public boolean isPPVod() {
        return (this.boxPlay != null &&
                this.boxPlay.isPPVod()) ||
                (this.detailInfo != null &&
                        "3".equals(this.detailInfo.getVt())) ||
                "3".equals(this.pt);
    }

    /**
     * Live TV is recognised only through detailInfo's type 8, so params without detailInfo are
     * never treated as live.
     */
    public boolean isTvLive() {
        return this.detailInfo != null &&
                this.detailInfo.getVodDetailObj().getType() == 8;
    }

    public boolean isSportsLive() {
        return detailInfo != null
                && detailInfo.getVodDetailObj().getType() == 5;
    }

    /**
     * For live TV, loaded station groups are enough because stations wrap around. Otherwise the
     * current video must come after the first entry in the list.
     */
    public boolean canPrev() {
        boolean prev = false;
        if (isTvLive()) {
            prev = tvStationGroups != null;
        } else {
            int videoIndex = getVideoIndex();
            prev = videoIndex > 0;
        }
        return prev;

    }

    public boolean canNext() {
        boolean next = false;
        if (isTvLive()) {
            next = tvStationGroups != null;
        } else {
            // With 3 videos, index 1 can advance, but index 2 (the last) or -1 (not found) cannot.
            if (detailInfo != null && detailInfo.getVideoList() != null) {
                int videoIndex = getVideoIndex();
                if (videoIndex >= 0) {
                    if (videoIndex < detailInfo.getVideoList().size() - 1) {
                        next = true;
                    }
                }
            }
        }
        return next;
    }

    /**
     * A linear search that matches videoId against each video's ID as a string. It returns -1 when
     * detailInfo, its list or videoId is missing, or when no ID matches.
     */
    public int getVideoIndex() {
        if (detailInfo != null && detailInfo.getVideoList() != null
                && videoId != null) {

            List<Video> videoList = detailInfo.getVideoList();
            int index = 0;
            for (Video v : videoList) {
                if (videoId.equals("" + v.getId())) {
                    return index;
                }
                index++;
            }
        }
        return -1;
    }

    public Video getVideo() {
        int videoIndex = getVideoIndex();
        // An index other than -1 implies detailInfo and its list are non-null, so no further
        // checks are needed.
        if (videoIndex != -1) {
            return detailInfo.getVideoList().get(videoIndex);
        }
        return null;
    }

    /**
     * Clears what was resolved for the previous play (box play data, play mode, SDK flag, start
     * position) while keeping IDs, ft and station data.
     */
    private void reset() {
        sdkruning = false;
        boxPlay = null;
        playMode = null;
        startPos = 0;
    }

    @Override
    public TVPlayerParams clone() {
        // Shallow copy: detail info, box play data, station groups and the cached station list are
        // shared with the original. Every field but dacModel is copied, so the clone starts with
        // the fresh DacModel from the field initializer.
        TVPlayerParams params = new TVPlayerParams();
        params.pt = pt;
        params.channelId = channelId;
        params.videoId = videoId;
        params.detailInfo = detailInfo;
        params.boxPlay = boxPlay;
        params.baseLineCId = baseLineCId;
        params.baseLineBoxPlay = baseLineBoxPlay;
        params.ft = ft;
        params.uriString = uriString;
        params.playMode = playMode;
        params.playFromStart = playFromStart;
        params.source = source;
        params.sdkruning = sdkruning;
        params.startPos = startPos;
        params.siteId = siteId;
        params.title = title;
        params.tvStationGroups = tvStationGroups;
        params.userStationGroup=userStationGroup;
        params.stations = stations;
        params.curTVLivePos = curTVLivePos;
        params.isTVStored = isTVStored;
        params.fromAirplay = fromAirplay;
        params.stopPlayBack = stopPlayBack;
        return params;
    }

    /**
     * Built once, on the first call, by flattening each group's content in order; later calls
     * return the same list. A list built while tvStationGroups was null stays empty.
     */
    public List<TVStation> getAllTVStations() {
        if (stations == null) {
            stations = new ArrayList<TVStation>();
            if (tvStationGroups != null && tvStationGroups.getData() != null) {
                List<TVStationGroup> gas = tvStationGroups.getData();
                if (gas.size() > 0) {
                    for (TVStationGroup g : gas) {
                        List<TVStation> l = g.getContent();
                        if (l != null && l.size() > 0) {
                            for (TVStation t : l) {
                                stations.add(t);
                            }
                        }
                    }
                }
            }
        }
        return stations;
    }

    /**
     * reset runs first, so the next play resolves fresh data for the new ft and startPos goes back
     * to 0.
     */
    public void playFt(int ft) {
        reset();
        this.ft = ft;
    }

    /**
     * Play the next video.
     */
    public void playNext() {
        if (isTvLive()) {
            playTVPreOrNext(false);
        } else {
            if (detailInfo != null && detailInfo.getVideoList() != null) {
                int videoIndex = getVideoIndex();
                if (videoIndex >= 0) {
                    if (videoIndex < detailInfo.getVideoList().size() - 1) {
                        // The pre-increment moves to the next entry, and reset then drops the old
                        // box play data. At the last entry nothing changes.
                        videoId = "" + detailInfo.getVideoList()
                                .get(++videoIndex).getId();
                        playFromStart = false;
                        reset();
                    }
                }
            }
        }

    }

    /**
     * Play the previous TV station; only done for TV live.
     */
    public void playPrev() {
        if (isTvLive()) {
            playTVPreOrNext(true);
        }
    }

    /**
     * Move to the previous or next TV station, wrapping around the list.
     */
    private void playTVPreOrNext(boolean isMovePre) {
        List<TVStation> tvstations = getAllTVStations();
        if (tvstations.size() > 0) {
            // Resyncs curTVLivePos when it is unset or no longer points at the station whose
            // content ID equals videoId. If no station matches, a negative position becomes 0 and
            // the move starts from there.
            if (curTVLivePos < 0
                    || !videoId.equals("" + tvstations.get(curTVLivePos)
                    .getContent_id())) {
                int size = tvstations.size();
                if (curTVLivePos < 0) {
                    curTVLivePos = 0;
                }
                for (int i = 0; i < size; i++) {
                    if (String.valueOf(tvstations.get(i).getContent_id())
                            .equals(videoId)) {
                        curTVLivePos = i;
                        break;
                    }
                }
            }

            // Wraps at both ends: with 5 stations, previous from 0 gives 4 and next from 4 gives
            // 0.
            int size = tvstations.size();
            if (isMovePre) {
                if (curTVLivePos == 0) {
                    curTVLivePos = size - 1;
                } else {
                    curTVLivePos--;
                }

            } else {
                if (curTVLivePos == size - 1) {
                    curTVLivePos = 0;
                } else {
                    curTVLivePos++;
                }
            }

            // The new station's content ID becomes both channelId and videoId. detailInfo and
            // boxPlay are cleared so the next play resolves the station afresh.
            if (curTVLivePos >= 0 && curTVLivePos < size) {
                title = tvstations.get(curTVLivePos).getTitle();
                detailInfo = null;
                boxPlay = null;
                channelId = "" + tvstations.get(curTVLivePos).getContent_id();
                videoId = channelId;
                playFromStart = false;
                reset();
            }
        }
    }

    /**
     * Returns -1 when no box play data is loaded, otherwise boxPlay's answer for the given ft.
     */
    public int getHigherFt(int ft) {
        if (boxPlay == null) {
            return -1;
        }
        return boxPlay.getHigherFt(ft);
    }

    public int getLowerFt(int ft) {
        if (boxPlay == null) {
            return -1;
        }
        return boxPlay.getLowerFt(ft);
    }

    public void onPlay(int count) {
        dacModel.onPlay(count);
    }

    public void onQuitPlayer() {
        dacModel.onQuitPlayer();
    }

    /**
     * The activity passes its creation time here, so the first play is measured from launch;
     * onReStart uses the current time instead.
     */
    public void onStart(long startTime) {
        dacModel.onStart(startTime);
    }

    public void onReStart() {
        onStart(SystemClock.elapsedRealtime());
    }

    public void resetDac() {
        dacModel.resetDac(boxPlay, ft);
    }

    public void playingBufferStart(int st) {
        dacModel.playingBufferStart(st);
    }

    public void playingBufferEnd(int it) {
        dacModel.playingBufferEnd(it);
    }

    public void watchPause() {
        dacModel.watchPause();
    }

    public void watchStart() {
        dacModel.watchStart();
    }

    public void draggingStart() {
        dacModel.draggingStart();
    }

    public void draggingEnd() {
        dacModel.draggingEnd();
    }

    /**
     * Reads the DacModel's accumulated watchTime field directly.
     */
    public long getWatchTime() {
        return dacModel.watchTime;
    }

    public void onUIInitEnd() {
        dacModel.onUIInitEnd();
    }

    /**
     * Valid with an http or https uriString or with any non-empty channel or video ID; a URI in
     * another scheme alone does not count.
     */
    public boolean isValid() {
        return isPlayHttp() || isPlayChannel();
    }

    public boolean isPlayChannel() {
        return !TextUtils.isEmpty(channelId) || !TextUtils.isEmpty(videoId);
    }

    public boolean isPlayHttp() {
        return !TextUtils.isEmpty(uriString) &&
                (uriString.startsWith("http://") ||
                        uriString.startsWith("https://"));
    }
}
