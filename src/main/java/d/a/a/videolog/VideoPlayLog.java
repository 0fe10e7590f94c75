/*
 * Accumulates one playback session on top of EventParams. VideoLogManager sets the prepared, error
 * and completed flags, adds seek ranges and pauses, and stores raw values in the bundle.
 * fillLogFields then derives summary values such as valid play duration, counts and quality. The
 * decorate override flattens the bundle into one "log" string and removes each key it uses.
 */
package d.a.a.videolog;

import android.os.Bundle;
import android.text.TextUtils;

import d.a.a.report.EventParams;
import sdk.video.core.settings.config.SdkConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayLog extends EventParams {

    private int pauseCount = 0;
    private boolean completed;
    private boolean error;
    private boolean prepared;
    private final List<SeekRange> seekRanges = new ArrayList<>();

    public VideoPlayLog() {
        super("1");
    }

    /**
     * Each extend key is removed from the bundle, so those values appear only inside this string.
     * Pairs are comma-joined and the trailing comma is dropped, e.g.
     * "aid=>A1,seek_count=>2,pause_count=>0".
     */
    private String formatExtend(Bundle data) {
        StringBuilder builder = new StringBuilder();
        for (String key : VideoLogKeys.extendKeys.keySet()) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = data.get(key);
            data.remove(key);
            if (value == null) {
                continue;
            }
            builder.append(VideoLogKeys.extendKeys.get(key)).append("=>").append(value).append(",");
        }

        if (builder.length() > 0) {
            builder.deleteCharAt(builder.length() - 1);
        }

        return builder.toString();
    }

    /**
     * Played time minus the start position minus the seeked-over span. The result is clamped at 0,
     * and it is 0 when the total duration is unknown. Example: duration 60000, start 0, stop at
     * 30000 and one seek from 10000 to 20000 give 30000 - 0 - 10000 = 20000. A backward seek has
     * its end below its start, so it adds time back.
     */
    private int getValidPlayDuration() {

        int startPlayTime = getInt(VideoLogKeys.VIDEO_START_PLAY_TIME, 0);
        int totalDuration = getInt(VideoLogKeys.VIDEO_DURATION, 0);
        int playDuration = completed ? totalDuration : getInt(VideoLogKeys.VIDEO_PLAY_DURATION, 0);
        int validDuration = 0;
        if (totalDuration > 0) {
            int seekDuration = 0;
            for (int i = 0; i < seekRanges.size(); i++) {
                SeekRange range = seekRanges.get(i);
                int maxSecond = totalDuration / 1000;
                // A range counts only if both ends are non-negative and their seconds minus one
                // stay within the total seconds. A range that starts before the previous one ends
                // is trimmed in place to start there. Example: [10000~20000] then [15000~25000]
                // becomes [20000~25000], so 15000 is subtracted, and the seek detail later shows
                // the trimmed value.
                if (range.start >= 0 && range.start / 1000 - 1 <= maxSecond
                        && range.end >= 0 && range.end / 1000 - 1 <= maxSecond) {
                    if (i > 0) {
                        SeekRange perRange = seekRanges.get(i - 1);
                        if (range.start < perRange.end) {
                            range.start = perRange.end;
                        }
                    }
                    seekDuration += range.end - range.start;
                }
            }

            validDuration = (playDuration - startPlayTime - seekDuration);
        }
        return validDuration < 0 ? 0 : validDuration;
    }

    private String formatSeekDetail() {
        // Null when there were no seeks, so fillLogFields leaves the detail key unset. Otherwise
        // ranges are joined as "[start~end]".
        if (seekRanges.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < seekRanges.size(); i++) {
            SeekRange r = seekRanges.get(i);
            builder.append(String.format("[%d~%d]", r.start, r.end));
        }

        return builder.toString();
    }

    private String getVideoQType() {
        String ret = null;
        // The first marker found in the play URL wins. A URL with none of them gives null, and no
        // quality is recorded.
        String videoUrl = getString(VideoLogKeys.VIDEO_URL, null);
        if (!TextUtils.isEmpty(videoUrl)) {
            if (videoUrl.contains("mp4_1080p")) {
                ret = "1080";
            } else if (videoUrl.contains("mp4_720p")) {
                ret = "720";
            } else if (videoUrl.contains("mp4_hd")) {
                ret = "480";
            } else if (videoUrl.contains("mp4_ld")) {
                ret = "360";
            }
        }

        return ret;
    }

    public void addSeekRange(int start, int end) {
        SeekRange range = new SeekRange();
        range.start = start;
        range.end = end;
        seekRanges.add(range);
    }

    @Override
    protected void decorate(Bundle data, JSONObject ret) throws JSONException {
        // formatExtend runs first, so the extend keys are already consumed. Every logKeys key is
        // then read and removed, so these values go out only inside the "log" field.
        StringBuilder logBuilder = new StringBuilder();

        Iterator<String> iterator = VideoLogKeys.logKeys.keySet().iterator();
        String extend = formatExtend(data);
        while (iterator.hasNext()) {
            String key = iterator.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            if (TextUtils.equals(key, VideoLogKeys.VIDEO_EXTEND)) {
                if (!TextUtils.isEmpty(extend)) {
                    logBuilder.append(extend);
                }
            } else {
                Object value = data.get(key);
                data.remove(key);
                if (value != null) {
                    logBuilder.append(value);
                }
            }
            if (iterator.hasNext()) {
                logBuilder.append(";");
            }
        }
        ret.put("log", logBuilder.toString());
    }

    public void setCompleted(boolean isPlayCompleted) {
        this.completed = isPlayCompleted;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * Only increments pauseCount; recordOnPause calls it once per pause.
     */
    public void generateSessionId() {
        pauseCount++;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * Must run once, just before reporting. The valid duration is computed while the duration is
     * still in milliseconds, and the duration is then stored divided by 1000, so a second call
     * would divide again (60000 becomes 60, then 0). When completed, the played duration is first
     * set to the full duration.
     */
    public void fillLogFields() {
        int validPlayDuration = getValidPlayDuration();
        putString("type", VideoLogKeys.TYPE_CRASH);
        putInt(VideoLogKeys.VIDEO_VALID_PLAY_DURATION, validPlayDuration);
        putString(VideoLogKeys.VIDEO_USER_SEEK_COUNT, String.valueOf(seekRanges.size()));
        putString(VideoLogKeys.VIDEO_USER_PAUSE_COUNT, String.valueOf(pauseCount));
        putString(VideoLogKeys.VIDEO_VF, VideoLogKeys.VF_VALUE);
        putString(VideoLogKeys.VIDEO_SID, "acmetv_ott_sdk_" + sessionId);
        putString(VideoLogKeys.VIDEO_APPKEY, SdkConfig.getAppKey());
        putString(VideoLogKeys.VIDEO_USER_AID, SdkConfig.getUserAid());
        putString(VideoLogKeys.VIDEO_UID, SdkConfig.getUserUid());
        String qType = getVideoQType();
        if (!TextUtils.isEmpty(qType)) {
            putString(VideoLogKeys.VIDEO_QTYPE, qType);
        }

        int duration = getInt(VideoLogKeys.VIDEO_DURATION, 0);
        if (completed) {
            putInt(VideoLogKeys.VIDEO_PLAY_DURATION, duration);
        }

        putInt(VideoLogKeys.VIDEO_DURATION, duration / 1000);

        String seekDetail = formatSeekDetail();
        if (!TextUtils.isEmpty(seekDetail)) {
            putString(VideoLogKeys.VIDEO_USER_SEEK_DETAIL, seekDetail);
        }

        //SDK版本号
        putString(VideoLogKeys.SDK_VERSION, "1.1.7");
    }

    /**
     * start can be rewritten by getValidPlayDuration when ranges overlap.
     */
    static class SeekRange {
        int start;
        int end;
    }

    public boolean isError() {
        return error;
    }

    public boolean isPrepared() {
        return prepared;
    }
}
