/*
 * Runs full-screen playback for one request at a time. onCreate wires the video, logo and loading
 * views to a PlayEventExtra player and a TVMediaController. handleIntent then turns the launching
 * intent into TVPlayerParams and hands them to the player, and the activity finishes when nothing
 * playable is found. The intent can be a view URI in one of several schemes or a serialized params
 * extra. Remote commands arriving as bundles are applied through handleRemoteCommand: pause,
 * resume, seek, replace the stream or set the music volume. startTime is captured at creation and
 * given to each params so its statistics count from launch.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.ppmedia.MeetSDK;
import android.view.KeyEvent;

import com.zalnera.androidtv.tvplayer.IdRes;
import com.zalnera.androidtv.tvplayer.LayoutIds;
import com.zalnera.androidtv.tvplayer.ResourceIds;
import com.zalnera.androidtv.tvplayer.player.base.TVVideoView;
import com.zalnera.androidtv.tvplayer.player.util.IntParser;
import com.zalnera.androidtv.tvplayer.player.util.PlayerUtils;
import com.zalnera.androidtv.tvplayer.player.util.StatisticReporter;
import com.ixraren.common.data.player.DecodedUrlInfo;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.common.data.utils.PPTVBase64Encoding;

import java.io.File;
import java.net.URLDecoder;
import java.util.Map;

public class TVPlayerActivity extends Activity {
    PlayEventExtra player;
    TVMediaController mediaController;
    private BroadcastReceiver actionReceiver = new ActionReceiver(this);
    private TVMediaLoading mediaLoading;
    private TVVideoView videoView;
    private TVLogoView logoView;
    long startTime = 0;

    // Current music stream volume as a percentage of its maximum.
    static int getVolumePercent(TVPlayerActivity activity) {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Multiplying before dividing keeps small volumes from truncating to zero: a volume of 7
        // out of a maximum of 15 gives 700 / 15 = 46.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / maxVolume;
    }

    // Handles a remote command carried in the bundle under "key".
    static void handleRemoteCommand(TVPlayerActivity activity, Bundle bundle) {
        AudioManager audioManager;
        int volume;
        // Keys 1 to 5 act on the player and return directly. Only 6 and 7 break out to the shared
        // setStreamVolume call after the switch, and any other key does nothing.
        switch (bundle.getInt("key")) {
            case 1: {
                // DMR mode is switched on before the bundle's params are checked, so it stays on
                // even when the params are rejected.
                activity.player.setDmrMode(true);
                TVPlayerParams params = (TVPlayerParams) bundle.get("params");
                if (params != null && params.isValid()) {
                    // Statistics are timed from the activity's creation, not from when this
                    // command arrived.
                    params.onStart(activity.startTime);
                    activity.player.play(params);
                    return;
                }
                LogUtils.i("m", "jordan params == null || !params.isValid()");
                return;
            }
            case 3:
                if (activity.player != null) {
                    activity.player.pause();
                }
                return;
            case 4:
                if (activity.player != null) {
                    activity.player.resume();
                }
                return;
            case 2:
                if (activity.player != null) {
                    // Passing null params ends the current stream before the activity closes.
                    activity.player.play((TVPlayerParams) null);
                }
                activity.finish();
                return;
            case 5: {
                int position = bundle.getInt("arg0");
                if (activity.player != null) {
                    activity.player.seekTo(position, true);
                }
                return;
            }
            case 6: {
                int percent = bundle.getInt("arg0");
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                // Converts a percentage back to a stream volume with truncation: 50 percent of a
                // maximum of 15 gives 750 / 100 = 7.
                volume = percent * audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 100;
                break;
            }
            case 7: {
                boolean mute = bundle.getBoolean("arg0");
                audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                if (mute) {
                    volume = 0;
                    break;
                }
                // Unmuting does not restore the earlier level; it sets half the maximum, e.g. 15 /
                // 2 = 7.
                volume = maxVolume / 2;
                break;
            }
            default:
                return;
        }
        // FLAG_SHOW_UI shows the system volume panel so the change is visible on screen.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Looks in the video's own directory for a subtitle named after the video. For
     * "/sdcard/movie.mp4" it lists "/sdcard" and considers entries such as "movie.chs.srt" or
     * "movie.ass" that start with "movie." and end in srt or ass. It returns at once when the last
     * dot does not come after the last slash, as in "/a.b/movie", because there is then no
     * extension to strip.
     */
    private static void loadSubtitle(String videoUrl) {
        if (videoUrl.lastIndexOf(".") <= videoUrl.lastIndexOf("/")) {
            return;
        }
        String videoDir = videoUrl.substring(0, videoUrl.lastIndexOf("/"));
        String videoFileName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1, videoUrl.lastIndexOf("."));

        File dirFile = new File(videoDir);
        // File.list gives null when the path is not a listable directory, and the search then
        // ends.
        String[] subFiles = dirFile.list();
        if (subFiles == null) {
            return;
        }
        for (int i = 0; i < subFiles.length; i++) {
            String fileName = subFiles[i];
            if (fileName.startsWith(videoFileName + ".") && !fileName.equalsIgnoreCase(videoUrl)
                    && (fileName.endsWith("srt") || fileName.endsWith("ass"))) {
                // The subtitle path is only resolved; a chs, cht or eng match ends the search.
                if (fileName.lastIndexOf("chs") > 0) {
                    final String s_path = videoDir + "/" + fileName;
                    return;
                } else if (fileName.lastIndexOf("cht") > 0) {
                    final String s_path = videoDir + "/" + fileName;
                    return;
                } else if (fileName.lastIndexOf("eng") > 0) {
                    final String s_path = videoDir + "/" + fileName;
                    return;
                } else {
                    final String s_path = videoDir + "/" + fileName;
                }
            }
        }
    }

    /**
     * Returns whether playback was started; both callers finish the activity on false. The dmr
     * flag and a cleared URI are applied to the existing player first, so a reused activity does
     * not keep the previous stream's URI. After that, each branch builds params from the intent,
     * plays them and starts their statistics clock with startTime.
     */
    private boolean handleIntent() {
        Intent intent = getIntent();
        if (intent == null)
            return false;
        boolean dmr_flag = intent.getBooleanExtra("dmr_flag", false);
        if (player != null) {
            player.setUri((Uri)null);
            player.setDmrMode( dmr_flag);
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = getIntent().getData();
            if (uri == null) {
                return false;
            }
            String scheme = uri.getScheme();
            String url = uri.toString();
            String host = uri.getHost();
            // Custom scheme with a plain query: only two type values are accepted, mapped to pt
            // "3" (the only case that reads start_pos) or "4". Any other type returns false and
            // the activity closes.
            if (("pptv".equals(scheme) && "player".equals(host))
                    || ("pptv.atv".equals(scheme) && "com.zalnera.androidtv"
                    .equals(host))) {
                String pt = uri.getQueryParameter("type");
                String channelId = uri.getQueryParameter("channel_id");
                String videoId = uri.getQueryParameter("video_id");
                String source = uri.getQueryParameter("source");
                String start_pos = uri.getQueryParameter("start_pos");
                String siteId = uri.getQueryParameter("site_id");

                TVPlayerParams params = new TVPlayerParams();

                params.source = source;
                params.channelId = channelId;
                params.videoId = videoId;
                params.siteId = siteId;

                if ("ppvod".equals(pt)) {
                    params.startPos = IntParser.parseInt(start_pos);
                    params.pt = "3";
                } else if ("zalnera2".equals(pt)) {
                    params.pt = "4";
                } else {
                    // 不支持的pt
                    return false;
                }

                player.play(params);
                params.onStart(startTime);
                return true;
            } else if ("pptvs".equals(scheme)) {
                // Drops the 8-character scheme prefix including "://". Text up to the first "&" is
                // encoded channel data, and the rest is a plain query kept as is and appended
                // again after decoding.
                String params = uri.toString().substring(8);
                int firstPos = params.indexOf("&");
                String channel_encode = null;
                String queryParams = null;
                // The test is firstPos > 0 rather than >= 0, so an "&" at position 0 leaves the
                // whole string treated as encoded.
                if (firstPos > 0) {
                    queryParams = params.substring(firstPos);
                    channel_encode = params.substring(0, firstPos);
                } else {
                    channel_encode = params;
                }

                // Each decode step is tried on its own, and a failure leaves the previous string
                // in place, so input that is only partly encoded still goes on to parsing.
                try {
                    channel_encode = URLDecoder.decode(channel_encode, "UTF-8");
                } catch (Exception e) {
                }
                try {
                    channel_encode = PPTVBase64Encoding.decode(channel_encode, "zalnera");
                } catch (Exception e) {
                }
                if (firstPos > 0) {
                    channel_encode += queryParams;
                }

                // Rebuilding a URI from the decoded text lets the same query-parameter lookups as
                // the plain branch apply.
                String url_decode = "pptvs://" + channel_encode;
                Uri uri_decode = Uri.parse(url_decode);

                String pt = uri_decode.getQueryParameter("type");
                String channelId = uri_decode.getQueryParameter("channel_id");
                String videoId = uri_decode.getQueryParameter("video_id");
                String start_pos = uri_decode.getQueryParameter("start_pos");
                String siteId = uri_decode.getQueryParameter("site_id");

                TVPlayerParams param = new TVPlayerParams();

                param.source = uri_decode.getQueryParameter("source");
                param.channelId = channelId;
                param.videoId = videoId;
                param.siteId = siteId;

                if ("ppvod".equals(pt)) {
                    param.startPos = IntParser.parseInt(start_pos);
                    param.pt = "3";
                } else if ("zalnera2".equals(pt)) {
                    param.pt = "4";
                } else {
                    // 不支持的pt
                    return false;
                }

                player.play(param);
                param.onStart(startTime);
                return true;
            } else if ("http".equals(scheme)) {
                Map<String, String> mapParams;
                DecodedUrlInfo params;
                try {
                    // The URL parse and the decode of the encodedStr parameter share one try, so
                    // either failing shows the decode-error toast and closes the activity.
                    mapParams = PlayerUtils.parseUrlParams(url);
                    params = PPTVBase64Encoding.decode(mapParams.get("encodedStr"));
                } catch (Exception e) {
                    PlayerUtils.showToast(this, getString(ResourceIds.decode_error));
                    LogUtils.e("TvPlayerActivity", "Base64.decode error. url:" + url);
                    return false;
                }

                TVPlayerParams param = new TVPlayerParams();
                if (params != null) {
                    // Only the decoded channel ID is kept, turned into a string by the "" +
                    // concatenation.
                    param.channelId = "" + params.getChannelID();
                }
                if (mapParams != null) {
                    param.source = mapParams.get("source");
                }

                player.play(param);
                param.onStart(startTime);
                return true;
            } else if ("pptv".equals(scheme)) {
                // Same split and decode steps as the branch above, with a 7-character prefix. The
                // decoded text is read as a query under a fixed host, only its "a" parameter
                // becomes the channel ID, and pt is always "3".
                String params = uri.toString().substring(7);
                int firstPos = params.indexOf("&");
                String url_encode = null;
                String queryParams = null;
                if (firstPos > 0) {
                    queryParams = params.substring(firstPos);
                    url_encode = params.substring(0, firstPos);
                } else {
                    url_encode = params;
                }

                try {
                    url_encode = URLDecoder.decode(url_encode, "UTF-8");
                } catch (Exception e) {
                }

                try {
                    url_encode = PPTVBase64Encoding.decode(url_encode, "zalnera");
                } catch (Exception e) {
                }

                if (firstPos > 0) {
                    url_encode += queryParams;
                }
                Uri uri_decode = Uri.parse("pptv://player?" + url_encode);
                String channelId = uri_decode.getQueryParameter("a");

                TVPlayerParams param = new TVPlayerParams();
                param.channelId = channelId;
                param.pt = "3";

                player.play(param);
                param.onStart(startTime);
                return true;
            } else {
                // Any other view URI is played directly by its string, and a matching subtitle is
                // then looked up. Here statistics start before play(), the reverse of the branches
                // above.
                if (player != null) {
                    TVPlayerParams param = new TVPlayerParams();
                    param.uriString = uri.toString();
                    param.onStart(startTime);
                    player.play(param);
                    loadSubtitle(param.uriString);
                }

                return true;
            }
        } else {
            // Non-view intents must carry a serialized TVPlayerParams under "params" with a
            // channel ID, a video ID or an http(s) URI; otherwise the call returns false.
            TVPlayerParams params = (TVPlayerParams) intent.getSerializableExtra("params");
            if (params == null || !params.isValid()) {
                return false;
            }
            params.onStart(startTime);
            player.play(params);
            return true;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before any view work, so startTime marks the moment of creation and is the
        // value later given to every params.onStart.
        startTime = SystemClock.elapsedRealtime();
        setContentView(LayoutIds.player);
        mediaLoading = (TVMediaLoading) this.findViewById(IdRes.t_mediaLoading);
        logoView = (TVLogoView) this.findViewById(IdRes.t_logoView);

        videoView = (TVVideoView) findViewById(IdRes.videoView);

        // The player and controller share the same views and refer to each other; these links must
        // be in place before handleIntent calls player.play.
        player = new PlayEventExtra(this, videoView, logoView);
        mediaController = new TVMediaController(this, videoView, player, mediaLoading);
        videoView.setMediaController(mediaController);
        videoView.setLogoView(logoView);

        player.mediaLoading = mediaLoading;
        player.setMediaController(mediaController);

        // Static SDK settings: the root is the app's private data directory, and the player status
        // is set to 0 before anything plays.
        MeetSDK.AppRootDir = "/data/data/" + this.getPackageName() + "/";
        MeetSDK.PPBoxLibName = "libppbox-armandroid-r4-gcc44-mt-1.1.0.so";
        MeetSDK.setPlayerStatus(0);
        // The receiver is registered only after a successful start; a failed start finishes
        // without registering it.
        if (!handleIntent()) {
            finish();
        } else {
            try {
                // Listens for the DMR command action, system volume changes, connectivity changes
                // and the user unlocking the device; ActionReceiver decides what each one does.
                IntentFilter IFilter = new IntentFilter();
                IFilter.addAction("com.zalnera.dlna.dmr.ACTION_DMR_TV");
                IFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
                IFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                IFilter.addAction("android.intent.action.USER_PRESENT");
                registerReceiver(actionReceiver, IFilter);

            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // The try also covers the case where onCreate finished early without registering, in
            // which unregisterReceiver throws IllegalArgumentException.
            unregisterReceiver(actionReceiver);

        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i("", "jordan onKeyUp TVPlayerActivity keyCode-->" + keyCode);
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            LogUtils.d("", "casey onNewIntent() invoked");
            // setIntent replaces the stored intent so that handleIntent, which reads getIntent(),
            // sees the new one.
            setIntent(intent);
            // onResume() will be called at next.
            if (!handleIntent()) {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // These calls only flag the player as off-screen; playback itself is stopped in onStop.
        if (player != null) {
            // 由前台进入后台
            player.isBackground = true;
            player.setActive(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("", "casey onResume() invoked");
        // enter fromground
        Uri uri = player.getLastUri();
        if (uri != null) {
            player.setUri(uri);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            // 由前台进入后台. 停止播放
            player.stopPlayback();
        }
        // Recorded on every stop, including a switch to another app, not only on final exit.
        StatisticReporter.onEvent(this, "PlayFinish", "quit");
    }
}
