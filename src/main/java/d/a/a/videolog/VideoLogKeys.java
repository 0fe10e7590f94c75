/*
 * Names the bundle keys that a play log is recorded under and defines how they are flattened for
 * upload. Both maps are LinkedHashMaps because their insertion order is the output order.
 * extendKeys lists the keys folded into the single extend field under short names. logKeys lists
 * the positions of the semicolon-separated string that VideoPlayLog.decorate builds.
 */
package d.a.a.videolog;

import java.util.LinkedHashMap;
import java.util.Map;

public class VideoLogKeys {
    /**
     * fillLogFields writes this as the video_vf value.
     */
    public static final String VF_VALUE = "acmetv_ott_sdk";

    public static final String VIDEO_PLAY_TIME = "video_play_time";
    public static final String VIDEO_UID = "video_uid";
    public static final String VIDEO_MEDIAID = "video_mediaid";
    public static final String VIDEO_MID = "video_mid";
    public static final String VIDEO_MID_UID = "video_mid_uid";
    public static final String VIDEO_ROOTMID = "video_rootmid";
    public static final String VIDEO_ROOTUID = "video_rootuid";
    public static final String VIDEO_DURATION = "video_duration";
    public static final String VIDEO_IS_AUTOPLAY = "video_is_autoplay";
    public static final String VIDEO_PLAY_DURATION = "video_play_duration";
    public static final String VIDEO_FIRSTFRAME_STATUS = "video_firstframe_status";
    public static final String VIDEO_QUIT_STATUS = "video_quit_status";
    public static final String VIDEO_FIRST_FRAME_TIME = "video_first_frame_time";
    public static final String VIDEO_START_PLAY_TIME = "video_start_play_time";
    public static final String VIDEO_VALID_PLAY_DURATION = "video_valid_play_duration";
    public static final String VIDEO_DOWNLOAD_SIZE = "video_download_size";
    public static final String VIDEO_BITRATE = "video_bitrate";
    public static final String VIDEO_ENCODE_MODE = "video_encode_mode";
    public static final String VIDEO_EXTEND = "video_extend";
    public static final String VIDEO_USER_AID = "video_user_aid";
    public static final String VIDEO_QTYPE = "video_qType";
    public static final String VIDEO_APPKEY = "video_appkey";
    public static final String VIDEO_USER_SEEK_COUNT = "video_user_seek_count";
    public static final String VIDEO_USER_SEEK_DETAIL = "video_user_seek_detail";
    public static final String VIDEO_USER_PAUSE_COUNT = "video_user_pause_count";
    public static final String VIDEO_VF = "video_vf";
    public static final String VIDEO_SID = "video_sid";


    /**
     * These keys are in neither map, so decorate leaves them in the bundle instead of placing them
     * in the log string.
     */
    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_ERROR_WHAT = "video_error_what";
    public static final String VIDEO_ERROR_EXTRA = "video_error_extra";

    public static final String SDK_VERSION = "sdk_version";

    /**
     * Each entry maps a bundle key to the name shown in the extend field. For example,
     * video_user_aid with value A1 becomes "aid=>A1", and entries are comma-joined in this order.
     * sdk_version keeps its own name.
     */
    public static final Map<String, String> extendKeys = new LinkedHashMap<>();
    static {
        extendKeys.put(VIDEO_USER_AID, "aid");
        extendKeys.put(VIDEO_USER_SEEK_COUNT, "seek_count");
        extendKeys.put(VIDEO_USER_SEEK_DETAIL, "seek_detail");
        extendKeys.put(VIDEO_USER_PAUSE_COUNT, "pause_count");
        extendKeys.put(VIDEO_VF, "vf");
        extendKeys.put(VIDEO_SID, "sid");
        extendKeys.put(VIDEO_QTYPE, "qType");
        extendKeys.put(VIDEO_APPKEY, "appkey");
        extendKeys.put(SDK_VERSION, SDK_VERSION);
    }

    /**
     * Order fixes each value's position in the log string. These 19 entries give 18 semicolons,
     * and a missing value leaves an empty slot rather than shifting the rest. The video_extend
     * slot receives the formatted extend string. Inserting or reordering entries moves every later
     * position.
     */
    public static final Map<String, String> logKeys = new LinkedHashMap<>();
    static {
        logKeys.put(VIDEO_PLAY_TIME, "play_time");
        logKeys.put(VIDEO_UID, "uid");
        logKeys.put(VIDEO_MEDIAID, "object_id");
        logKeys.put(VIDEO_MID, "mid");
        logKeys.put(VIDEO_MID_UID, "mid_uid");
        logKeys.put(VIDEO_ROOTMID, "rootmid");
        logKeys.put(VIDEO_ROOTUID, "rootuid");
        logKeys.put(VIDEO_DURATION, "duration");
        logKeys.put(VIDEO_IS_AUTOPLAY, "isautoplay");
        logKeys.put(VIDEO_PLAY_DURATION, "playduration");
        logKeys.put(VIDEO_FIRSTFRAME_STATUS, "firstframe_status");
        logKeys.put(VIDEO_QUIT_STATUS, "quit_status");
        logKeys.put(VIDEO_FIRST_FRAME_TIME, "first_frame_time");
        logKeys.put(VIDEO_START_PLAY_TIME, "startplay_time");
        logKeys.put(VIDEO_VALID_PLAY_DURATION, "valid_play_duration");
        logKeys.put(VIDEO_DOWNLOAD_SIZE, "download_size");
        logKeys.put(VIDEO_BITRATE, "bitrate");
        logKeys.put(VIDEO_ENCODE_MODE, "encode_mode");
        logKeys.put(VIDEO_EXTEND, "extend");
    }

    //日志类型
    public static final String TYPE_CRASH = "acmetvvideo";

}
