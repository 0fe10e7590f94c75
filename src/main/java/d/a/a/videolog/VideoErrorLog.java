/*
 * Error entry with exception_type "11" that holds the video id, play URL and the player's what and
 * extra codes.
 */
package d.a.a.videolog;

public class VideoErrorLog extends BaseErrorLog {
    public VideoErrorLog(String videoId, String videoUrl, int errorWhat, int errorExtra) {
        super("11");
        putString(VideoLogKeys.VIDEO_ID, videoId);
        putString("video_play_url", videoUrl);
        putInt("video_play_error_what", errorWhat);
        putInt("video_play_error_extra", errorExtra);
    }
}
