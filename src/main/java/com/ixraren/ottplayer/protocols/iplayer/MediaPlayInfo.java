package com.ixraren.ottplayer.protocols.iplayer;

import com.ixraren.ottplayer.entity.play.PPMediaSourceBean;
import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;

import java.io.Serializable;

/**
 * A model encapsulates a program for play
 */
public class MediaPlayInfo implements Cloneable, Serializable {

    /**
     * The program need to play
     */
    public Program program;

    /**
     * Start play offset position.(ms)
     */
    public StartPos startPos;

    /**
     * Where play ends early: the trial end (PROBATION) or the skipped tail (TAIL); null when not set.
     */
    public EndPos endPos;

    /**
     * The program url
     */
    public volatile String url;

    /**
     * Start play cdn definition
     */
    public IPlayer.Definition currentFt;

    /**
     * expect player status
     */
    public volatile int status;

    /**
     * expect player buffer status
     */
    public int bufferPercent;

    public int bufferedPos;

    /**
     * Program total time
     */
    public volatile int duration;

    public volatile String msg;

    public Object extraInfo;
    public Object ppMediaSourceBean;

    /**
     * The parsed play data of the programme (the same object as ppMediaSourceBean), as the older
     * hosts read it: id, fdn, innerLogoObj, isProtationVideo().
     */
    public PPMediaSourceBean playObj;

    /**
     * The list item being played (its url is the programme id) and the kind of host view playing
     * it (StandBaseCommonMsgVideoView.viewType), set by OTTPlayerManager when the data is ready.
     */
    public SimpleVideoBean videoBean;
    public int viewType;

    /**
     * As the dataservice layer (VideoUtil) fills a play source: the programme id the play was made
     * from, the chosen play engine, how the start position was chosen (seekType) and whether the
     * programme has opening/ending credit points.
     */
    public String sourceUrl;
    public int engIndex;
    public int seekType;
    public boolean hasHeadOrTail;
    /** The index of the chosen picture scale in the player's scale list (the older menus read it). */
    public int currentScaleIndex;

    /**
     * The media type
     */
    public MediaType mediaType = MediaType.VOD;

    /**
     * The player need to stop to change engine
     */
    public IPlayer.StopType stopType;

    /**
     * play what change type
     */
    public int what = Integer.MIN_VALUE;

    /**
     * Integer.MIN_VALUE, like what above, equals IMediaPlayer.MEDIA_ERROR_SYSTEM, so an unset
     * value cannot be told apart from that code.
     */
    public int extra = Integer.MIN_VALUE;

    /**
     * -1 makes EventEnu.getName return "NULL".
     */
    public volatile int event = -1;

    /**
     * drm
     */
    public boolean isDrm = false;
    public String drmPlayUrl;
    public int drmLicense = -1;
    public int drmErrorCode = 0;
    public long drmLicenseTime = 0;
    public boolean isDrmNeedSend = false;
    public String drmNemoId;


    public int bufferingSpeed;
    public volatile boolean buffering;
    public boolean isps;
    public long splts;
    public int w;
    public int h;

    /**
     * retry times
     */
    public volatile int retryCount = 0;

    public volatile int currentPos;

    public long mediaFileLoadTimeMs = -1;
    public long firstIDRLoadtimeMs = -1;

    @Override
    public String toString() {
        String beforeUrl = null;
        // Drops everything from "&program.play_xml" on, e.g. "a?x=1&program.play_xml=..." prints
        // as "a?x=1".
        if (null != this.url && this.url.contains("&program.play_xml=")) {
            beforeUrl = url.substring(0, this.url.indexOf("&program.play_xml"));
        }
        return "[MediaPlayInfo][url:" + ((null == beforeUrl) ? url : beforeUrl) + ",currentPos:" + currentPos + ",duration:" + duration +
                ",starPos:" + (null == startPos ? "" : startPos.getValue()) + ",stopft:" + currentFt + ",status:" + StatesEnu.getName(status) +
                ",statusBuff:" + ",mediaType:" + mediaType + ",retryCount:" + retryCount + ",what:" + what + "extra:" + extra;
    }

    public MediaPlayInfo() {
        this.startPos = StartPos.NULL.setValue(0);
    }

    @Override
    public MediaPlayInfo clone() {
        MediaPlayInfo object = null;
        try {
            object = (MediaPlayInfo) super.clone();
            // A null program throws NullPointerException here; only CloneNotSupportedException is
            // caught, and Cloneable keeps it from happening.
            object.program = object.program.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return object;
    }

}
