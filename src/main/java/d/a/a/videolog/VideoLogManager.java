/*
 * Tracks one VideoPlayLog per video id from playback start to end. The player calls createLog
 * first, and the record methods then write positions, durations, seeks, pauses and flags into that
 * log. recordOnStop, recordOnCompletion and recordOnError end it through finishLog, which removes
 * it from the map and reports it only if it was prepared or errored. Calls for an id with no log
 * write into one shared defaultLog, which is never put in the map and so is never reported.
 * uploadAllLogs drains whatever logs are still open.
 */
package d.a.a.videolog;

import android.content.Context;
import android.text.TextUtils;

import cn.telsarel.extension.logsdk.utils.DateUtils;

import d.a.a.report.EventParams;
import d.a.a.report.LogReporter;
import d.a.a.common.Logger2;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class VideoLogManager {

    /**
     * Shared sink for ids with no open log, so the record methods need no null checks. What it
     * collects builds up across such calls and is never reported.
     */
    private static final VideoPlayLog defaultLog = new VideoPlayLog();
    private final Map<String, VideoPlayLog> logs = new HashMap<>();
    private volatile static VideoLogManager instance = null;

    private VideoLogManager() {

    }

    public static VideoLogManager getInstance() {
        if (instance == null) {
            synchronized (VideoLogManager.class) {
                if (instance == null) {
                    instance = new VideoLogManager();
                }
            }
        }
        return instance;
    }

    private VideoPlayLog getLogOrDefault(String videoId) {
        VideoPlayLog videoPlayLog = logs.get(videoId);
        if (videoPlayLog == null) {
            Logger2.error("getLog:" + videoId + " videoLog is not exists!");
            return defaultLog;
        }
        return videoPlayLog;
    }

    /**
     * Removes through the iterator so the map can be emptied while it is walked, without a
     * ConcurrentModificationException. Unlike finishLog it reports with reportSync. Logs never
     * prepared or errored are dropped.
     */
    public void uploadAllLogs() {
        Iterator<String> iterator = logs.keySet().iterator();
        while (iterator.hasNext()) {
            String videoId = iterator.next();
            Logger2.info("uploadLog: videoId = " + videoId);
            VideoPlayLog videoPlayLog = logs.get(videoId);
            iterator.remove();
            if (videoPlayLog != null) {
                if (videoPlayLog.isPrepared() || videoPlayLog.isError()) {
                    videoPlayLog.fillLogFields();
                    LogReporter.reportSync(videoPlayLog);
                } else {
                    Logger2.error("uploadLog:" + videoId + " not a valid play,skip to upload!");
                }
            } else {
                Logger2.error("uploadLog:" + videoId + " VideoLog is not exists!");
            }
        }
    }

    public void init(Context context) {
        LogReporter.init(context.getApplicationContext());
    }

    /**
     * Empty ids are ignored. An existing log for the id is kept unchanged, including its first
     * play time, so a repeated call does not reset the session.
     */
    public void createLog(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            Logger2.error("createLog: videoId is null!");
            return;
        }
        if (!logs.containsKey(videoId)) {
            Logger2.info("createLog: videoId=" + videoId);
            VideoPlayLog videoPlayLog = new VideoPlayLog();
            videoPlayLog.putString(VideoLogKeys.VIDEO_PLAY_TIME, DateUtils.format(new Date()));
            logs.put(videoId, videoPlayLog);
        } else {
            Logger2.error("createLog:" + videoId + " VideoLog already exists!");
        }
    }

    public void recordOnPause(String videoId, int currentPosition) {
        Logger2.info("recordOnPause: videoId = " + videoId + " currentPosition = " + currentPosition);
        VideoPlayLog videoPlayLog = getLogOrDefault(videoId);
        // Only increments the pause count. The paused position becomes the played duration unless
        // playback later completes.
        videoPlayLog.generateSessionId();
        videoPlayLog.putInt(VideoLogKeys.VIDEO_PLAY_DURATION, currentPosition);
    }

    public void recordOnSeek(String videoId, int currentPosition, int seekTo) {
        Logger2.info("recordOnSeek:videoId" + videoId + " currentPosition=" + currentPosition + " seekTo=" + seekTo);
        getLogOrDefault(videoId).addSeekRange(currentPosition, seekTo);
    }

    /**
     * The error flag makes finishLog upload the log even if playback was never prepared. After
     * that, a separate VideoErrorLog is reported, even when no log existed for the id.
     */
    public void recordOnError(String videoId, String videoUrl, int what, int extra) {
        Logger2.info("recordOnError: videoId = " + videoId + " errorWhat = " + what + " errorExtra = " + extra);
        VideoPlayLog log = getLogOrDefault(videoId);
        log.setError(true);
        log.putString(VideoLogKeys.VIDEO_QUIT_STATUS, "error");
        log.putInt(VideoLogKeys.VIDEO_ERROR_WHAT, what);
        log.putInt(VideoLogKeys.VIDEO_ERROR_EXTRA, extra);
        log.putString(VideoLogKeys.VIDEO_ID, videoId);
        log.putString(VideoLogKeys.VIDEO_URL, videoUrl);

        finishLog(videoId);

        LogReporter.report(new VideoErrorLog(videoId, videoUrl, what, extra));
    }

    public void recordOnCompletion(String videoId) {
        Logger2.info("recordOnCompletion: videoId = " + videoId);
        VideoPlayLog videoPlayLog = getLogOrDefault(videoId);

        // With completed set, fillLogFields replaces the played duration with the full video
        // duration.
        videoPlayLog.setCompleted(true);
        videoPlayLog.putString(VideoLogKeys.VIDEO_QUIT_STATUS, "complete");
        finishLog(videoId);
    }

    /**
     * This and recordOnStart both mark the log prepared, which qualifies it for upload.
     */
    public void recordOnPrepared(String videoId, int videoDuration) {
        Logger2.info("recordOnPrepared: videoId = " + videoId + " videoDuration = " + videoDuration);
        VideoPlayLog videoPlayLog = getLogOrDefault(videoId);
        videoPlayLog.setPrepared(true);
        videoPlayLog.putInt(VideoLogKeys.VIDEO_DURATION, videoDuration);
    }

    public void recordOnStart(String videoId, String videoUrl, int videoDuration, int startPlayTime) {
        Logger2.info("recordOnStart: videoId = " + videoId + " videoDuration = " + videoDuration + " startPosition = " + startPlayTime);
        VideoPlayLog videoPlayLog = getLogOrDefault(videoId);
        videoPlayLog.setPrepared(true);
        videoPlayLog.putString(VideoLogKeys.VIDEO_MEDIAID, videoId);
        videoPlayLog.putString(VideoLogKeys.VIDEO_ID, videoId);
        videoPlayLog.putString(VideoLogKeys.VIDEO_URL, videoUrl);
        videoPlayLog.putInt(VideoLogKeys.VIDEO_DURATION, videoDuration);
        // Only the first start position is kept. Example: a start at 5000 followed by a restart at
        // 12000 leaves 5000, so the valid duration counts from the first start.
        if (videoPlayLog.getInt(VideoLogKeys.VIDEO_START_PLAY_TIME, -1) == -1) {
            videoPlayLog.putInt(VideoLogKeys.VIDEO_START_PLAY_TIME, startPlayTime);
        }
    }

    /**
     * Removing the entry first means a second finish for the same id only logs an error, and later
     * record calls for it fall through to defaultLog. fillLogFields runs before the report because
     * it converts the duration to seconds.
     */
    public void finishLog(String videoId) {
        Logger2.info("uploadLog: videoId = " + videoId);
        VideoPlayLog videoPlayLog = logs.remove(videoId);
        if (videoPlayLog != null) {
            if (videoPlayLog.isPrepared() || videoPlayLog.isError()) {
                videoPlayLog.fillLogFields();
                uploadLog(videoPlayLog);
            } else {
                Logger2.error("uploadLog:" + videoId + " not a valid play,skip to upload!");
            }
        } else {
            Logger2.error("uploadLog:" + videoId + " VideoLog is not exists!");
        }
    }

    public void recordOnStop(String videoId, int currentPosition) {
        Logger2.info("recordOnStop: videoId = " + videoId + " currentPosition = " + currentPosition);
        // Ends the log as well. The last position becomes the played duration, and the quit status
        // is not_complete.
        EventParams videoPlayLog = getLogOrDefault(videoId);
        videoPlayLog.putInt(VideoLogKeys.VIDEO_PLAY_DURATION, currentPosition);
        videoPlayLog.putString(VideoLogKeys.VIDEO_QUIT_STATUS, "not_complete");
        finishLog(videoId);
    }

    /**
     * Reports through LogReporter.report, whereas uploadAllLogs uses reportSync.
     */
    private void uploadLog(VideoPlayLog videoPlayLog) {
        LogReporter.report(videoPlayLog);
    }

}
