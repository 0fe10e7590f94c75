/*
 * Defines the extension contract around a platform MediaPlayer. It covers capability names queried
 * through getCaps and hasCap, in-place translation of error and info code pairs, and display
 * attachment. It also has hooks for data status, joining, source lists, source switching and live
 * base time. Extended error and info codes occupy reserved numeric bands.
 */
package com.ixraren.player.media;

import com.ixraren.player.core.PlayInfo;
import com.ixraren.player.core.PlayPackage;
import com.ixraren.player.core.PlayStatus;
import com.ixraren.player.core.PlayURL;

import java.util.Map;

public interface MediaExtensions {
    /**
     * Error band [1000, 2000); DefaultMediaExtensions.translateError maps a what in this band to
     * "media2".
     */
    public final static int MEDIA_ERROR_EXTEND_FIRST = 1000;
    public final static int MEDIA_ERROR_EXTEND_LAST = 2000;
    public final static int MEDIA_INFO_EXTEND_FIRST = 10000;
    public final static int MEDIA_INFO_EXTEND_LAST = 20000;

    /**
     * The first extended info code, 10000, inside [10000, 20000).
     */
    public final static int MEDIA_INFO_SWITCH_SOURCE = MEDIA_INFO_EXTEND_FIRST;
    // NOTE: please append other extended runtime info here

    static final int SWITCH_SOURCE_SMOOTH = 0;
    static final int SWITCH_SOURCE_REPLACE = 1;
    static final int SWITCH_SOURCE_APPEND = 2;
    static final int SWITCH_SOURCE_START_SPOTS = 3;
    static final int SWITCH_SOURCE_STOP_SPOTS = 4;

    /**
     * Capability names that hasCap matches by prefix, with an optional ':level' suffix; none of
     * these is a prefix of another, which keeps a lookup from matching the wrong entry. Interface
     * fields are public static final even without the modifiers.
     */
    public static final String MEDIA_CAP_DATA_STATUS = "com.ixraren.player.DATA_STATUS";
    static final String MEDIA_CAP_IMAGE_MEDIA = "com.ixraren.player.IMAGE_MEDIA";
    public static final String MEDIA_CAP_JOINT_MEDIA = "com.ixraren.player.JOINT_MEDIA";
    public static final String MEDIA_CAP_LIVE_SHIFT = "com.ixraren.player.LIVE_SHIFT";
    static final String MEDIA_CAP_PPTV_MEDIA = "com.ixraren.player.PPTV_MEDIA";
    static final String MEDIA_CAP_SOFT_DECODE = "com.ixraren.player.SOFT_DECODE";
    static final String MEDIA_CAP_SOURCE_LIST = "com.ixraren.player.SOURCE_LIST";
    static final String MEDIA_CAP_SWITCH_SOURCE = "com.ixraren.player.SWITCH_SOURCE";

    public android.media.MediaPlayer getMediaPlayer();

    public String[] getCaps();

    public boolean hasCap(String capability);

    public boolean hasCap(String capability, int level);

    public String translateError(int[] result);

    public void translateInfo(int[] result);

    public boolean setMediaDisplay(MediaDisplay display);

    public PlayStatus.DataStatus getDataStatus();

    public PlayInfo joint(PlayPackage playPackage, PlayInfo include, PlayInfo exclude);

    public PlayURL[] getSourceList();

    public boolean switchSource(String sourceUrl, Map<String, String> options, int method);

    public long getLiveBaseTime();
}
